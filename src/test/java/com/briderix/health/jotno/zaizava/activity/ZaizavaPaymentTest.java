/*
 * One end-to-end test of the payment screen reached from a confirmed doctor appointment. Tapping
 * the named appointment must start payment with type "Doctor Appointment" and amount 200.0. Each
 * save made with a field still empty must put the error on the first unfilled field, in form
 * order, and create no invoice. The final save must clear every error, store the invoice in
 * Backend and open a payment page that reports it unpaid. The tap and fetch helpers come from
 * DoctorAppointmentFlowTest.
 */
package com.briderix.health.jotno.zaizava.activity;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.webkit.WebView;
import android.widget.EditText;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.Wait;
import com.briderix.health.jotno.appointment.AppointmentActivity;
import com.briderix.health.jotno.subscription.PaymentWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Backend;

import static com.briderix.health.jotno.appointment.DoctorAppointmentFlowTest.fetch;
import static com.briderix.health.jotno.appointment.DoctorAppointmentFlowTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZaizavaPaymentTest {

    @Test
    public void aConfirmedAppointmentIsInvoicedAndItsPaymentPageSaysUnpaid() throws Exception {
        Wait.signedIn();
        // The "value" extra is "doctor", and the confirmed list is chosen with the fab before the
        // appointment is tapped.
        AppointmentActivity appointments = Robolectric.buildActivity(AppointmentActivity.class,
                new Intent().putExtra("value", "doctor")).setup().get();
        appointments.findViewById(R.id.fab_confirmed).performClick();
        // Waits for the appointment list view to exist after the confirmed fab is clicked.
        Wait.until(() -> appointments.findViewById(R.id.Rv_appointmentView) != null);
        tap(appointments.findViewById(R.id.Rv_appointmentView), "Farhana Akter");
        Intent pay = shadowOf(appointments).getNextStartedActivity();
        assertEquals("Doctor Appointment", pay.getStringExtra("type"));

        Zaizava_payment screen = Robolectric.buildActivity(Zaizava_payment.class, pay).setup().get();
        assertEquals("200.0", String.valueOf(((android.widget.TextView) screen.findViewById(R.id.amount)).getText()));
        // Each pair is an input id and its layout id, in the order the form is filled. Values are
        // paired with pairs by index.
        int[][] fields = {{R.id.input_customer_name, R.id.layout_customer_name}, {R.id.input_mail, R.id.layout_mail},
                {R.id.input_phone, R.id.layout_phone}, {R.id.input_customer_address, R.id.layout_customer_address},
                {R.id.input_city, R.id.layout_city}, {R.id.input_code, R.id.layout_code}};
        String[] values = {"Rahim Uddin", "rahim@example.com", "01710000001", "House 4, Road 2", "Dhaka", "1205"};
        int invoices = Backend.list("invoices").length();
        // On pass i, fields 0 to i-1 are filled and field i is still empty, so field i's layout
        // must carry the error. At i = 2, for example, name and mail are filled and phone is
        // flagged.
        for (int i = 0; i < fields.length; i++) {
            screen.findViewById(R.id.save).performClick();
            assertEquals("Please fill the field", ((TextInputLayout) screen.findViewById(fields[i][1])).getError());
            ((EditText) screen.findViewById(fields[i][0])).setText(values[i]);
        }
        // Six failed saves must have added no invoice to Backend.
        assertEquals(invoices, Backend.list("invoices").length());
        screen.findViewById(R.id.save).performClick();
        // After the full save, every layout's error is null.
        for (int[] field : fields) {
            assertNull(((TextInputLayout) screen.findViewById(field[1])).getError());
        }

        // peek waits without consuming the intent, so the following getNextStartedActivity can
        // still take it.
        Wait.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent web = shadowOf(screen).getNextStartedActivity();
        // The invoice at index invoices is the first one created after the count. Its id must
        // match the id carried to the web page.
        JSONObject invoice = Backend.list("invoices").getJSONObject(invoices);
        assertEquals(invoice.getString("invoice_id"), web.getStringExtra("invoice_id"));
        assertEquals("Doctor Appointment", invoice.getString("product_name"));
        assertEquals("Rahim Uddin", invoice.getString("name"));
        // The stored amount must equal 200.0 exactly, the same value the screen showed as "200.0".
        assertEquals(200.0, invoice.getDouble("amount"), 0);

        PaymentWebView page = Robolectric.buildActivity(PaymentWebView.class, web).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.payment_webview)).getLastLoadedUrl();
        // The page behind the web view's last loaded URL must name this invoice and report
        // "Status: unpaid". The page text is the failure message.
        String html = fetch(url);
        assertTrue(html, html.contains(invoice.getString("invoice_id")) && html.contains("Status: unpaid"));
    }
}
