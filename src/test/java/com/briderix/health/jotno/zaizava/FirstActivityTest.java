/*
 * Tests the first screen's age tiles, which act as a single selection. Tapping each tile must
 * leave only that tile selected. After the taps the services panel must be visible, holding 10
 * items headed by "Feeding and Sleep Monitor". Proceed must start the features screen.
 */
package com.briderix.health.jotno.zaizava;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.Wait;
import com.briderix.health.jotno.activity.FeaturesAvailable;
import com.briderix.health.jotno.zaizava.activity.FirstActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

    /**
     * The eight tile ids. The test taps each in turn and checks the selection state of all eight
     * after every tap, 64 checks in all.
     */
    private static final int[] TILES = {R.id.Ll_baby1_3, R.id.Ll_baby4_6, R.id.Ll_baby7_9, R.id.Ll_baby10_12,
            R.id.Ll_baby13_15, R.id.Ll_baby16_18, R.id.Ll_baby19_21, R.id.Ll_baby22_24};

    @Test
    public void tilesSelectOneAtATimeShowTheServicesAndProceedOpensTheFeatures() throws Exception {
        Wait.signedIn();
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        View services = activity.findViewById(R.id.Ll_serviceView);
        assertEquals(View.GONE, services.getVisibility());

        for (int tapped : TILES) {
            activity.findViewById(tapped).performClick();
            for (int tile : TILES) {
                // True only for the tile just tapped. Any other tile still selected from an
                // earlier tap fails here.
                assertEquals(tile == tapped, activity.findViewById(tile).isSelected());
            }
        }
        // Visibility is checked only after all eight taps, so the test does not fix which tap
        // first reveals the panel.
        assertEquals(View.VISIBLE, services.getVisibility());
        RecyclerView list = activity.findViewById(R.id.Rv_babyContent);
        // The item count is read only once the list has a child, which getChildAt(0) on the next
        // lines needs.
        Wait.until(() -> list.getChildCount() > 0);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("Feeding and Sleep Monitor", ((TextView) list.getChildAt(0).findViewById(R.id.Tv_babyItem)).getText().toString());

        activity.findViewById(R.id.Tv_proceed).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeaturesAvailable.class.getName(), next.getComponent().getClassName());
    }
}
