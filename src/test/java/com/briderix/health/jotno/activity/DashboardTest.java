/*
 * Tests the start-screen tiles and the two Dashboard views chosen by the "type" extra. tile
 * returns the intent a tile click starts, and each dashboard test builds Dashboard from that
 * intent. Data is put on the backend first: HRA answers by a direct HTTP post, vital signs through
 * the VitalSigns screen. rows then reads one text view from every laid-out row of dashboard_list.
 */
package com.briderix.health.jotno.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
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
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tall screen, so that every row of a dashboard is laid out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class DashboardTest {

    /**
     * The HRA posts in these tests use Wait.PATIENT, so that patient must be the one signed in.
     */
    @Before
    public void signIn() throws Exception {
        Wait.signedIn();
    }

    /** Taps a tile of the start screen, opened as About opens it; returns the intent it starts. */
    private static Intent tile(int id) {
        DashboardStartScreen start = Robolectric.buildActivity(DashboardStartScreen.class,
                new Intent().putExtra("type", "dashboard")).setup().get();
        // Robolectric records the started intent instead of launching it, and
        // getNextStartedActivity hands it back.
        start.findViewById(id).performClick();
        return shadowOf(start).getNextStartedActivity();
    }

    private static List<String> rows(Activity activity, int textId) {
        RecyclerView list = activity.findViewById(R.id.dashboard_list);
        List<String> texts = new ArrayList<>();
        // getChildCount counts only the row views currently laid out, not the adapter's full item
        // count.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    @Test
    public void startScreenTilesOpenReportsHraAndVitalSigns() {
        Intent reports = tile(R.id.layout_my_reports);
        assertEquals(ListDocuments.class.getName(), reports.getComponent().getClassName());
        assertEquals("My Reports", reports.getStringExtra("type"));
        Intent hra = tile(R.id.layout_hra);
        assertEquals(Dashboard.class.getName(), hra.getComponent().getClassName());
        assertEquals("DashboardHra", hra.getStringExtra("type"));
        Intent vitals = tile(R.id.layout_vital_signs);
        assertEquals(Dashboard.class.getName(), vitals.getComponent().getClassName());
        // The vital signs tile uses the same "dashboard" type that tile() opens the start screen
        // with.
        assertEquals("dashboard", vitals.getStringExtra("type"));
    }

    @Test
    public void hraDashboardListsTheScorePerSection() throws Exception {
        // These are the two sections expected below as the Nutrition and Smoking rows; each value
        // is one answer of that section.
        postAnswers("HRSB", "3", "3", "2", "4");
        postAnswers("HRSE", "1", "1");
        Dashboard activity = Robolectric.buildActivity(Dashboard.class, tile(R.id.layout_hra)).setup().get();
        // Waits until the answer from the server has filled the list; a list still empty after the
        // wait runs out fails the test.
        Wait.until(() -> rows(activity, R.id.seekbartext).size() > 0);
        // containsAll ignores the order of the rows and any other rows shown.
        assertTrue(rows(activity, R.id.seekbartext).containsAll(Arrays.asList("Nutrition: 75", "Smoking: 25")));
    }

    /** Stores answers of one HRA section as HRALifestyleActivity posts them. */
    private static void postAnswers(String section, String... values) throws Exception {
        // Builds the URL from the app's own Config, so the test posts to the same endpoint the app
        // uses.
        HttpURLConnection post = (HttpURLConnection) new URL(new com.briderix.health.jotno.utils.Config().HRA_LIFE_POST_URL).openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = post.getOutputStream()) {
            // The body is a JSON object holding patient_id, the section code as type, and the
            // answers as an array of strings.
            out.write(new JSONObject().put("patient_id", Wait.PATIENT).put("type", section)
                    .put("values", new JSONArray(Arrays.asList(values))).toString().getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code waits for the reply, so the answers are stored before the
        // dashboard is built.
        assertEquals(200, post.getResponseCode());
    }

    @Test
    public void vitalSignsDashboardListsTheLatestSavedVitalSigns() throws Exception {
        VitalSigns vitalSigns = Robolectric.buildActivity(VitalSigns.class).setup().get();
        EditText height = vitalSigns.findViewById(R.id.Et_height);
        // VitalSigns first fills the form with the saved values. Waiting for the height field
        // keeps that load from replacing the values typed below.
        Wait.until(() -> height.length() > 0);
        // The clear menu item empties the form before the new values are typed.
        vitalSigns.onOptionsItemSelected(new RoboMenuItem(R.id.clear));
        height.setText("175");
        ((EditText) vitalSigns.findViewById(R.id.Et_weight)).setText("70");
        ((EditText) vitalSigns.findViewById(R.id.Et_bloodPressure)).setText("130");
        ((EditText) vitalSigns.findViewById(R.id.Et_diastolic)).setText("85");
        ((EditText) vitalSigns.findViewById(R.id.Et_pulse)).setText("76");
        ((EditText) vitalSigns.findViewById(R.id.Et_spo2)).setText("97");
        ((EditText) vitalSigns.findViewById(R.id.Et_temperature)).setText("99");
        vitalSigns.findViewById(R.id.Bt_submit).performClick();
        // The toast confirms that the server stored the values before the dashboard reads them.
        Wait.until(() -> "Vital signs saved".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        Dashboard activity = Robolectric.buildActivity(Dashboard.class, tile(R.id.layout_vital_signs)).setup().get();
        Wait.until(() -> rows(activity, R.id.amount).size() > 0);
        // BMI is weight divided by height in metres squared: 70 / 1.75² = 70 / 3.0625 = 22.857…,
        // shown to two decimals as 22.86.
        assertEquals(Arrays.asList("Height: 175 cm", "Weight: 70 kg", "BMI: 22.86", "Systolic pressure: 130 mmHg",
                "Diastolic pressure: 85 mmHg", "Pulse: 76 bpm", "SpO2: 97 %", "Temperature: 99 °F"), rows(activity, R.id.amount));
    }
}
