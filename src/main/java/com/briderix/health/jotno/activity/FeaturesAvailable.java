/*
 * Shows a swipeable set of feature pages with a dot indicator under them. The action bar shows a
 * title and an up arrow that works as back. The pager gets its adapter before the indicator is
 * bound to it.
 */
package com.briderix.health.jotno.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.adapters.FeaturePagerAdapter;

import me.relex.circleindicator.CircleIndicator;

public class FeaturesAvailable extends AppCompatActivity {
   private ViewPager FeaturesPager;
   private CircleIndicator CIFeatures;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_features_available);
        FeaturesPager=(ViewPager)findViewById(R.id.viewPagerFeatures);
        CIFeatures=(CircleIndicator)findViewById(R.id.indicator);
        FeaturePagerAdapter featurePagerAdapter=new FeaturePagerAdapter(getSupportFragmentManager(),4);
        FeaturesPager.setAdapter(featurePagerAdapter);
        // This must come after setAdapter, because the indicator draws one dot per page of the
        // pager's adapter.
        CIFeatures.setViewPager(FeaturesPager);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("ZAIZOVA");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives with the home id and is handled as a back press
        // before the default handling runs.
        if(item.getItemId()==android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
