/*
 * Robolectric tests of the care package screen for each tier, plus the payment flow that follows a
 * paid tier. Each test opens the screen with a tier in the "type" extra and checks its title, its
 * feature list and the label on the subscribe button. The free "Care" tier subscribes on the spot:
 * it starts the landing page and shows a toast, and the invoice count in Backend stays the same.
 * The paid tiers start the payment screen with their type and price. The last of those intents is
 * then driven through form validation, invoice creation and the payment web page, which must
 * report the invoice as unpaid.
 */
package com.briderix.health.jotno.zaizava;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.Wait;
import com.briderix.health.jotno.appointment.DoctorAppointmentFlowTest;
import com.briderix.health.jotno.subscription.PaymentWebView;
import com.briderix.health.jotno.zaizava.activity.CarePackage;
import com.briderix.health.jotno.zaizava.activity.Zaizava_LandingPage;
import com.briderix.health.jotno.zaizava.activity.Zaizava_payment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CarePackageTest {

    /**
     * Runs before every test, so each screen is built only after Wait.signedIn has been called.
     */
    @Before
    public void signIn() throws Exception {
        Wait.signedIn();
    }

    /**
     * Builds the screen through the full setup lifecycle with the tier in "type" and the string
     * "0" in "amount". It returns only after the feature list has at least one child. That wait is
     * what lets row() find view holders afterwards.
     */
    private CarePackage open(String type) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarePackage.class).putExtra("type", type).putExtra("amount", "0");
        CarePackage activity = Robolectric.buildActivity(CarePackage.class, intent).setup().get();
        RecyclerView features = activity.findViewById(R.id.packageDetails);
        Wait.until(() -> features.getChildCount() > 0);
        return activity;
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, and this line
     * would then throw. It is only used after open() has waited for the list to fill.
     */
    private static String row(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.package_title)).getText().toString();
    }

    @Test
    public void careShowsItsFeaturesAndSubscribesAtOnce() throws Exception {
        int invoices = Backend.list("invoices").length();
        CarePackage activity = open("Care");
        RecyclerView features = activity.findViewById(R.id.packageDetails);
        assertEquals("Care", activity.getSupportActionBar().getTitle().toString());
        assertEquals("Care Subscription", ((TextView) activity.findViewById(R.id.subscription_title)).getText().toString());
        assertEquals(6, features.getAdapter().getItemCount());
        assertEquals("Birth Details", row(features, 0));
        Button subscribe = activity.findViewById(R.id.subscription_btn);
        assertEquals("Try Now", subscribe.getText().toString());

        // With the "Try Now" label, the click subscribes at once rather than going to payment. The
        // toast and the landing-page intent are the only visible results.
        subscribe.performClick();
        assertEquals(Zaizava_LandingPage.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("You have subscribed to Care Package", ShadowToast.getTextOfLatestToast());
        assertEquals(invoices, Backend.list("invoices").length());
    }

    @Test
    public void paidTiersOpenThePaymentsScreenAndAFullFormGetsAnUnpaidInvoice() throws Exception {
        // Three arrays indexed together: index 0 is "Care +" with 10 features priced 20.0, and
        // index 1 is "Care ++" with 13 features priced 45.0.
        String[] types = {"Care +", "Care ++"};
        int[] sizes = {10, 13};
        double[] amounts = {20.0, 45.0};
        // Holds the intent from the last pass of the loop, so after the loop it is the "Care ++"
        // payment intent priced 45.0.
        Intent pay = null;
        for (int i = 0; i < 2; i++) {
            CarePackage activity = open(types[i]);
            RecyclerView features = activity.findViewById(R.id.packageDetails);
            assertEquals(types[i] + " Subscription", ((TextView) activity.findViewById(R.id.subscription_title)).getText().toString());
            assertEquals(sizes[i], features.getAdapter().getItemCount());
            Button subscribe = activity.findViewById(R.id.subscription_btn);
            assertEquals("Pay Now", subscribe.getText().toString());
            subscribe.performClick();
            pay = shadowOf(activity).getNextStartedActivity();
            assertEquals(Zaizava_payment.class.getName(), pay.getComponent().getClassName());
            assertEquals(types[i], pay.getStringExtra("type"));
            // A delta of 0 makes this an exact match on the double extra, with 0 as the default
            // when the extra is absent.
            assertEquals(amounts[i], pay.getDoubleExtra("amount", 0), 0);
        }

        // The payment screen is built from the captured intent, so the price it shows comes from
        // the "amount" extra: 45.0 is shown as "45.0".
        Zaizava_payment payment = Robolectric.buildActivity(Zaizava_payment.class, pay).setup().get();
        assertEquals("45.0", ((TextView) payment.findViewById(R.id.amount)).getText().toString());
        int invoices = Backend.list("invoices").length();
        // Saving an empty form must put an error on the name field and start no activity.
        payment.findViewById(R.id.save).performClick();
        assertEquals("Please fill the field", String.valueOf(((TextInputLayout) payment.findViewById(R.id.layout_customer_name)).getError()));
        assertNull(shadowOf(payment).getNextStartedActivity());

        // Field ids and values are paired by index: name, mail, phone, address, city and postcode.
        int[] fields = {R.id.input_customer_name, R.id.input_mail, R.id.input_phone, R.id.input_customer_address, R.id.input_city, R.id.input_code};
        String[] values = {"Rahima Begum", "rahima@example.com", "01711000000", "House 4, Road 2", "Dhaka", "1207"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) payment.findViewById(fields[i])).setText(values[i]);
        }
        payment.findViewById(R.id.save).performClick();
        // The test first waits for Backend to hold one more invoice, then waits for the save
        // button to be hidden. Only after both does it read the toast and the next intent.
        Wait.until(() -> Backend.list("invoices").length() > invoices);
        Wait.until(() -> payment.findViewById(R.id.save).getVisibility() == View.GONE);
        assertEquals("Invoice Id has been generated successfully", ShadowToast.getTextOfLatestToast());
        JSONArray all = Backend.list("invoices");
        // The newest invoice is taken to be the one this save created, and its amount, product
        // name and customer name are checked against the form.
        JSONObject invoice = all.getJSONObject(all.length() - 1);
        assertEquals("45.0", invoice.getString("amount"));
        assertEquals("Care ++", invoice.getString("product_name"));
        assertEquals("Rahima Begum", invoice.getString("name"));

        // Saving also starts the payment web view, and the invoice_id it carries must match the
        // one Backend stored.
        Intent web = shadowOf(payment).getNextStartedActivity();
        assertEquals(PaymentWebView.class.getName(), web.getComponent().getClassName());
        assertEquals(invoice.getString("invoice_id"), web.getStringExtra("invoice_id"));
        PaymentWebView page = Robolectric.buildActivity(PaymentWebView.class, web).setup().get();
        // The web view's last loaded URL is fetched through DoctorAppointmentFlowTest.fetch. The
        // assertion message is the fetched page, so a failure prints what the page said.
        String url = shadowOf((WebView) page.findViewById(R.id.payment_webview)).getLastLoadedUrl();
        String shown = DoctorAppointmentFlowTest.fetch(url);
        assertTrue(shown, shown.contains(invoice.getString("invoice_id")) && shown.contains("Status: unpaid"));
        // The stored invoice must also still be marked unpaid, matching the "Status: unpaid" text
        // on the page.
        assertFalse(invoice.getBoolean("paid"));
    }
}
