/*
 * Books a lab test through the same activities as a doctor visit. The test list starts the centre
 * list, the centre's id travels in the "doctorId" extra, and the slot is booked with
 * DoctorAppointmentFlowTest's bookFirstSlot. The stored appointment is then matched by centre and
 * checked for the chosen test, and the centre must appear as an unconfirmed row in the schedule
 * list.
 */
package com.briderix.health.jotno.appointment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.Wait;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import standin.Backend;

import static com.briderix.health.jotno.appointment.DoctorAppointmentFlowTest.bookFirstSlot;
import static com.briderix.health.jotno.appointment.DoctorAppointmentFlowTest.row;
import static com.briderix.health.jotno.appointment.DoctorAppointmentFlowTest.tap;
import static com.briderix.health.jotno.appointment.DoctorAppointmentFlowTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LabTestFlowTest {

    @Test
    public void bookingALabTestAtACentreListsItAsScheduled() throws Exception {
        // This class has no @Before hook, so the test signs in itself before any screen loads
        // patient data.
        Wait.signedIn();
        AppointmentActivity start = Robolectric.buildActivity(AppointmentActivity.class,
                new Intent().putExtra("value", "diagnosis")).setup().get();
        assertEquals("Create Lab Test", start.getSupportActionBar().getTitle());
        tap(start.findViewById(R.id.Rv_appointmentList), "Fasting Blood Sugar");
        Intent centres = shadowOf(start).getNextStartedActivity();
        // The centre list receives the chosen test's id as a one-element "list_value" array.
        assertEquals(Collections.singletonList("LT003"), centres.getStringArrayListExtra("list_value"));

        // The doctor list activity is reused for centres, titled with the test name instead of a
        // speciality.
        AppoinmentDoctor_Activity list = Robolectric.buildActivity(AppoinmentDoctor_Activity.class, centres).setup().get();
        assertEquals("Fasting Blood Sugar", list.getSupportActionBar().getTitle());
        tap(list.findViewById(R.id.Rv_appointment), "Lakeside Lab");
        Intent booking = shadowOf(list).getNextStartedActivity();
        assertEquals("CP002", booking.getStringExtra("doctorId"));
        // The "value" extra of "diagnosis" is passed on to the booking screen alongside the centre
        // id.
        assertEquals("diagnosis", booking.getStringExtra("value"));

        Intent scheduled = bookFirstSlot(booking);
        // Lab bookings are found by diagId rather than empanelDocId, and the last match is taken
        // as the new one.
        JSONArray stored = Backend.where(Backend.data.getJSONObject("appointment").getJSONArray("appointments"), "diagId", "CP002");
        JSONObject made = stored.getJSONObject(stored.length() - 1);
        assertEquals("AST02", made.getString("status"));
        assertEquals("TEST", made.getString("inferenceType"));
        // The test's id is nested inside inferenceDetail rather than stored at the top level of
        // the appointment.
        assertEquals("LT003", made.getJSONObject("inferenceDetail").getString("testId"));

        AppointmentActivity schedule = Robolectric.buildActivity(AppointmentActivity.class, scheduled).setup().get();
        RecyclerView rows = schedule.findViewById(R.id.Rv_appointmentView);
        Wait.until(() -> row(rows, "Lakeside Lab") != null);
        assertTrue(texts(row(rows, "Lakeside Lab")).contains("To be confirmed|"));
    }
}
