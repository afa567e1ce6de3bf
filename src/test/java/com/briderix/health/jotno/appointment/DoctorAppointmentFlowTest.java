/*
 * Drives the doctor booking path under Robolectric. A speciality list leads to a doctor list, then
 * to a booking screen, and finally to the scheduled list. Each screen is built from the Intent the
 * previous one started, read through its Robolectric shadow, so the tests pass along the same
 * extras the app does. The static helpers are shared with LabTestFlowTest: row lays out a
 * RecyclerView so its rows exist, tap waits for a row and sends it a touch, and bookFirstSlot
 * combines them to book one slot. What a booking stores is then read back from Backend's
 * appointments list.
 */
package com.briderix.health.jotno.appointment;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.Wait;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DoctorAppointmentFlowTest {

    /**
     * Every test here needs a signed-in patient, and Backend records appointments under
     * Wait.PATIENT.
     */
    @Before
    public void signIn() throws Exception {
        Wait.signedIn();
    }

    /** The texts of a view and its children, joined by "|". */
    public static String texts(View view) {
        // A TextView ends the recursion with its text and a "|" separator. Any other view that is
        // not a ViewGroup adds nothing.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        // Children are visited depth-first in order, so a row holding the texts "Cardiology" and
        // "To be confirmed" yields "Cardiology|To be confirmed|".
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** The laid-out row of the list whose texts include text, or null. */
    public static View row(RecyclerView list, String text) {
        // The match is a substring test on the joined texts, so "09:00" also matches a row whose
        // text merely contains it. The first matching position wins.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            // A position with no view holder has not been laid out yet. Measuring and laying out
            // the list at an exact 1080 by 4000 pixels makes it create holders for the rows that
            // fit in that area.
            if (list.findViewHolderForAdapterPosition(i) == null) {
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 4000);
            }
            // This assumes the layout pass produced a holder for position i, which holds only for
            // rows inside the 4000 pixel height.
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (texts(row).contains(text)) {
                return row;
            }
        }
        return null;
    }

    /** Waits for the row showing text and taps it, as a finger would. */
    public static void tap(RecyclerView list, String text) throws Exception {
        // The adapter may fill after a network answer, so the row is looked up again only once it
        // exists.
        Wait.until(() -> row(list, text) != null);
        View row = row(list, text);
        // getLeft and getTop are relative to the list, which is the view receiving the events, so
        // this is the row's centre in the list's own coordinates.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down followed 50 ms later by an up at the same point is read as a click rather than a
        // drag or a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The body of a GET to url. */
    public static String fetch(String url) throws Exception {
        // The "\\A" delimiter matches only at the start of input, so next returns the whole stream
        // as one token. An empty body makes next throw NoSuchElementException.
        try (InputStream in = new URL(url).openStream(); Scanner all = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return all.next();
        }
    }

    /** Books the first slot for the doctor or centre of a booking intent; returns what it opens. */
    public static Intent bookFirstSlot(Intent booking) throws Exception {
        AppointmentBooking_Activity screen = Robolectric.buildActivity(AppointmentBooking_Activity.class, booking).setup().get();
        // A filled provider name shows that the booking screen has loaded its provider before any
        // slot is tapped.
        Wait.until(() -> ((TextView) screen.findViewById(R.id.Tv_providerName)).length() > 0);
        // This taps the 09:00 slot specifically, not whichever slot comes first in the list.
        tap(screen.findViewById(R.id.Rv_timeSlots), "09:00");
        // The success toast appears only after the booking answer returns. The activity started at
        // that point is returned to the caller.
        Wait.until(() -> "Appointment booked".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void bookingADoctorOfASpecialityListsItAsScheduled() throws Exception {
        // The extra "value"="doctor" makes AppointmentActivity list specialities. Tapping one
        // starts the doctor list with that speciality's code.
        AppointmentActivity start = Robolectric.buildActivity(AppointmentActivity.class,
                new Intent().putExtra("value", "doctor")).setup().get();
        tap(start.findViewById(R.id.Rv_appointmentList), "Cardiology");
        Intent doctors = shadowOf(start).getNextStartedActivity();
        assertEquals("DSP05", doctors.getStringExtra("specialisationCode"));

        AppoinmentDoctor_Activity list = Robolectric.buildActivity(AppoinmentDoctor_Activity.class, doctors).setup().get();
        assertEquals("Cardiology", list.getSupportActionBar().getTitle());
        tap(list.findViewById(R.id.Rv_appointment), "Kamal Hossain");
        Intent booking = shadowOf(list).getNextStartedActivity();
        assertEquals("DOC002", booking.getStringExtra("doctorId"));

        Intent scheduled = bookFirstSlot(booking);
        // Only this doctor's appointments are kept, and the last of them is taken as the one just
        // booked.
        JSONArray stored = Backend.where(Backend.data.getJSONObject("appointment").getJSONArray("appointments"), "empanelDocId", "DOC002");
        JSONObject made = stored.getJSONObject(stored.length() - 1);
        // Besides status and type, the stored record must carry the signed-in patient and a
        // schedule ending in the tapped time.
        assertEquals("AST02", made.getString("status"));
        assertEquals("DOCT", made.getString("inferenceType"));
        assertEquals(Wait.PATIENT, made.getString("patientId"));
        assertTrue(made.getString("schedule").endsWith(" 09:00"));

        // Reopening with the same Intent shows the date's slots again. 09:00 is now taken, leaving
        // two slots, 10:30 among them.
        AppointmentBooking_Activity again = Robolectric.buildActivity(AppointmentBooking_Activity.class, booking).setup().get();
        RecyclerView slots = again.findViewById(R.id.Rv_timeSlots);
        Wait.until(() -> row(slots, "10:30") != null);
        assertEquals(2, slots.getAdapter().getItemCount());
        assertNull(row(slots, "09:00"));
        again.findViewById(R.id.Tv_bookingDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so 0 is January. After confirming, the date
        // label reads "15-01-2031" and 09:00 is free again on that day.
        picker.updateDate(2031, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> "15-01-2031".equals(((TextView) again.findViewById(R.id.Tv_bookingDate)).getText().toString()));
        Wait.until(() -> row(slots, "09:00") != null);

        // The Intent started after booking asks AppointmentActivity for the schedule view. There
        // the new appointment appears as pending, with the doctor's registration after the name.
        assertEquals("schedule", scheduled.getStringExtra("value"));
        AppointmentActivity schedule = Robolectric.buildActivity(AppointmentActivity.class, scheduled).setup().get();
        RecyclerView rows = schedule.findViewById(R.id.Rv_appointmentView);
        Wait.until(() -> row(rows, "Dr.Kamal Hossain - BMDC-1102") != null);
        String shown = texts(row(rows, "Dr.Kamal Hossain - BMDC-1102"));
        assertTrue(shown, shown.contains("Cardiology|") && shown.contains("To be confirmed|"));
        assertEquals("Pending", schedule.getSupportActionBar().getTitle());
    }

    @Test
    public void secondaryCareAndTherapistsListTheirSpecialitiesAndDoctors() throws Exception {
        // Each row holds the typeOfDoctor extra, the expected title, the speciality to tap, its
        // expected code, and a doctor to tap.
        String[][] cases = {{"DSS", "Secondary Care", "General Surgery", "DSS01", "Mahmud Hasan"},
                {"DST", "Therapists", "Physiotherapy", "DST01", "Sadia Islam"}};
        for (String[] c : cases) {
            // A fresh DoctorAppointment screen is built for each case, so shadow state from one
            // case's started activities cannot answer for the next.
            DoctorAppointment screen = Robolectric.buildActivity(DoctorAppointment.class,
                    new Intent().putExtra("typeOfDoctor", c[0])).setup().get();
            assertEquals(c[1], screen.getSupportActionBar().getTitle());
            tap(screen.findViewById(R.id.Rv_doctorAppointment), c[2]);
            Intent doctors = shadowOf(screen).getNextStartedActivity();
            assertEquals("doctor", doctors.getStringExtra("value"));
            assertEquals(c[3], doctors.getStringExtra("specialisationCode"));
            AppoinmentDoctor_Activity list = Robolectric.buildActivity(AppoinmentDoctor_Activity.class, doctors).setup().get();
            tap(list.findViewById(R.id.Rv_appointment), c[4]);
            // Only the presence of a doctor id is checked here; its value depends on Backend's
            // doctor data.
            assertNotNull(shadowOf(list).getNextStartedActivity().getStringExtra("doctorId"));
        }
    }
}
