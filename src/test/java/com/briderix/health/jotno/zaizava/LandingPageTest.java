/*
 * Tests the landing page, which swaps section fragments in and out of the Fl_layout container. The
 * dashboard's default About section has three tabs. Wellness rows open a map, lab tests, and
 * pediatricians listed from Backend. The growth chart pages through three ranges. The baby detail
 * and insurance sections each return to About on back. Helpers read views through the fragment
 * currently in the container, so lookups follow each replacement. Each of tap, tapRow and back
 * ends with a call to Wait.until, and @Before builds a fresh signed-in activity for every test.
 */
package com.briderix.health.jotno.zaizava;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.Wait;
import com.briderix.health.jotno.zaizava.activity.Zaizava_LandingPage;
import com.briderix.health.jotno.zaizava.fragment.About;
import com.briderix.health.jotno.zaizava.fragment.BabyDetail;
import com.briderix.health.jotno.zaizava.fragment.InsuranceAdvocacyFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A tall screen, so that every row of the dashboard's lists is on it at once. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class LandingPageTest {

    /**
     * Assigned anew in open() before each test, so no section state carries over between tests.
     */
    private Zaizava_LandingPage activity;

    @Before
    public void open() throws Exception {
        Wait.signedIn();
        activity = Robolectric.buildActivity(Zaizava_LandingPage.class).setup().get();
    }

    /**
     * The fragment is looked up again on every call. After a tap replaces the section, the new
     * section's view is returned, not the old one.
     */
    private View shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.Fl_layout).getView();
    }

    /**
     * The id is searched only within the current section's view, not the whole activity.
     */
    private void tap(int id) throws Exception {
        shown().findViewById(id).performClick();
        Wait.until(() -> true);
    }

    private String title() {
        return activity.getSupportActionBar().getTitle().toString();
    }

    /**
     * Returns once the list has at least one child. Rows beyond the first may not be laid out yet,
     * which is why the growth chart test waits separately for row 8.
     */
    private static RecyclerView laidOut(View page, int id) throws Exception {
        RecyclerView list = page.findViewById(id);
        Wait.until(() -> list.getChildCount() > 0);
        return list;
    }

    /**
     * Throws if the row at that position has no view holder. This is why the class uses a tall
     * screen and waits for layout before reading rows.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** Taps a row the way a finger does: down then up on the row. */
    private void tapRow(RecyclerView list, int position) throws Exception {
        // The row's left and top are relative to the list, and the list is what receives the
        // events. A row at left 0, width 400, top 100 and height 50 is touched at (200, 125). Down
        // and up share one point and are 50 ms apart.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Wait.until(() -> true);
    }

    /**
     * Goes through the activity's own back handling, which the last test relies on to step back
     * from a section and then finish.
     */
    private void back() throws Exception {
        activity.onBackPressed();
        Wait.until(() -> true);
    }

    @Test
    public void dashboardTabsSwitchPanelsAndSpendsShowTheirBars() throws Exception {
        // A fresh landing page must open on the About section.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.Fl_layout) instanceof About);
        // Tabs and panels are paired by index: service, total spends and health.
        int[] tabs = {R.id.Bt_myService, R.id.Bt_totalSpend, R.id.Bt_myHealth};
        int[] panels = {R.id.Ll_service, R.id.total_spends, R.id.LL_health};
        for (int t = 0; t < 3; t++) {
            tap(tabs[t]);
            for (int p = 0; p < 3; p++) {
                // After each tap, only the tapped tab is selected and only its panel is visible;
                // the other two panels are GONE.
                assertEquals(p == t, shown().findViewById(tabs[p]).isSelected());
                assertEquals(p == t ? View.VISIBLE : View.GONE, shown().findViewById(panels[p]).getVisibility());
            }
            // The spends list must hold 8 rows. Row 0 reads "E-commerce" with "95%" and a bar at
            // 95, and row 1's bar is at 85.
            if (tabs[t] == R.id.Bt_totalSpend) {
                RecyclerView spends = laidOut(shown(), R.id.recycler_spends);
                assertEquals(8, spends.getAdapter().getItemCount());
                assertEquals("E-commerce", text(spends, 0, R.id.spends_name));
                assertEquals("95%", text(spends, 0, R.id.percentage));
                assertEquals(95, ((ProgressBar) spends.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.percentage_bar)).getProgress());
                assertEquals(85, ((ProgressBar) spends.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.percentage_bar)).getProgress());
            }
        }
    }

    @Test
    public void wellnessRowsOpenTheMapTheLabTestsAndThePediatriciansFromTheBackend() throws Exception {
        tap(R.id.Iv_wellness);
        assertEquals("Wellness", title());
        RecyclerView rows = laidOut(shown(), R.id.Rv_zaizava_wellness);
        assertEquals(7, rows.getAdapter().getItemCount());
        assertEquals("Temperature", text(rows, 0, R.id.Tv_wellness));
        assertEquals("Pediatrician", text(rows, 6, R.id.Tv_wellness));

        // Row 4 opens the location panel. The map callback stores the map in a one-element array
        // because a lambda cannot assign a local. The asserts read map[0] right away, so they need
        // the callback to have run within getMapAsync. The marker's latitude is compared within
        // 1e-6.
        tapRow(rows, 4);
        assertEquals(View.VISIBLE, shown().findViewById(R.id.wellness_location).getVisibility());
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) shown().findViewById(R.id.mapView)).getMapAsync(m -> map[0] = m);
        assertEquals(1, map[0].markers.size());
        assertEquals("Jotno", map[0].markers.get(0).title);
        assertEquals(12.9586, map[0].markers.get(0).position.latitude, 1e-6);

        // Each row opens from a fresh wellness list: back to About, then wellness again, before
        // the next row is tapped.
        back();
        tap(R.id.Iv_wellness);
        // Row 5 opens the lab tests panel with 4 tests. Row 0 is the test's name label and row 1
        // is a hospital location.
        tapRow(laidOut(shown(), R.id.Rv_zaizava_wellness), 5);
        assertEquals(View.VISIBLE, shown().findViewById(R.id.layout_lab_tests).getVisibility());
        RecyclerView tests = laidOut(shown(), R.id.lab_tests_recycler_view);
        assertEquals(4, tests.getAdapter().getItemCount());
        assertEquals("Test Name: Baby Test", text(tests, 0, R.id.test_name));
        assertEquals("Tambaram", text(tests, 1, R.id.hospital_location));

        back();
        tap(R.id.Iv_wellness);
        tapRow(laidOut(shown(), R.id.Rv_zaizava_wellness), 6);
        assertEquals(View.VISIBLE, shown().findViewById(R.id.layout_pedatrician).getVisibility());
        // The expected doctors are Backend's doctors whose specialisation is "DSP16". The wait
        // lasts until the adapter holds exactly that many, then each row's name and phone are
        // checked in Backend's order.
        JSONArray pediatricians = Backend.where(Backend.list("doctors"), "specialisation", "DSP16");
        RecyclerView doctors = laidOut(shown(), R.id.pedatrician_recycler_view);
        Wait.until(() -> doctors.getAdapter().getItemCount() == pediatricians.length());
        for (int i = 0; i < pediatricians.length(); i++) {
            assertEquals(pediatricians.getJSONObject(i).getString("full_name"), text(doctors, i, R.id.name));
            assertEquals(pediatricians.getJSONObject(i).getString("phone"), text(doctors, i, R.id.number));
        }

        back();
        // The pediatrician tile on About opens the same pediatrician panel directly, without going
        // through wellness.
        tap(R.id.Iv_pediatricion);
        assertEquals(View.VISIBLE, shown().findViewById(R.id.layout_pedatrician).getVisibility());
    }

    /** Detaching and attaching a section builds its view again on the same fragment. */
    private View rebuilt() {
        // commitNow applies both steps synchronously, so getView already returns the newly made
        // view.
        Fragment section = activity.getSupportFragmentManager().findFragmentById(R.id.Fl_layout);
        activity.getSupportFragmentManager().beginTransaction().detach(section).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(section).commitNow();
        return section.getView();
    }

    @Test
    public void sectionsBuiltAgainListEachRowOnce() throws Exception {
        tap(R.id.Iv_appointment);
        // The insurance list must still hold 4 hospitals after its view is made again, not 8.
        assertEquals(4, laidOut(rebuilt(), R.id.recycler_insurance).getAdapter().getItemCount());

        back();
        tap(R.id.Iv_pediatricion);
        // The first wait lets the doctors load before the rebuild. The rebuilt list must then hold
        // exactly as many rows as Backend has DSP16 doctors.
        laidOut(shown(), R.id.pedatrician_recycler_view);
        RecyclerView doctors = laidOut(rebuilt(), R.id.pedatrician_recycler_view);
        assertEquals(Backend.where(Backend.list("doctors"), "specialisation", "DSP16").length(), doctors.getAdapter().getItemCount());
    }

    @Test
    public void growthChartPagesThroughThreeRangesWithSectionHeaders() throws Exception {
        // Page 0 hides the left arrow and page 2 hides the right arrow. Each page holds 10 rows,
        // with section headers at positions 0, 4 and 8 and the range's first item at position 1.
        tap(R.id.Iv_growthChart);
        assertEquals("Growth Chart", title());
        String[] months = {"0-3 Months", "4-6 Months", "7-9 Months"};
        String[] first = {"Baby's first opened", "Baby rolls over", "Baby sits without support"};
        for (int page = 0; page < 3; page++) {
            if (page > 0) {
                tap(R.id.Tv_growthRight);
            }
            assertEquals(months[page], ((TextView) shown().findViewById(R.id.Tv_months)).getText().toString());
            assertEquals(page > 0, shown().findViewById(R.id.Tv_growthLeft).getVisibility() == View.VISIBLE);
            assertEquals(page < 2, shown().findViewById(R.id.Tv_growthRight).getVisibility() == View.VISIBLE);
            RecyclerView rows = laidOut(shown(), R.id.Rv_zaizava_growth);
            // laidOut only waits for a first child, so this also waits for row 8, whose header
            // text is read below.
            Wait.until(() -> rows.findViewHolderForAdapterPosition(8) != null);
            assertEquals(10, rows.getAdapter().getItemCount());
            assertEquals("PHYSICAL", text(rows, 0, R.id.section_text));
            assertEquals(first[page], text(rows, 1, R.id.Tv_wellness));
            assertEquals("SENSORY", text(rows, 4, R.id.section_text));
            assertEquals("LANGUAGE", text(rows, 8, R.id.section_text));
        }
        // Two left taps go from page 2 back to page 0, where the left arrow must be hidden again.
        tap(R.id.Tv_growthLeft);
        tap(R.id.Tv_growthLeft);
        assertEquals("0-3 Months", ((TextView) shown().findViewById(R.id.Tv_months)).getText().toString());
        assertEquals(View.GONE, shown().findViewById(R.id.Tv_growthLeft).getVisibility());
    }

    @Test
    public void babyDetailAndInsuranceOpenSearchFiltersAndBackReturnsThenLeaves() throws Exception {
        tap(R.id.Iv_babyDetail);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.Fl_layout) instanceof BabyDetail);
        assertEquals("Baby Detail", title());
        back();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.Fl_layout) instanceof About);
        // Back from baby detail restores the About section and its "Zaizava" title.
        assertEquals("Zaizava", title());

        tap(R.id.Iv_appointment);
        Fragment insurance = activity.getSupportFragmentManager().findFragmentById(R.id.Fl_layout);
        assertTrue(insurance instanceof InsuranceAdvocacyFragment);
        assertEquals(View.VISIBLE, shown().findViewById(R.id.layout_insurance).getVisibility());
        RecyclerView hospitals = laidOut(shown(), R.id.recycler_insurance);
        assertEquals(4, hospitals.getAdapter().getItemCount());
        ((EditText) shown().findViewById(R.id.search_by_name)).setText("ganga");
        // Typing "ganga" must narrow the list to one hospital. The wait covers both the adapter
        // count and the laid-out children, so row 0 is the filtered row when it is read.
        Wait.until(() -> hospitals.getAdapter().getItemCount() == 1 && hospitals.getChildCount() == 1);
        assertEquals("Ganga Hospital", text(hospitals, 0, R.id.hospital_name));
        ((EditText) shown().findViewById(R.id.search_by_name)).setText("");
        assertEquals(4, hospitals.getAdapter().getItemCount());

        // The first back leaves insurance for About without finishing. The second back, made from
        // About, finishes the activity.
        back();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.Fl_layout) instanceof About);
        assertFalse(activity.isFinishing());
        back();
        assertTrue(activity.isFinishing());
    }
}
