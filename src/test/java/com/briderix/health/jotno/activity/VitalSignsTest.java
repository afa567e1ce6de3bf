/*
 * Tests the vital-signs form against the "clinicaldata" records Backend holds for Wait.PATIENT.
 * Each screen fills its fields from the latest stored record in the background, so tests first
 * wait for a non-empty height field. The helpers build on each other. submit clears the form
 * through the clear menu item, types the given pairs, clicks submit and returns the latest toast.
 * save resets toasts, calls submit, waits for the success toast and returns the newest stored
 * record. Refusals are checked by toast text and by an unchanged record count. BMI is checked as
 * the value the typed height and weight produce.
 */
package com.briderix.health.jotno.activity;

import android.app.Dialog;
import android.widget.EditText;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.Wait;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class VitalSignsTest {

    private VitalSigns activity;

    @Before
    public void open() throws Exception {
        Wait.signedIn();
        activity = Robolectric.buildActivity(VitalSigns.class).setup().get();
    }

    private EditText field(int id) {
        return activity.findViewById(id);
    }

    /**
     * The last match is the newest record. optJSONObject returns null instead of throwing when
     * nothing matched and the index is -1.
     */
    private JSONObject lastStored() {
        JSONArray stored = Backend.where(Backend.list("clinicaldata"), "patient_id", Wait.PATIENT);
        return stored.optJSONObject(stored.length() - 1);
    }

    @Test
    public void showsTheStoredRecordThenSavesTheEditedOne() throws Exception {
        // A non-empty height marks that the stored record is on screen.
        Wait.until(() -> field(R.id.Et_height).length() > 0);
        JSONObject stored = lastStored();
        assertEquals(stored.getString("height"), field(R.id.Et_height).getText().toString());
        assertEquals(stored.getString("pulse"), field(R.id.Et_pulse).getText().toString());
        assertEquals(stored.getString("temprature"), field(R.id.Et_temperature).getText().toString());

        field(R.id.Et_height).setText("170");
        field(R.id.Et_weight).setText("70");
        // BMI updates as the fields change: 70 / (1.70 × 1.70) = 70 / 2.89 = 24.221..., shown with
        // two decimals as 24.22.
        assertEquals("24.22", field(R.id.Et_bmi).getText().toString());
        // Height changes after BMI was checked, so the save below carries 180 together with the
        // weight of 70 typed earlier.
        field(R.id.Et_height).setText("180");
        field(R.id.Et_temperature).setText("99");
        activity.findViewById(R.id.Bt_submit).performClick();

        Wait.until(() -> "Vital signs saved".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        JSONObject saved = lastStored();
        assertEquals("180", saved.getString("height"));
        assertEquals("70", saved.getString("weight"));
        assertEquals("99", saved.getString("temprature"));
    }

    @Test
    public void refusesAnEmptyFormAndATooTallHeight() throws Exception {
        Wait.until(() -> field(R.id.Et_height).length() > 0);
        int before = Backend.list("clinicaldata").length();
        // The clear item is triggered directly through onOptionsItemSelected with a RoboMenuItem,
        // without opening the menu.
        activity.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.clear));
        activity.findViewById(R.id.Bt_submit).performClick();
        assertEquals("Please give atleast one value to save", ShadowToast.getTextOfLatestToast());

        field(R.id.Et_height).setText("215");
        field(R.id.Et_weight).setText("80");
        activity.findViewById(R.id.Bt_submit).performClick();
        // 215 exceeds the 210 limit. The refusal happens before anything is stored, as the count
        // check confirms.
        assertEquals("please enter the Height value below 210", ShadowToast.getTextOfLatestToast());
        assertEquals(before, Backend.list("clinicaldata").length());
    }

    /** Clears the form, types the given {field id, text} pairs and submits; returns the toast shown. */
    private String submit(Object[][] typed) {
        // Clearing first makes each case start empty, so values from earlier cases cannot leak
        // into later ones.
        activity.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.clear));
        for (Object[] field : typed) {
            field((int) field[0]).setText((String) field[1]);
        }
        activity.findViewById(R.id.Bt_submit).performClick();
        // String.valueOf turns a missing toast into the text "null", so callers can compare with
        // equals without a null check.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fillsBmiRefusesOutOfRangeValuesAndClearEmptiesTheForm() throws Exception {
        Wait.until(() -> field(R.id.Et_height).length() > 0);
        int before = Backend.list("clinicaldata").length();
        activity.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.clear));
        for (int id : new int[]{R.id.Et_height, R.id.Et_weight, R.id.Et_bmi, R.id.Et_bloodPressure, R.id.Et_diastolic,
                R.id.Et_pulse, R.id.Et_spo2, R.id.Et_bloodSugar, R.id.Et_temperature}) {
            assertEquals("", field(id).getText().toString());
        }
        field(R.id.Et_height).setText("170");
        field(R.id.Et_weight).setText("65");
        // 65 / 2.89 = 22.491..., shown as 22.49.
        assertEquals("22.49", field(R.id.Et_bmi).getText().toString());

        // Blood pressure uses two fields. Systolic over 250 or diastolic over 150 is refused, and
        // a systolic value without a diastolic one is refused too.
        assertEquals("please enter the systolic value below 250",
                submit(new Object[][]{{R.id.Et_bloodPressure, "260"}, {R.id.Et_diastolic, "80"}}));
        assertEquals("please enter the diastolic value below 150",
                submit(new Object[][]{{R.id.Et_bloodPressure, "120"}, {R.id.Et_diastolic, "160"}}));
        assertEquals("please fill the diastolic value", submit(new Object[][]{{R.id.Et_bloodPressure, "120"}}));
        // Pulse and spo2 pair the same way: each is required when the other is typed. The trailing
        // spaces in this toast and the temperature toast belong to the expected text.
        assertEquals("please enter the pulse value below 180 ",
                submit(new Object[][]{{R.id.Et_pulse, "190"}, {R.id.Et_spo2, "95"}}));
        assertEquals("please enter the spo2 value below 100",
                submit(new Object[][]{{R.id.Et_pulse, "80"}, {R.id.Et_spo2, "101"}}));
        assertEquals("please fill the pulse value", submit(new Object[][]{{R.id.Et_spo2, "95"}}));
        assertEquals("please fill the spo2 value", submit(new Object[][]{{R.id.Et_pulse, "80"}}));
        assertEquals("please enter the Temperature Value below 106 ", submit(new Object[][]{{R.id.Et_temperature, "107"}}));
        // None of these submissions added a record.
        assertEquals(before, Backend.list("clinicaldata").length());
    }

    /** Submits the typed values, waits for the save and returns the record the backend stored. */
    private JSONObject save(Object[][] typed) throws Exception {
        // Resetting means the wait below cannot be met by a success toast left over from an
        // earlier save.
        ShadowToast.reset();
        submit(typed);
        Wait.until(() -> "Vital signs saved".equals(ShadowToast.getTextOfLatestToast()));
        return lastStored();
    }

    @Test
    public void savesDecimalReadingsThenOnlyWhatIsTypedNext() throws Exception {
        Wait.until(() -> field(R.id.Et_height).length() > 0);
        // Decimal input is accepted: 65.5 / (1.705 × 1.705) = 65.5 / 2.907025 = 22.53..., stored
        // as "22.53".
        JSONObject saved = save(new Object[][]{{R.id.Et_height, "170.5"}, {R.id.Et_weight, "65.5"},
                {R.id.Et_temperature, "98.6"}, {R.id.Et_pulse, "80"}, {R.id.Et_spo2, "97"}});
        assertEquals("170.5 65.5 22.53 98.6 80", saved.getString("height") + " " + saved.getString("weight") + " "
                + saved.getString("bmi") + " " + saved.getString("temprature") + " " + saved.getString("pulse"));
        // After the clear only blood sugar is typed. optString gives "" for absent keys, so an
        // empty concatenation shows that height, weight, pulse and spo2 were not carried over.
        saved = save(new Object[][]{{R.id.Et_bloodSugar, "6.1"}});
        assertEquals("6.1", saved.getString("blood_sugar"));
        assertEquals("", saved.optString("height") + saved.optString("weight") + saved.optString("pulse") + saved.optString("spo2"));
        // Saves again with whole numbers. save fails by timing out if no success toast appears.
        save(new Object[][]{{R.id.Et_height, "170"}, {R.id.Et_weight, "65"}});
    }

    @Test
    public void showsStoredNullsAsEmptyAndSavesTheRest() throws Exception {
        // Appends a newest record whose pulse, spo2 and temperature are JSON null, then builds a
        // fresh screen so that record is the one loaded.
        Backend.list("clinicaldata").put(new JSONObject().put("patient_id", Wait.PATIENT).put("height", "170").put("weight", "65")
                .put("bmi", "22.49").put("pulse", JSONObject.NULL).put("spo2", JSONObject.NULL).put("temprature", JSONObject.NULL));
        activity = Robolectric.buildActivity(VitalSigns.class).setup().get();
        Wait.until(() -> field(R.id.Et_height).length() > 0);
        // Stored nulls must appear as empty fields, not as the text "null".
        assertEquals("", field(R.id.Et_pulse).getText().toString() + field(R.id.Et_temperature).getText());
        // Submitting the form unchanged still saves, and the non-null height is kept.
        activity.findViewById(R.id.Bt_submit).performClick();
        Wait.until(() -> "Vital signs saved".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("170", lastStored().getString("height"));
    }

    @Test
    public void computesBmiWhereTheLocaleWritesADecimalComma() throws Exception {
        Locale locale = Locale.getDefault();
        // Locale.GERMANY formats decimals with a comma. Restoring the saved locale in finally
        // keeps the other tests on the default.
        Locale.setDefault(Locale.GERMANY);
        try {
            activity = Robolectric.buildActivity(VitalSigns.class).setup().get();
            Wait.until(() -> field(R.id.Et_height).length() > 0);
            // Under this locale the loaded BMI must still use no comma, and the typed case must
            // still give 22.49.
            assertFalse(field(R.id.Et_bmi).getText().toString().contains(","));
            field(R.id.Et_height).setText("170");
            field(R.id.Et_weight).setText("65");
            assertEquals("22.49", field(R.id.Et_bmi).getText().toString());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void leavingWhileTheRecordLoadsClosesTheDialog() throws Exception {
        ActivityController<VitalSigns> screen;
        // Setup, capturing the loading dialog and destroying the screen all happen while the
        // Backend class lock is held. The dialog must therefore be closed by the teardown itself,
        // not by a reply.
        synchronized (Backend.class) { // the backend answers only once the screen is gone
            screen = Robolectric.buildActivity(VitalSigns.class).setup();
            Dialog loading = ShadowDialog.getLatestDialog();
            screen.pause().stop().destroy();
            assertFalse(loading.isShowing());
        }
        // Once the lock is released the delayed reply is delivered, and the wait checks that the
        // destroyed screen still takes it into the height field.
        activity = screen.get();
        Wait.until(() -> field(R.id.Et_height).length() > 0);
    }
}
