/*
 * Tests of the features pager and its package page. The first test checks that there are four
 * pages with one indicator dot each, the title on each page and the tile counts on the first
 * three. It then uses the fourth page's three package rows, each of which must start the care
 * package screen with the matching tier. The second test detaches and re-attaches the first page's
 * fragment and requires the same tile count afterwards. shownPage picks the page currently on
 * screen by comparing each child's left edge with the pager's scroll offset.
 */
package com.briderix.health.jotno.zaizava;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.Wait;
import com.briderix.health.jotno.activity.FeaturesAvailable;
import com.briderix.health.jotno.zaizava.activity.CarePackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.relex.circleindicator.CircleIndicator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeaturesTest {

    @Test
    public void fourPagesWithDotsAndThePackagesPageOpensEachCareTier() throws Exception {
        Wait.signedIn();
        FeaturesAvailable activity = Robolectric.buildActivity(FeaturesAvailable.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPagerFeatures);
        CircleIndicator dots = activity.findViewById(R.id.indicator);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, dots.getChildCount());
        assertEquals("ZAIZOVA", activity.getSupportActionBar().getTitle().toString());

        String[] titles = {"My Features", "My Services", "My Health", "Packages Provided By Us are"};
        // Holds tile counts for pages 0 to 2 only. Page 3 has its grid hidden instead, so it has
        // no entry here.
        int[] tiles = {5, 6, 5};
        for (int page = 0; page < 4; page++) {
            // Passing false jumps to the page without smooth scrolling. Wait.until is then called
            // with a condition that already holds, so only its per-call work happens before the
            // page is read.
            pager.setCurrentItem(page, false);
            Wait.until(() -> true);
            View shown = shownPage(pager);
            assertEquals(titles[page], ((TextView) shown.findViewById(R.id.title)).getText().toString());
            RecyclerView grid = shown.findViewById(R.id.recycler_baby_care);
            if (page < 3) {
                assertEquals(tiles[page], grid.getAdapter().getItemCount());
                assertEquals(View.GONE, shown.findViewById(R.id.layout_payment).getVisibility());
            } else {
                assertEquals(View.GONE, grid.getVisibility());
            }
        }
        // After the loop the pager must still rest on index 3, the packages page that the rest of
        // the test uses.
        assertEquals(3, pager.getCurrentItem());

        View packages = shownPage(pager);
        String[] types = {"Care", "Care +", "Care ++"};
        int[] rows = {R.id.layout_care, R.id.layout_care_plus, R.id.layout_care_plus_plus};
        // Each getNextStartedActivity call takes the intent started by that pass's click. The next
        // pass therefore sees only the intent from its own row.
        for (int i = 0; i < 3; i++) {
            packages.findViewById(rows[i]).performClick();
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(CarePackage.class.getName(), opened.getComponent().getClassName());
            assertEquals(types[i], opened.getStringExtra("type"));
        }
    }

    @Test
    public void aPageWhoseViewIsMadeAgainShowsEachTileOnce() throws Exception {
        Wait.signedIn();
        // The fragment at index 0 of the manager's list is used as the first page.
        FragmentManager fragments = Robolectric.buildActivity(FeaturesAvailable.class).setup().get().getSupportFragmentManager();
        Fragment page = fragments.getFragments().get(0);
        int tiles = ((RecyclerView) page.getView().findViewById(R.id.recycler_baby_care)).getAdapter().getItemCount();
        // commitNow runs detach and then attach synchronously, so the page's view is made again on
        // the same fragment instance. A count of 5 before must still be 5 afterwards, not 10.
        fragments.beginTransaction().detach(page).commitNow();
        fragments.beginTransaction().attach(page).commitNow();
        assertEquals(tiles, ((RecyclerView) page.getView().findViewById(R.id.recycler_baby_care)).getAdapter().getItemCount());
    }

    /**
     * ViewPager keeps neighbouring pages as children too, so child order alone cannot identify the
     * current page. The current page is the child whose left edge equals the scroll offset. If no
     * child lines up, the helper throws an AssertionError.
     */
    private static View shownPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() - pager.getScrollX() == 0) {
                return child;
            }
        }
        throw new AssertionError("no page shown");
    }
}
