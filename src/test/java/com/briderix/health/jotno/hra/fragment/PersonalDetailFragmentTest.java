/*
 * Tests the personal details section, checking what it shows for the shared patient record and
 * what a save writes. open waits until personal_name has text, which means the patient has loaded.
 * A save is checked both in CoreApi.patient and in the SquareGroup preferences gender_select and
 * age, the same keys HistorySectionsTest writes to steer its sections. restorePatient puts GEN01
 * and 34 back after each test, because saves change the record these assertions start from.
 */
package com.briderix.health.jotno.hra.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.Wait;
import com.briderix.health.jotno.hra.activity.HRAActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.CoreApi;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PersonalDetailFragmentTest {

    private HRAActivity activity;

    @Before
    public void open() throws Exception {
        Wait.signedIn();
        activity = Robolectric.buildActivity(HRAActivity.class).setup().get();
        activity.findViewById(R.id.llPersonalDetail).performClick();
        // The null check comes first because personal_name may not be found until the section has
        // opened.
        Wait.until(() -> activity.findViewById(R.id.personal_name) != null
                && ((TextView) activity.findViewById(R.id.personal_name)).length() > 0);
    }

    @After
    public void restorePatient() throws Exception {
        CoreApi.patient(Wait.PATIENT).put("gender", "GEN01").put("age", 34);
    }

    @Test
    public void showsThePatientAndSavesTheChange() throws Exception {
        Spinner gender = activity.findViewById(R.id.personal_gender);
        EditText age = activity.findViewById(R.id.personal_age);
        // The loaded patient, stored with gender GEN01 and age 34, shows as Male and "34".
        assertEquals("Rahim Uddin", ((TextView) activity.findViewById(R.id.personal_name)).getText().toString());
        assertEquals("Male", gender.getSelectedItem());
        assertEquals("34", age.getText().toString());

        // Spinner position 1 is saved as GEN02, and the typed age is stored as the number 40.
        gender.setSelection(1);
        age.setText("40");
        activity.findViewById(R.id.personal_save).performClick();
        Wait.until(() -> "Details Saved".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        JSONObject patient = CoreApi.patient(Wait.PATIENT);
        assertEquals("GEN02", patient.getString("gender"));
        assertEquals(40, patient.getInt("age"));
        SharedPreferences prefs = activity.getSharedPreferences("SquareGroup", Context.MODE_PRIVATE);
        assertEquals("GEN02", prefs.getString("gender_select", ""));
        assertEquals(40, prefs.getInt("age", 0));
        // A successful save also closes the section.
        assertEquals(View.GONE, activity.findViewById(R.id.rlPersonalDetail).getVisibility());
    }

    @Test
    public void anEmptyAgeIsRefusedAndALongOneKeepsThreeDigits() throws Exception {
        EditText age = activity.findViewById(R.id.personal_age);
        // An empty age puts an error on its layout and saves nothing, so the stored age stays 34
        // and the section stays open.
        age.setText("");
        activity.findViewById(R.id.personal_save).performClick();
        assertEquals("Please fill the field", ((TextInputLayout) activity.findViewById(R.id.layout_personal_age)).getError());
        assertEquals(34, CoreApi.patient(Wait.PATIENT).getInt("age"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlPersonalDetail).getVisibility());

        // The field keeps only three characters, so the twelve-digit entry becomes "123" and is
        // saved as 123.
        age.setText("123456789012");
        assertEquals("123", age.getText().toString());
        activity.findViewById(R.id.personal_save).performClick();
        Wait.until(() -> "Details Saved".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(123, CoreApi.patient(Wait.PATIENT).getInt("age"));
    }
}
