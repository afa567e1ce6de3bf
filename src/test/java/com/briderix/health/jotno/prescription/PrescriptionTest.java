/*
 * Follows a signed-in patient from the landing page to prescriptions. My Service reveals the
 * prescription icon, whose click starts an activity with type "Prescription", and that intent is
 * handed to PrescriptionActivity. Rows are found and read with row, tap and texts from
 * DoctorAppointmentFlowTest; as the expected strings show, texts joins a row's texts with "|". The
 * intent started by tapping a doctor's row builds PrescriptionDetailActivity, and the list
 * screen's two buttons are checked for the screens they open.
 */
package com.briderix.health.jotno.prescription;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.Wait;
import com.briderix.health.jotno.activity.DocumentUploadActivity;
import com.briderix.health.jotno.activity.ListDocuments;
import com.briderix.health.jotno.zaizava.activity.Zaizava_LandingPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static com.briderix.health.jotno.appointment.DoctorAppointmentFlowTest.row;
import static com.briderix.health.jotno.appointment.DoctorAppointmentFlowTest.tap;
import static com.briderix.health.jotno.appointment.DoctorAppointmentFlowTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrescriptionTest {

    @Test
    public void listsThePatientsPrescriptionsAndTheDrugsOfOne() throws Exception {
        Wait.signedIn();
        Zaizava_LandingPage home = Robolectric.buildActivity(Zaizava_LandingPage.class).setup().get();
        // Idling runs work posted during the landing page's setup before My Service is clicked.
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.Bt_myService).performClick();
        assertTrue(home.findViewById(R.id.Iv_prescription).isShown());
        home.findViewById(R.id.Iv_prescription).performClick();
        // getNextStartedActivity hands back started intents in order and removes each one, so
        // every later call sees the next start.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals("Prescription", opened.getStringExtra("type"));

        PrescriptionActivity screen = Robolectric.buildActivity(PrescriptionActivity.class, opened).setup().get();
        RecyclerView rows = screen.findViewById(R.id.Rv_appointmentView);
        // The list fills asynchronously; waiting for one doctor's row keeps the assertions off an
        // empty adapter.
        Wait.until(() -> row(rows, "Sadia Islam") != null);
        // Each field ends with "|": the name with a "Dr." prefix and registration number, then the
        // speciality, then the date.
        assertEquals("Dr.Sadia Islam - BMDC-1105|Physiotherapy|20-02-2024|", texts(row(rows, "Sadia Islam")));
        tap(rows, "Farhana Akter");
        // The detail screen is built from exactly the intent the row tap started, so what it lists
        // depends on the extras that row passes.
        PrescriptionDetailActivity detail = Robolectric.buildActivity(PrescriptionDetailActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        RecyclerView drugs = detail.findViewById(R.id.Rv_drugList);
        assertEquals(2, drugs.getAdapter().getItemCount());
        // Drugs are found by their name-and-strength prefix; contains checks only the dosing
        // pattern and count fields, so other columns can change freely.
        String first = texts(row(drugs, "Paracetamol (500mg)|")), second = texts(row(drugs, "Cetirizine (10mg)|"));
        assertTrue(first, first.contains("|1-0-1|") && first.contains("|5|"));
        assertTrue(second, second.contains("|0-0-1|") && second.contains("|10|"));

        // Both buttons must show on the list screen: the FAB opens DocumentUploadActivity with
        // type "Prescription" and uploaded_prescriptions opens ListDocuments with "Past
        // Prescriptions".
        assertTrue(screen.findViewById(R.id.Fab_prescription).isShown() && screen.findViewById(R.id.uploaded_prescriptions).isShown());
        screen.findViewById(R.id.Fab_prescription).performClick();
        Intent upload = shadowOf(screen).getNextStartedActivity();
        assertEquals(DocumentUploadActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals("Prescription", upload.getStringExtra("type"));
        screen.findViewById(R.id.uploaded_prescriptions).performClick();
        Intent past = shadowOf(screen).getNextStartedActivity();
        assertEquals(ListDocuments.class.getName(), past.getComponent().getClassName());
        assertEquals("Past Prescriptions", past.getStringExtra("type"));
    }
}
