/*
 * Checks the HRA screen's collapsible headers. Opening one section closes any other, adds one
 * fragment back-stack entry, and closing it removes the entry. The lifestyle header starts
 * HRALifestyleActivity instead of expanding. A helper writes the patient's gender to the
 * "SquareGroup" preferences before building the activity, since the gynecologic header depends on
 * it.
 */
package com.briderix.health.jotno.hra.activity;

import android.content.Context;
import android.view.View;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.Wait;
import com.briderix.health.jotno.hra.fragment.allergy.AllergyFragment;
import com.briderix.health.jotno.hra.fragment.personal.PersonalDetailFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HRAActivityTest {

    @Before
    public void signIn() throws Exception {
        Wait.signedIn();
    }

    private static HRAActivity open(String gender) {
        // commit writes synchronously, so the gender is stored before the activity reads it while
        // being set up.
        RuntimeEnvironment.getApplication().getSharedPreferences("SquareGroup", Context.MODE_PRIVATE)
                .edit().putString("gender_select", gender).commit();
        return Robolectric.buildActivity(HRAActivity.class).setup().get();
    }

    private static void tap(HRAActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Fragment transactions and visibility changes from the click run through the main looper,
        // so it is idled before anything is asserted.
        ShadowLooper.idleMainLooper();
    }

    private static int shown(HRAActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void aHeaderOpensItsSectionAndClosesTheOthers() {
        HRAActivity activity = open("GEN01");
        assertEquals("HRA Information", activity.getTitle().toString());
        assertEquals(View.GONE, shown(activity, R.id.rlPersonalDetail));

        tap(activity, R.id.llPersonalDetail);
        assertEquals(View.VISIBLE, shown(activity, R.id.rlPersonalDetail));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.containerPersonalDetail) instanceof PersonalDetailFragment);

        // Opening Allergy while Personal Detail is open hides Personal Detail and leaves one
        // back-stack entry, not two.
        tap(activity, R.id.llAllergy);
        assertEquals(View.GONE, shown(activity, R.id.rlPersonalDetail));
        assertEquals(View.VISIBLE, shown(activity, R.id.rlAllergy));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.containerAllergy) instanceof AllergyFragment);
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());

        // Tapping an open header closes it and pops its entry, bringing the count back to zero.
        tap(activity, R.id.llAllergy);
        assertEquals(View.GONE, shown(activity, R.id.rlAllergy));
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());

        tap(activity, R.id.llMedicalHistory);
        // Lifestyle closes the open Medical History section and starts a separate activity.
        tap(activity, R.id.llLifeStyle);
        assertEquals(View.GONE, shown(activity, R.id.rlMedicalHistory));
        assertEquals(HRALifestyleActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theGynecologicHeaderShowsOnlyForAFemalePatient() {
        assertEquals(View.GONE, shown(open("GEN01"), R.id.llGynecologicHistory));
        assertEquals(View.GONE, shown(open(""), R.id.llGynecologicHistory));
        // The lower-case code "gen02" still shows the header, while "GEN01" and an empty value
        // hide it.
        assertEquals(View.VISIBLE, shown(open("gen02"), R.id.llGynecologicHistory));
    }
}
