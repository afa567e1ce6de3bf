/*
 * Tests the appointment screen opened with different "value" extras, reusing row, tap, texts and
 * bookFirstSlot from DoctorAppointmentFlowTest. show optionally clicks a floating-menu button,
 * waits until the list holds a row containing the given text, and returns texts for that row,
 * which the expectations show as each string followed by "|". The tests check which list each
 * value shows, how back returns from a status list to the first view before closing the screen,
 * and which extras a tapped referral passes on. Two more tests count network dispatcher threads
 * across repeated openings, and stop the servers while a list loads before destroying the screen.
 */
package com.briderix.health.jotno.appointment;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.Wait;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.Backend;

import static com.briderix.health.jotno.appointment.DoctorAppointmentFlowTest.bookFirstSlot;
import static com.briderix.health.jotno.appointment.DoctorAppointmentFlowTest.row;
import static com.briderix.health.jotno.appointment.DoctorAppointmentFlowTest.tap;
import static com.briderix.health.jotno.appointment.DoctorAppointmentFlowTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppointmentViewTest {

    @Before
    public void signIn() throws Exception {
        Wait.signedIn();
    }

    private static AppointmentActivity open(String value) {
        return Robolectric.buildActivity(AppointmentActivity.class, new Intent().putExtra("value", value)).setup().get();
    }

    /** Shows the list of a floating-menu button and returns the texts of the row naming text. */
    private static String show(AppointmentActivity screen, int button, String text) throws Exception {
        // A button of 0 reads the list shown on opening, with no click.
        if (button != 0) {
            screen.findViewById(button).performClick();
        }
        // The RecyclerView can be absent until its fragment is in place, hence the null check
        // before looking for the row.
        Wait.until(() -> screen.findViewById(R.id.Rv_appointmentView) != null
                && row(screen.findViewById(R.id.Rv_appointmentView), text) != null);
        return texts(row(screen.findViewById(R.id.Rv_appointmentView), text));
    }

    @Test
    public void theMenuShowsEachStatusListAndBackReturnsToTheFirstView() throws Exception {
        AppointmentActivity doctor = open("doctor");
        // Each fab swaps the list and, as the Rejected case shows, the toolbar title.
        assertTrue(show(doctor, R.id.fab_Referral, "Dr.Kamal Hossain - BMDC-1102").contains("To be Scheduled|"));
        assertEquals("Dr.Farhana Akter - BMDC-1101|Medicine|10-03-2024|Confirmed|", show(doctor, R.id.fab_confirmed, "Farhana"));
        assertEquals("Dr.Sadia Islam - BMDC-1105|Physiotherapy|20-02-2024|Rejected|", show(doctor, R.id.fab_rejected, "Sadia"));
        assertEquals("Rejected", doctor.getSupportActionBar().getTitle());
        // The first back leaves the status list for the first view, shown by Rv_appointmentList
        // appearing, and keeps the screen open. Only the second back finishes it.
        doctor.onBackPressed();
        Wait.until(() -> doctor.findViewById(R.id.Rv_appointmentList) != null);
        assertFalse(doctor.isFinishing());
        doctor.onBackPressed();
        assertTrue(doctor.isFinishing());

        // A "Confirmed" screen opens on the confirmed list, and back from the Referral list
        // returns to it.
        AppointmentActivity confirmed = open("Confirmed");
        assertEquals("Green Road Diagnostic Centre||12-03-2024|Confirmed|", show(confirmed, 0, "Green Road"));
        show(confirmed, R.id.fab_Referral, "Recommended for test LT002");
        confirmed.onBackPressed();
        show(confirmed, 0, "Green Road");
        assertFalse(confirmed.isFinishing());
        confirmed.onBackPressed();
        assertTrue(confirmed.isFinishing());

        // For "schedule", back returns to the fragment tagged "Scheduled".
        AppointmentActivity schedule = open("schedule");
        show(schedule, R.id.fab_confirmed, "Green Road");
        schedule.onBackPressed();
        Wait.until(() -> schedule.getSupportFragmentManager().findFragmentByTag("Scheduled") != null);
        assertFalse(schedule.isFinishing());
        schedule.onBackPressed();
        assertTrue(schedule.isFinishing());
    }

    @Test
    public void referralsLeadToDoctorsCentresOrBookingAndBookingUpdatesTheReferral() throws Exception {
        AppointmentActivity doctor = open("doctor");
        show(doctor, R.id.fab_Referral, "Meet the Specialist DSP16");
        RecyclerView rows = doctor.findViewById(R.id.Rv_appointmentView);
        // A specialist referral starts the doctor list with the referral's speciality and
        // appointment id. A referral naming a doctor goes straight to booking with that doctor's
        // and that appointment's ids.
        tap(rows, "Meet the Specialist DSP16");
        Intent doctors = shadowOf(doctor).getNextStartedActivity();
        assertEquals("doctorreferal", doctors.getStringExtra("value"));
        assertEquals("DSP16", doctors.getStringExtra("specialisationCode"));
        assertEquals("APT001", doctors.getStringExtra("appointmentId"));
        tap(rows, "Dr.Kamal Hossain");
        Intent direct = shadowOf(doctor).getNextStartedActivity();
        assertEquals(AppointmentBooking_Activity.class.getName(), direct.getComponent().getClassName());
        assertEquals("DOC002", direct.getStringExtra("doctorId"));
        assertEquals("APT002", direct.getStringExtra("appointmentId"));

        AppointmentActivity diagnosis = open("diagnosis");
        show(diagnosis, R.id.fab_Referral, "Recommended for test LT002");
        // A test recommendation leads to the centre list, carrying its own appointment id.
        tap(diagnosis.findViewById(R.id.Rv_appointmentView), "Recommended for test LT002");
        Intent centres = shadowOf(diagnosis).getNextStartedActivity();
        assertEquals("diagonosticsreferal", centres.getStringExtra("value"));
        assertEquals("APT003", centres.getStringExtra("appointmentId"));

        // Building the doctor list from the captured intent follows the referral path, so the
        // booking below belongs to APT001.
        AppoinmentDoctor_Activity list = Robolectric.buildActivity(AppoinmentDoctor_Activity.class, doctors).setup().get();
        assertEquals("Referral", list.getSupportActionBar().getTitle());
        tap(list.findViewById(R.id.Rv_appointment), "Nusrat Jahan");
        Intent scheduled = bookFirstSlot(shadowOf(list).getNextStartedActivity());
        // After booking, Backend's APT001 record must hold the new status code and the chosen
        // doctor's id. The returned intent must open a list that includes that doctor.
        JSONObject referral = Backend.where(Backend.data.getJSONObject("appointment").getJSONArray("appointments"), "id", "APT001").getJSONObject(0);
        assertEquals("AST02", referral.getString("status"));
        assertEquals("DOC003", referral.getString("empanelDocId"));
        assertEquals("doctor", scheduled.getStringExtra("kind"));
        assertNotNull(show(Robolectric.buildActivity(AppointmentActivity.class, scheduled).setup().get(), 0, "Dr.Nusrat Jahan"));
    }

    /** Live Volley network threads: one request queue has four. */
    private static long dispatchers() {
        // Threads are matched by class name across the whole JVM, so threads left by earlier tests
        // also count. That is why the test compares counts before and after.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getClass().getName().equals("com.android.volley.NetworkDispatcher")).count();
    }

    @Test
    public void openingTheListsAgainStartsNoMoreRequestThreads() throws Exception {
        long before = dispatchers();
        // Two rounds open both lists twice. A new queue per screen would add 4 × 4 = 16 threads,
        // far over the allowed 4.
        for (int i = 0; i < 2; i++) {
            show(open("Confirmed"), 0, "Green Road");
            AppoinmentDoctor_Activity list = Robolectric.buildActivity(AppoinmentDoctor_Activity.class, new Intent()
                    .putExtra("value", "doctor").putExtra("specialisationCode", "DSP16")).setup().get();
            Wait.until(() -> row(list.findViewById(R.id.Rv_appointment), "Nusrat Jahan") != null);
        }
        // Up to one queue's worth of threads may appear, for example if this run creates the first
        // queue.
        assertTrue("new request threads: " + (dispatchers() - before), dispatchers() - before <= 4);
    }

    @Test
    public void leavingTheListBeforeItsRequestFailsDoesNotCrash() throws Exception {
        ActivityController<AppointmentActivity> screen = Robolectric.buildActivity(AppointmentActivity.class,
                new Intent().putExtra("value", "Confirmed")).setup();
        show(screen.get(), 0, "Green Road");
        // Removing the property takes the server list for this test. finally calls Backend.start()
        // again whatever the outcome.
        List<?> servers = (List<?>) System.getProperties().remove("standin.servers");
        try {
            for (Object server : servers) { // the phone goes offline
                ((com.sun.net.httpserver.HttpServer) server).stop(0);
            }
            screen.get().findViewById(R.id.fab_rejected).performClick();
            // Runs the fragment switch now so the Rejected request is sent before the screen is
            // destroyed.
            screen.get().getSupportFragmentManager().executePendingTransactions();
            screen.pause().stop().destroy(); // the user leaves while the Rejected list loads
            // Polls up to 100 × 50 ms = 5 s while the main looper is idle, that is, until the
            // failed request posts its callback.
            for (int i = 0; i < 100 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
                Thread.sleep(50);
            }
            // Runs that callback against the destroyed screen. It must not produce any toast.
            ShadowLooper.idleMainLooper();
            assertEquals(0, ShadowToast.shownToastCount());
        } finally {
            Backend.start();
        }
    }
}
