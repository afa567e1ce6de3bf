package com.briderix.health.jotno.zaizava.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.zaizava.fragment.About;

/**
 * Zaizava home: hosts the dashboard (About) in Fl_layout. The dashboard's tiles replace it with a
 * section fragment; Back from a section shows the dashboard again, Back from the dashboard closes.
 */
public class Zaizava_LandingPage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zaizava_landing);
        if (savedInstanceState == null) {
            showDashboard();
        }
    }

    private void showDashboard() {
        getSupportActionBar().setTitle("Zaizava");
        Fragment fragment = About.newInstance();
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.Fl_layout, fragment, "about").commit();
    }

    @Override
    public void onBackPressed() {
        Fragment about = getSupportFragmentManager().findFragmentByTag("about");
        if (about != null && about.isVisible()) {
            finish();
        } else {
            showDashboard();
        }
    }

    public void setActionBarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }
}
