/*
 * Checks that PrelimActivity sets up with its first and last category rows present and its
 * tooltipWindow already built, showing "Neurology" first and accepting outside touches.
 */
package com.briderix.health.jotno.hra.prelim;

import android.view.ViewGroup;
import android.widget.TextView;

import com.briderix.health.jotno.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class PrelimActivityTest {

    @Test
    public void opensWithTheCategoriesAndBuildsItsTooltip() {
        PrelimActivity activity = Robolectric.buildActivity(PrelimActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.LL_neurology));
        assertNotNull(activity.findViewById(R.id.LL_others));
        // tooltipWindow is read straight from the field, so it must be visible to this package and
        // created during setup.
        ViewGroup tooltip = (ViewGroup) activity.tooltipWindow.getContentView();
        assertEquals("Neurology", ((TextView) tooltip.getChildAt(0)).getText().toString());
        assertEquals(true, activity.tooltipWindow.isOutsideTouchable());
    }
}
