/*
 * Robolectric tests for HomeActivity's dashboard, each starting from a fresh signed-in
 * HomeActivity built in open(). tap() clicks a view and returns the activity intent that click
 * started, or null when the click started none. The tests check that the three tabs show one panel
 * at a time, and that each tile reaches its target with the right extra. First-use tiles are
 * checked to route through InformationActivity before reaching their target. The remaining tiles
 * must only toast "Coming Soon", and a separate test checks NewDoctorActivity's heading.
 */
package com.briderix.health.jotno.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.Wait;
import com.briderix.health.jotno.appointment.AppointmentActivity;
import com.briderix.health.jotno.appointment.DoctorAppointment;
import com.briderix.health.jotno.fragment.About;
import com.briderix.health.jotno.hra.activity.HRAActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Rebuilt before every test, so tab state and started intents never carry over between tests.
     */
    private HomeActivity activity;

    @Before
    public void open() throws Exception {
        Wait.signedIn();
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private Intent tap(int id) {
        activity.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, and gives null when the click
        // started nothing, which the "Coming Soon" loop relies on.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void assertPanel(int shown, int selected) {
        // The panel and button arrays are index-aligned: panels[i] belongs to buttons[i], so
        // exactly the matching pair must be visible and selected.
        int[] panels = {R.id.LL_health, R.id.Ll_service, R.id.total_spends};
        int[] buttons = {R.id.Bt_myHealth, R.id.Bt_myService, R.id.Bt_totalSpend};
        for (int i = 0; i < 3; i++) {
            assertEquals(panels[i] == shown ? View.VISIBLE : View.GONE, activity.findViewById(panels[i]).getVisibility());
            assertEquals(buttons[i] == selected, activity.findViewById(buttons[i]).isSelected());
        }
    }

    @Test
    public void theDashboardTabsSwitchPanels() throws Exception {
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_about) instanceof About);
        assertPanel(R.id.LL_health, R.id.Bt_myHealth);
        // Tab taps start no activity; only the panel visibility and button selection matter here.
        tap(R.id.Bt_myService);
        assertPanel(R.id.Ll_service, R.id.Bt_myService);
        tap(R.id.Bt_totalSpend);
        assertPanel(R.id.total_spends, R.id.Bt_totalSpend);
        tap(R.id.Bt_myHealth);
        assertPanel(R.id.LL_health, R.id.Bt_myHealth);
    }

    @Test
    public void eachTileOpensItsScreenOrSaysComingSoon() throws Exception {
        // tile, information type shown first, later target, extra name, extra value
        Object[][] firstUse = {
                {R.id.Iv_appointment, "doctor", AppointmentActivity.class, "value", "doctor"},
                {R.id.Iv_diagnostics, "diagnosis", AppointmentActivity.class, "value", "diagnosis"},
                {R.id.Iv_prescription, "Prescription", DocumentUploadActivity.class, "type", "Prescription"},
        };
        for (Object[] row : firstUse) {
            // The first tap of one of these tiles opens InformationActivity, carrying the
            // explanation type in the "type" extra.
            Intent info = tap((int) row[0]);
            assertEquals(InformationActivity.class.getName(), info.getComponent().getClassName());
            assertEquals(row[1], info.getStringExtra("type"));
            // Setting up InformationActivity with that same intent makes the second tap skip it;
            // InformationActivityTest shows this setup stores the type's key in preferences.
            Robolectric.buildActivity(InformationActivity.class, info).setup();
            // After that setup, the same tile goes straight to its target; row[3] and row[4] give
            // the extra name and value expected there.
            Intent next = tap((int) row[0]);
            assertEquals(((Class<?>) row[2]).getName(), next.getComponent().getClassName());
            assertEquals(row[4], next.getStringExtra((String) row[3]));
        }

        Object[][] rows = {
                {R.id.Iv_hra, HRAActivity.class, null, null},
                {R.id.Iv_advocacy, WebviewActivity.class, "load", "Advocacy"},
                {R.id.Iv_secondary, DoctorAppointment.class, "typeOfDoctor", "DSS"},
                {R.id.Iv_therapist, DoctorAppointment.class, "typeOfDoctor", "DST"},
                {R.id.Iv_specialist, MyFamily.class, null, null},
                {R.id.Ll_uploadReceipt, DocumentUploadActivity.class, "type", "SpendReceipt"},
                {R.id.Iv_imageUpload, DocumentUploadActivity.class, "type", "Documents"},
                {R.id.Ll_dataView, PieChartActivity.class, null, null},
                {R.id.Iv_myDevices, VitalSigns.class, null, null},
                {R.id.dashboard, DashboardStartScreen.class, "type", "dashboard"},
        };
        for (Object[] row : rows) {
            Intent next = tap((int) row[0]);
            assertEquals(((Class<?>) row[1]).getName(), next.getComponent().getClassName());
            // Rows with a null extra name, such as the HRA tile, check only the target class.
            if (row[2] != null) {
                assertEquals(row[3], next.getStringExtra((String) row[2]));
            }
        }

        for (int id : new int[]{R.id.Ll_insuranceClaim, R.id.Iv_wellness, R.id.Iv_ayurveda, R.id.hospital,
                R.id.activity_tracker, R.id.goals, R.id.Iv_foodNutrition, R.id.Iv_myHealthNetwork}) {
            // Clears the previous toast, so the assertion below sees only this tile's toast and
            // not a leftover "Coming Soon" from an earlier tile.
            ShadowToast.reset();
            // A null intent proves these tiles start no screen at all.
            assertNull(tap(id));
            assertEquals("Coming Soon", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void newDoctorActivityShowsItsLayout() throws Exception {
        NewDoctorActivity screen = Robolectric.buildActivity(NewDoctorActivity.class).setup().get();
        // The content frame's first child is the inflated layout root, whose first child is
        // expected to be the heading TextView.
        ViewGroup page = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("New Doctor", ((TextView) page.getChildAt(0)).getText().toString());
    }
}
