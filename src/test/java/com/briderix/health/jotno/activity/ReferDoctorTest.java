/*
 * Exercises the refer-doctor form. The before-method signs in, builds the screen and keeps its
 * speciality spinner. Tests wait until the spinner holds more than its prompt and the loading
 * dialog is hidden. They then check the list against Backend's code groups, the order in which
 * empty fields are flagged, and the outcome when one group is missing. The last test removes a
 * group from Backend.data and calls open() again for a fresh screen, putting the group back in
 * finally so the shared data stays whole.
 */
package com.briderix.health.jotno.activity;

import android.app.ProgressDialog;
import android.widget.EditText;
import android.widget.SpinnerAdapter;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.Wait;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.Backend;
import standin.CoreApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReferDoctorTest {

    private ReferDoctor_Activity activity;
    private SearchableSpinner spinner;

    @Before
    public void open() throws Exception {
        Wait.signedIn();
        activity = Robolectric.buildActivity(ReferDoctor_Activity.class).setup().get();
        spinner = activity.findViewById(R.id.referdoctorspinner);
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void theSpecialityListFillsFromThreeGroupsBehindOneDialog() throws Exception {
        // Waiting on both conditions avoids reading the adapter while the dialog is still up.
        Wait.until(() -> spinner.getAdapter().getCount() > 1 && !ShadowDialog.getLatestDialog().isShowing());
        // A single ProgressDialog covers all three group loads, not one dialog per request.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);

        // Expected order: the prompt, then every code_desc of DSP, DST and DSG in that order, read
        // from the same data the screen loads.
        List<String> expected = new ArrayList<>();
        expected.add("Please select speciality");
        for (String group : new String[]{"DSP", "DST", "DSG"}) {
            JSONArray codes = CoreApi.codes(group);
            for (int i = 0; i < codes.length(); i++) {
                expected.add(codes.getJSONObject(i).getString("code_desc"));
            }
        }
        SpinnerAdapter adapter = spinner.getAdapter();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            shown.add(adapter.getItem(i).toString());
        }
        assertEquals(expected, shown);
    }

    @Test
    public void emptyFieldsAreFlaggedInOrderThenASpecialityIsNeeded() throws Exception {
        Wait.until(() -> spinner.getAdapter().getCount() > 1 && !ShadowDialog.getLatestDialog().isShowing());
        // Each click flags only the first empty field, in the order name, mobile, email. Filling a
        // field clears its error on the next click.
        activity.findViewById(R.id.btnReferDoctorRegistration).performClick();
        assertEquals("Please fill this field", MainActivityTest.error(activity, R.id.layout_doctor_name));
        type(R.id.username, "Dr. Selina Haque");
        activity.findViewById(R.id.btnReferDoctorRegistration).performClick();
        assertNull(MainActivityTest.error(activity, R.id.layout_doctor_name));
        assertEquals("Please fill this field", MainActivityTest.error(activity, R.id.layout_doctor_mobile));
        type(R.id.usermobile, "01710000200");
        activity.findViewById(R.id.btnReferDoctorRegistration).performClick();
        assertNull(MainActivityTest.error(activity, R.id.layout_doctor_mobile));
        assertEquals("Please fill this field", MainActivityTest.error(activity, R.id.layout_doctor_emailId));
        type(R.id.useremail, "selina@example.com");
        activity.findViewById(R.id.btnReferDoctorRegistration).performClick();
        assertNull(MainActivityTest.error(activity, R.id.layout_doctor_emailId));
        // With every text field filled, the missing speciality is reported by toast, not by a
        // field error.
        assertEquals("please select speciality", ShadowToast.getTextOfLatestToast());

        // The last entry is chosen because index 0 is the prompt, which does not count as a
        // speciality.
        spinner.setSelection(spinner.getAdapter().getCount() - 1);
        activity.findViewById(R.id.btnReferDoctorRegistration).performClick();
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedFirstListClosesTheDialogAndSubmitAsksForASpeciality() throws Exception {
        // The screen from the before-method must finish loading first, so its toasts and dialog do
        // not mix with those of the screen opened below.
        Wait.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        JSONObject codes = Backend.data.getJSONObject("codes");
        // remove returns the group so that finally can put it back unchanged.
        Object dsp = codes.remove("DSP");
        try {
            open();
            // Without DSP the screen toasts "No Data Found" and still hides the dialog.
            Wait.until(() -> "No Data Found".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            type(R.id.username, "Dr. Selina Haque");
            type(R.id.usermobile, "01710000200");
            type(R.id.useremail, "selina@example.com");
            activity.findViewById(R.id.btnReferDoctorRegistration).performClick();
            // The spinner holds no real speciality, so the submit stops at the speciality check.
            assertEquals("please select speciality", ShadowToast.getTextOfLatestToast());
        } finally {
            codes.put("DSP", dsp);
        }
    }
}
