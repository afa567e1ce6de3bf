/*
 * Supplies the tabs of a view pager, creating a FeaturesFragment with its own heading text for
 * each of positions 0 to 3.
 */
package com.briderix.health.jotno.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.briderix.health.jotno.fragment.FeaturesFragment;

public class FeaturePagerAdapter extends FragmentStatePagerAdapter {


    int tabCount;

    public FeaturePagerAdapter(FragmentManager fm, int tabCount) {
        super(fm);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment tab=null;
        switch (position) {
            case 0:
                tab= FeaturesFragment.newInstance("My Features");
                break;
            case 1:
                tab=FeaturesFragment.newInstance("My Services");
                break;
            case 2:
                tab=FeaturesFragment.newInstance("My Health");
                break;
            case 3:
                tab=FeaturesFragment.newInstance("Packages Provided By Us are");
                break;


        }
        // Any position outside 0 to 3 leaves tab as null, so the count given to the constructor
        // decides whether such a position is ever requested.
        return tab;
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
