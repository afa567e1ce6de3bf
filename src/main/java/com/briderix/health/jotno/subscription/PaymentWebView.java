/*
 * Opens the payment page for one invoice in a WebView. The URL is PAYMENT_URL with the invoice id
 * from the "invoice_id" extra added as a query parameter.
 */
package com.briderix.health.jotno.subscription;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.utils.Config;

/**
 * Shows the payment gateway's page for the invoice in the "invoice_id" extra.
 */
public class PaymentWebView extends AppCompatActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_web_view);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Payment");
        String invoiceId = getIntent().getStringExtra("invoice_id");
        // With invoice id "42", this gives PAYMENT_URL + "?call=payment_page&invoice=42".
        String url = new Config().PAYMENT_URL + "?call=payment_page&invoice=" + invoiceId;
        webView = (WebView) findViewById(R.id.payment_webview);
        // The payment page runs its own scripts in this WebView.
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow acts like the back button.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
