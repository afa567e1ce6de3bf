/*
 * Shows a single WebView and loads one page chosen by the "load" intent extra, setting the
 * action-bar title to match. The "documents" case takes its address from the caller's "data"
 * extra, while "Advocacy" and "Store" use fixed addresses from Config. A "load" value that matches
 * none of the three, compared ignoring case, leaves the page blank.
 */
package com.briderix.health.jotno.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.utils.Config;

/**
 * Shows a web page: "documents" loads the "data" extra, "Advocacy" and "Store" load the web host's pages.
 */
public class WebviewActivity extends AppCompatActivity {

    private WebView webView;
    private Config config = new Config();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to an external browser.
        webView.setWebViewClient(new WebViewClient());
        String load = getIntent().getStringExtra("load");
        String url = null;
        if (load.equalsIgnoreCase("documents")) {
            getSupportActionBar().setTitle("Documents");
            url = getIntent().getStringExtra("data");
        } else if (load.equalsIgnoreCase("Advocacy")) {
            getSupportActionBar().setTitle("Advocacy");
            url = config.ADVOCACY_URL;
        } else if (load.equalsIgnoreCase("Store")) {
            getSupportActionBar().setTitle("Store");
            url = config.STORE_URL;
        }
        // Nothing is loaded when no case matched or when the "data" extra was absent.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
