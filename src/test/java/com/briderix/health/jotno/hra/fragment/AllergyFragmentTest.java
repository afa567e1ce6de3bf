/*
 * Drives the allergy section of HRAActivity under Robolectric and checks what reaches the
 * allergydetails records for Wait.PATIENT. Each test starts signed in, with the section opened by
 * open. It answers the yes/no steps by clicking views, then compares the count from stored with
 * the count taken at its start. Comparing counts lets records left by earlier tests stay in place.
 * The last test also hooks a finished listener onto the queue from Config.requestQueue so it can
 * see a save complete across an activity recreate.
 */
package com.briderix.health.jotno.hra.fragment;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.Wait;
import com.briderix.health.jotno.hra.activity.HRAActivity;
import com.briderix.health.jotno.utils.Config;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

import standin.Backend;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AllergyFragmentTest {

    /**
     * Kept so a test can recreate the activity while a request is in flight; activity still refers
     * to the first instance.
     */
    private ActivityController<HRAActivity> controller;
    private HRAActivity activity;

    @Before
    public void open() throws Exception {
        Wait.signedIn();
        // setup takes the activity through create, start and resume, so the header views exist
        // before the click below.
        controller = Robolectric.buildActivity(HRAActivity.class).setup();
        activity = controller.get();
        activity.findViewById(R.id.llAllergy).performClick();
        // Idling the main looper runs whatever the header click posted, so the section's views are
        // in place before a test taps inside it.
        ShadowLooper.idleMainLooper();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
    }

    private int shown(int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * Queried again on every call, so a length read at the start of a test is the baseline that a
     * new record is measured against.
     */
    private JSONArray stored() {
        return Backend.where(Backend.list("allergydetails"), "patient_id", Wait.PATIENT);
    }

    @Test
    public void postsOnlyTheFilledAllergiesWithTheirCodes() throws Exception {
        int before = stored().length();
        // Only food and dust get answers, and medicine and other are answered no, so the posted
        // list is expected to hold exactly two entries.
        tap(R.id.hist_allergy_yes);
        tap(R.id.food_allergy_yes);
        ((EditText) activity.findViewById(R.id.input_food)).setText("Peanuts");
        tap(R.id.food_submit);
        tap(R.id.medicine_allergy_no);
        tap(R.id.dust_allergy_yes);
        ((EditText) activity.findViewById(R.id.input_dust)).setText("Pollen");
        tap(R.id.dust_submit);
        tap(R.id.other_allergy_no);
        assertEquals(View.VISIBLE, shown(R.id.rlayout_submit_answers));
        tap(R.id.btnSubmit);

        // The save returns asynchronously and the toast is the sign it came back; String.valueOf
        // turns a missing toast into "null" so the check fails instead of throwing.
        Wait.until(() -> "Allergy details saved".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(before + 1, stored().length());
        // The new record sits at index before because it is appended after the baseline; food is
        // sent as ALG01 and dust as ALG04, in answer order.
        assertEquals("[{\"allergy_type\":\"ALG01\",\"allergy\":\"Peanuts\"},{\"allergy_type\":\"ALG04\",\"allergy\":\"Pollen\"}]",
                stored().getJSONObject(before).getJSONArray("patient_allergy_details_list").toString());
        assertEquals(View.GONE, shown(R.id.rlAllergy));
    }

    @Test
    public void anEmptyBoxStaysAndNothingFilledPostsNothing() {
        int before = stored().length();
        tap(R.id.hist_allergy_yes);
        tap(R.id.food_allergy_yes);
        // Submitting an empty food box sets an error on its TextInputLayout and leaves the food
        // step visible instead of moving on.
        tap(R.id.food_submit);
        assertEquals("Please fill the field", ((TextInputLayout) activity.findViewById(R.id.layout_food)).getError());
        assertEquals(View.VISIBLE, shown(R.id.layout_food_allergy));

        ((EditText) activity.findViewById(R.id.input_food)).setText("Milk");
        // The next buttons move past each step without submitting, so the typed Milk never counts
        // and the final submit reports a non allergic result with no post.
        tap(R.id.food_next);
        tap(R.id.medicine_next);
        tap(R.id.dust_next);
        tap(R.id.other_next);
        tap(R.id.btnSubmit);
        assertEquals("It seems you are non allergic, Thanks for the answers!!!", ShadowToast.getTextOfLatestToast());

        // Answering again and then choosing no at the first question closes the section, and the
        // unchanged count shows that neither pass stored anything.
        tap(R.id.btnAgain);
        tap(R.id.hist_allergy_no);
        assertEquals(View.GONE, shown(R.id.rlAllergy));
        assertEquals(before, stored().length());
    }

    @Test
    public void turningTheScreenWhileSavingKeepsTheAppUpAndSaves() throws Exception {
        int before = stored().length();
        tap(R.id.hist_allergy_yes);
        tap(R.id.food_allergy_yes);
        ((EditText) activity.findViewById(R.id.input_food)).setText("Eggs");
        tap(R.id.food_submit);
        tap(R.id.medicine_allergy_no);
        tap(R.id.dust_allergy_no);
        tap(R.id.other_allergy_no);
        // Set by the queue's finished listener, so the wait ends when the request completes
        // whether or not a toast survives the recreate.
        AtomicBoolean answered = new AtomicBoolean();
        Config.requestQueue(activity).addRequestFinishedListener(request -> answered.set(true));
        tap(R.id.btnSubmit);
        // Recreating right after submit destroys the activity mid-request; the test passes only if
        // no crash follows and the record still arrives.
        controller.recreate();
        Wait.until(answered::get);
        assertEquals(before + 1, stored().length());
    }
}
