/*
 * Supplies the fragments for a tabbed ViewPager and chooses the fragment kind from a mode string
 * compared case-insensitively. For explore, each position from 0 to 4 gets a fresh ExploreView
 * with no arguments. For doctor or diagnosis, each position gets an AppointmentView built from a
 * status label for that position plus the mode string. The tab count comes from the caller, and
 * getItem covers only positions 0 to 4.
 */
package com.briderix.health.jotno.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.briderix.health.jotno.fragment.AppointmentView;
import com.briderix.health.jotno.fragment.ExploreView;

public class PagerAdapter extends FragmentStatePagerAdapter {

    int tabCount;
    String value;

    /**
     * value must be non-null, since getItem calls equalsIgnoreCase on it.
     */
    public PagerAdapter(FragmentManager fm, int tabCount, String value) {
        super(fm);
        this.tabCount = tabCount;
        this.value=value;
    }

    @Override
    public Fragment getItem(int position) {
        //Returning the current tabs
        if (value.equalsIgnoreCase("explore")) {
            // FragmentStatePagerAdapter calls getItem whenever a page's fragment must be created
            // anew, so each call builds a new instance.
            switch (position) {
                case 0:
                    ExploreView tab1 = new ExploreView();
                    return tab1;
                case 1:
                    ExploreView tab2 = new ExploreView();
                    return tab2;
                case 2:
                    ExploreView tab3 = new ExploreView();
                    return tab3;
                case 3:
                    ExploreView tab4 = new ExploreView();
                    return tab4;
                case 4:
                    ExploreView tab5 = new ExploreView();
                    return tab5;
            }
        } else if (value.equalsIgnoreCase("doctor") || value.equalsIgnoreCase("diagnosis")) {
            // Position fixes the status label: 0 Referral, 1 Scheduled, 2 Confirmed, 3 Completed,
            // 4 Rejected.
            switch (position) {
                case 0:
                    AppointmentView Referral = AppointmentView.newInstance("Referral",value);
                    return Referral;
                case 1:
                    AppointmentView Scheduled = AppointmentView.newInstance("Scheduled",value);
                    return Scheduled;
                case 2:
                    AppointmentView Confirmed = AppointmentView.newInstance("Confirmed",value);
                    return Confirmed;
                case 3:
                    AppointmentView Completed = AppointmentView.newInstance("Completed",value);
                    return Completed;
                case 4:
                    AppointmentView Rejected = AppointmentView.newInstance("Rejected",value);
                    return Rejected;
            }
        }

        // Reached for any other mode string, or for a position of 5 or more when tabCount exceeds
        // five.
        return null;
    }

    @Override
    public int getCount() {
        return tabCount;
    }

}
