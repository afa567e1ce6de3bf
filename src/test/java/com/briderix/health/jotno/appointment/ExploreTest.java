/*
 * Opens AppointmentViewActivity in its "explore" mode. It checks that the five tabs and five
 * ExploreView pages stay in step whether moved by tab or by pager, and that the toolbar's skip
 * item opens AdultSubscriptions.
 */
package com.briderix.health.jotno.appointment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.activity.AdultSubscriptions;
import com.briderix.health.jotno.fragment.ExploreView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {

    @Test
    public void fiveExplorePagesFollowTabsAndSwipesAndSkipOpensSubscriptions() {
        AppointmentViewActivity screen = Robolectric.buildActivity(AppointmentViewActivity.class,
                new Intent().putExtra("value", "explore")).setup().get();
        TabLayout tabs = screen.findViewById(R.id.TL_Appointment);
        ViewPager pager = screen.findViewById(R.id.VP_Appointment);
        assertEquals(5, tabs.getTabCount());
        // The pager attaches its fragments through the main looper, so the fragment manager holds
        // no pages until the looper is idled.
        ShadowLooper.idleMainLooper();
        int pages = 0;
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            assertTrue(page instanceof ExploreView);
            pages++;
        }
        assertEquals(5, pages);

        // Selecting a tab moves the pager at once, while moving the pager updates the selected tab
        // only after the looper runs.
        tabs.getTabAt(3).select();
        assertEquals(3, pager.getCurrentItem());
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals(1, tabs.getSelectedTabPosition());

        Toolbar bar = screen.findViewById(R.id.TB_Appointment);
        // In explore mode the toolbar shows skip and has no clear item at all. Clicking skip
        // starts the subscriptions screen.
        assertTrue(bar.getMenu().findItem(R.id.skip).isVisible());
        assertNull(bar.getMenu().findItem(R.id.clear));
        shadowOf(screen).clickMenuItem(R.id.skip);
        assertEquals(AdultSubscriptions.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
