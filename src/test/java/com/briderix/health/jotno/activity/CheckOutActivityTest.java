/*
 * Creates an invoice directly on the payment server named by the jotno.payment system property. It
 * opens CheckOutActivity with the extras a booking passes and checks the three text lines. It then
 * follows Check Out into PaymentWebView and fetches the page that screen loads, which must report
 * the invoice as unpaid.
 */
package com.briderix.health.jotno.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.Wait;
import com.briderix.health.jotno.subscription.PaymentWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static com.briderix.health.jotno.appointment.DoctorAppointmentFlowTest.fetch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckOutActivityTest {

    @Test
    public void showsTheInvoiceAndChecksOutToItsPaymentPage() throws Exception {
        Wait.signedIn();
        // The test build must set the jotno.payment property; with it unset the URL cannot be
        // built and the test throws here.
        HttpURLConnection post = (HttpURLConnection) new URL(System.getProperty("jotno.payment")).openConnection();
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            // Form-encoded body, where '+' encodes a space, so the product name sent is "Doctor
            // Appointment".
            out.write("call=gen_invoice&amount=200.0&product_name=Doctor+Appointment".getBytes(StandardCharsets.UTF_8));
        }
        // The "\\A" delimiter makes next() return the whole response body as one token. The id is
        // read from data.invoice_id.
        String invoiceId = new JSONObject(new Scanner(post.getInputStream(), "UTF-8").useDelimiter("\\A").next())
                .getJSONObject("data").getString("invoice_id");

        CheckOutActivity screen = Robolectric.buildActivity(CheckOutActivity.class, new Intent()
                .putExtra("type", "Doctor Appointment").putExtra("invoice_id", invoiceId).putExtra("amount", 200.0)
                .putExtra("doctorId", "DOC001").putExtra("dateFormat", "10-03-2024")).setup().get();
        assertEquals("Invoice Id: " + invoiceId, ((TextView) screen.findViewById(R.id.invoiceId)).getText().toString());
        assertEquals("Package Name: Doctor Appointment", ((TextView) screen.findViewById(R.id.packagename)).getText().toString());
        // The amount is the double 200.0, so it is printed with one decimal.
        assertEquals("Amount: ৳ 200.0", ((TextView) screen.findViewById(R.id.amount)).getText().toString());

        screen.findViewById(R.id.check_out).performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(invoiceId, web.getStringExtra("invoice_id"));
        // The third argument is the allowed difference; 0 requires the exact double.
        assertEquals(200.0, web.getDoubleExtra("amount", 0), 0);
        assertEquals("DOC001", web.getStringExtra("doctorId"));
        assertEquals("10-03-2024", web.getStringExtra("dateFormat"));
        PaymentWebView page = Robolectric.buildActivity(PaymentWebView.class, web).setup().get();
        // getLastLoadedUrl gives the URL the WebView was asked to load. fetch downloads that page
        // outside the WebView so its text can be searched.
        assertTrue(fetch(shadowOf((WebView) page.findViewById(R.id.payment_webview)).getLastLoadedUrl()).contains("Status: unpaid"));
    }
}
