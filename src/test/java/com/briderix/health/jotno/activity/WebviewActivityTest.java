/*
 * Opens the web screen once for each "load" extra, Advocacy and Store. It checks that the toolbar
 * title equals the extra and that the WebView was given a URL under Config's IMAGEDOMAIN. The test
 * then fetches that URL over HTTP and requires a 200 text/html response whose body has an h1
 * naming the page, so the screen's URL and the served pages must match.
 */
package com.briderix.health.jotno.activity;

import android.content.Intent;
import android.webkit.WebView;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.Wait;
import com.briderix.health.jotno.utils.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {

    @Before
    public void signIn() throws Exception {
        Wait.signedIn();
    }

    @Test
    public void loadsTheAdvocacyAndStorePagesTheBackendServes() throws Exception {
        for (String load : new String[]{"Advocacy", "Store"}) {
            WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class).putExtra("load", load)).setup().get();
            assertEquals(load, activity.getSupportActionBar().getTitle());
            // Robolectric's WebView shadow records the last URL passed to loadUrl, which is read
            // here.
            String url = shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
            assertTrue(url, url.startsWith(new Config().IMAGEDOMAIN));

            HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
            assertEquals(200, page.getResponseCode());
            assertEquals("text/html", page.getContentType());
            // The \\A delimiter makes next() return the whole body as one token.
            // try-with-resources closes the scanner and its stream.
            try (Scanner text = new Scanner(page.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                assertTrue(url, text.next().contains("<h1>" + load + "</h1>"));
            }
        }
    }
}
