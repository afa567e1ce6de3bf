package com.briderix.health.jotno.activity;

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
import org.robolectric.shadows.ShadowToast;

import standin.Backend;

import static org.junit.Assert.assertEquals;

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

    private JSONObject lastStored() {
        JSONArray stored = Backend.where(Backend.list("clinicaldata"), "patient_id", Wait.PATIENT);
        return stored.optJSONObject(stored.length() - 1);
    }

    @Test
    public void showsTheStoredRecordThenSavesTheEditedOne() throws Exception {
        Wait.until(() -> field(R.id.Et_height).length() > 0);
        JSONObject stored = lastStored();
        assertEquals(stored.getString("height"), field(R.id.Et_height).getText().toString());
        assertEquals(stored.getString("pulse"), field(R.id.Et_pulse).getText().toString());
        assertEquals(stored.getString("temprature"), field(R.id.Et_temperature).getText().toString());

        field(R.id.Et_height).setText("170");
        field(R.id.Et_weight).setText("70");
        assertEquals("24.22", field(R.id.Et_bmi).getText().toString());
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
        activity.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.clear));
        activity.findViewById(R.id.Bt_submit).performClick();
        assertEquals("Please give atleast one value to save", ShadowToast.getTextOfLatestToast());

        field(R.id.Et_height).setText("215");
        field(R.id.Et_weight).setText("80");
        activity.findViewById(R.id.Bt_submit).performClick();
        assertEquals("please enter the Height value below 210", ShadowToast.getTextOfLatestToast());
        assertEquals(before, Backend.list("clinicaldata").length());
    }

    /** Clears the form, types the given {field id, text} pairs and submits; returns the toast shown. */
    private String submit(Object[][] typed) {
        activity.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.clear));
        for (Object[] field : typed) {
            field((int) field[0]).setText((String) field[1]);
        }
        activity.findViewById(R.id.Bt_submit).performClick();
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
        assertEquals("22.49", field(R.id.Et_bmi).getText().toString());

        assertEquals("please enter the systolic value below 250",
                submit(new Object[][]{{R.id.Et_bloodPressure, "260"}, {R.id.Et_diastolic, "80"}}));
        assertEquals("please enter the diastolic value below 150",
                submit(new Object[][]{{R.id.Et_bloodPressure, "120"}, {R.id.Et_diastolic, "160"}}));
        assertEquals("please fill the diastolic value", submit(new Object[][]{{R.id.Et_bloodPressure, "120"}}));
        assertEquals("please enter the pulse value below 180 ",
                submit(new Object[][]{{R.id.Et_pulse, "190"}, {R.id.Et_spo2, "95"}}));
        assertEquals("please enter the spo2 value below 100",
                submit(new Object[][]{{R.id.Et_pulse, "80"}, {R.id.Et_spo2, "101"}}));
        assertEquals("please fill the pulse value", submit(new Object[][]{{R.id.Et_spo2, "95"}}));
        assertEquals("please enter the Temperature Value below 106 ", submit(new Object[][]{{R.id.Et_temperature, "107"}}));
        assertEquals(before, Backend.list("clinicaldata").length());
    }
}
