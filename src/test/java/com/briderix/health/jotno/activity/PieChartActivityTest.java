/*
 * Checks the spends chart for the signed-in patient. It waits for the RecyclerView to get rows,
 * then compares the total text and each row's name, percentage label and progress-bar value,
 * joined into one string per row.
 */
package com.briderix.health.jotno.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PieChartActivityTest {

    @Test
    public void listsTheSpendsByCategoryWithTheirShareOfTheTotal() throws Exception {
        Wait.signedIn();
        PieChartActivity activity = Robolectric.buildActivity(PieChartActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.spends_list);
        // Rows arrive from a background load, so the list is still empty right after setup.
        Wait.until(() -> list.getChildCount() > 0);
        // The seed's spends of PAT001: Medicine 1000 + 600, Doctor Fees 1200, Lab Tests 800, Transport 400.
        assertEquals("Total: ৳ 4000.0", ((TextView) activity.findViewById(R.id.total_amount)).getText().toString());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.spends_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.percentage)).getText() + " "
                    + ((ProgressBar) row.findViewById(R.id.percentage_bar)).getProgress());
        }
        // Each share is the category sum over 4000: Medicine 1600/4000 = 40%, Doctor Fees 1200 =
        // 30%, Lab Tests 800 = 20%, Transport 400 = 10%. The bar progress equals the percentage
        // number, and rows are expected largest share first.
        assertEquals(Arrays.asList("Medicine 40% 40", "Doctor Fees 30% 30", "Lab Tests 20% 20", "Transport 10% 10"), rows);
    }
}
