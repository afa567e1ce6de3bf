/*
 * Robolectric tests for InformationActivity, the explanation screen opened before a service's
 * first use. For each "type" extra, the tests check the title and the start of the text. They also
 * check that the type's key is stored in the "SquareGroup" preferences, and where Proceed leads
 * before the screen finishes. Telemedicine is covered separately: Proceed becomes a call button
 * and two extra buttons only toast.
 */
package com.briderix.health.jotno.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.Wait;
import com.briderix.health.jotno.appointment.AppointmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InformationActivityTest {

    @Before
    public void signIn() throws Exception {
        // Each test signs in first, before any InformationActivity is built.
        Wait.signedIn();
    }

    private InformationActivity open(String type) {
        // Each call builds a new activity; the intent names the component explicitly and carries
        // only the "type" extra.
        return Robolectric.buildActivity(InformationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InformationActivity.class).putExtra("type", type)).setup().get();
    }

    @Test
    public void eachTypeExplainsItselfStoresItsKeyAndProceeds() throws Exception {
        // type, title, start of the text, key stored, target class (null: the dialer), extra name, extra value
        String[][] rows = {
                {"Prescription", "Prescription Information", "Enjoy fast and reliable access", "Prescription",
                        DocumentUploadActivity.class.getName(), "type", "Prescription"},
                {"diagnosis", "Diagnosis Information", "Find and connect with top health centres", "Diagnosis",
                        AppointmentActivity.class.getName(), "value", "diagnosis"},
                {"Telemedicine", "Telemedicine Information", "Get urgent and routine medical assistance", "Telemedicine",
                        null, null, "tel:18005550100"},
                {"doctor", "Appointment Information", "Connect with an international team of experts", "Doctor",
                        AppointmentActivity.class.getName(), "value", "doctor"},
                {"Ecommerce", "E-commerce Information", "Get medications and health related products", "Ecommerce",
                        WebviewActivity.class.getName(), "load", "Store"},
        };
        for (String[] row : rows) {
            // Preferences persist across loop iterations, but each row checks its own distinct
            // key, so a key stored by an earlier row cannot satisfy a later one.
            InformationActivity activity = open(row[0]);
            assertEquals(row[1], activity.getSupportActionBar().getTitle());
            // Passing the type as the assertion message shows which row failed.
            assertTrue(row[0], ((TextView) activity.findViewById(R.id.information)).getText().toString().startsWith(row[2]));
            assertTrue(row[3], activity.getSharedPreferences("SquareGroup", Context.MODE_PRIVATE).contains(row[3]));

            activity.findViewById(R.id.proceed).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // A null target class marks the dial case: Proceed must start ACTION_DIAL with row[6]
            // as the data Uri, and row[5] goes unused.
            if (row[4] == null) {
                assertEquals(Intent.ACTION_DIAL, next.getAction());
                assertEquals(row[6], next.getDataString());
            } else {
                assertEquals(row[4], next.getComponent().getClassName());
                assertEquals(row[6], next.getStringExtra(row[5]));
            }
            // Every type finishes the information screen once Proceed has started the next step.
            assertTrue(row[0], activity.isFinishing());
        }
    }

    @Test
    public void telemedicineOffersCallAndComingSoonButtons() throws Exception {
        // A non-telemedicine type serves as the contrast: the normal "Proceed" label, with the
        // video and chat buttons hidden.
        InformationActivity other = open("doctor");
        assertEquals("Proceed", ((Button) other.findViewById(R.id.proceed)).getText().toString());
        assertEquals(View.GONE, other.findViewById(R.id.video_call).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.chat).getVisibility());

        InformationActivity activity = open("Telemedicine");
        assertEquals("Call", ((Button) activity.findViewById(R.id.proceed)).getText().toString());
        for (int id : new int[]{R.id.video_call, R.id.chat}) {
            // Reset before each click, so the toast checked comes from that button.
            ShadowToast.reset();
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
            activity.findViewById(id).performClick();
            assertEquals("Coming Soon", ShadowToast.getTextOfLatestToast());
        }
        // The "Coming Soon" buttons must leave the screen open, unlike Proceed.
        assertFalse(activity.isFinishing());
    }
}
