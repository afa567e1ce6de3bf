/*
 * Tests the pregnancy details screen. A four-entry status spinner controls which parts are shown:
 * entry 0 shows neither the due date part nor the history part, entry 1 shows the due date part,
 * and entries 2 and 3 show the history part. Picking a due date through the date dialog must show
 * the date as dd-MMM-yyyy and reveal a trimester label whose text and colour depend on how many
 * weeks ago the date falls.
 */
package com.briderix.health.jotno.zaizava;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.Wait;
import com.briderix.health.jotno.zaizava.activity.ZaizovaPregnantDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PregnantDetailsTest {

    private ZaizovaPregnantDetails activity;

    @Before
    public void open() throws Exception {
        Wait.signedIn();
        activity = Robolectric.buildActivity(ZaizovaPregnantDetails.class).setup().get();
    }

    /**
     * Selection callbacks on an AdapterView are delivered after setSelection returns. The Wait
     * call therefore comes before any visibility is read.
     */
    private void choose(int position) throws Exception {
        ((Spinner) activity.findViewById(R.id.motherspinner)).setSelection(position);
        Wait.until(() -> true);
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void theStatusShowsTheDueDateOrTheHistoryPart() throws Exception {
        Spinner status = activity.findViewById(R.id.motherspinner);
        // Visibilities are first checked at the spinner's initial entry, where both parts are
        // hidden.
        assertEquals(4, status.getCount());
        assertEquals(View.GONE, visibility(R.id.edd_ll_id));
        assertEquals(View.GONE, visibility(R.id.gynichistory_ll_id));
        choose(1);
        assertEquals(View.VISIBLE, visibility(R.id.edd_ll_id));
        assertEquals(View.GONE, visibility(R.id.gynichistory_ll_id));
        for (int position = 2; position < 4; position++) {
            choose(position);
            assertEquals(View.GONE, visibility(R.id.edd_ll_id));
            assertEquals(View.VISIBLE, visibility(R.id.gynichistory_ll_id));
        }
    }

    @Test
    public void pickingADateShowsTheTrimesterInItsColour() throws Exception {
        // Entry 1 must be chosen first, since only it shows the due date part holding the date
        // field.
        choose(1);
        TextView date = activity.findViewById(R.id.datepickereddid);
        TextView trimester = activity.findViewById(R.id.statusoftrimesters);
        assertEquals(View.GONE, visibility(R.id.layouttrimesters));
        // The dates are 2, 20 and 30 weeks before today, that is 14, 140 and 210 days back. They
        // must yield the first, second and third trimester, coloured Green, Yellow and Red.
        int[] weeksAgo = {2, 20, 30};
        String[] names = {"First Trimester", "Second Trimester", "Third Trimester"};
        int[] colours = {R.color.Green, R.color.Yellow, R.color.Red};
        for (int i = 0; i < 3; i++) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DATE, -7 * weeksAgo[i]);
            date.performClick();
            // Tapping the date field must have shown a DatePickerDialog as the latest dialog, and
            // it must still be showing.
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            assertTrue(picker.isShowing());
            picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
            // Pressing the positive button confirms the date set by updateDate.
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Wait.until(() -> true);

            // The expected text uses SimpleDateFormat in the default locale, so 140 days back is
            // shown as day, short month name and year.
            assertEquals(new SimpleDateFormat("dd-MMM-yyyy").format(day.getTime()), date.getText().toString());
            assertEquals(View.VISIBLE, visibility(R.id.layouttrimesters));
            // Only the start of the label is checked, so text after the trimester name is allowed.
            // The full label is the failure message.
            assertTrue(trimester.getText().toString(), trimester.getText().toString().startsWith(names[i]));
            assertEquals(ContextCompat.getColor(activity, colours[i]), trimester.getCurrentTextColor());
        }
    }
}
