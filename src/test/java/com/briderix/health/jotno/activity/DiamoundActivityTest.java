/*
 * Tests the home screen of nine image tiles: their pictures, the information screen shown on a
 * service's first tap, where the other tiles and links lead, and the options menu with its log-out
 * dialog and More submenu. Each test signs in and builds a fresh DiamoundActivity. tap empties
 * Robolectric's queue of started intents before clicking, so it returns only what that click
 * started. Every service tile is tapped twice, with InformationActivity built between the taps.
 */
package com.briderix.health.jotno.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.widget.ImageButton;
import android.widget.TextView;

import com.briderix.health.jotno.R;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.briderix.health.jotno.Wait;
import com.briderix.health.jotno.appointment.AppointmentActivity;
import com.briderix.health.jotno.appointment.AppointmentViewActivity;
import com.briderix.health.jotno.hra.activity.HRAActivity;
import com.briderix.health.jotno.hra.prelim.PrelimActivity;
import com.briderix.health.jotno.zaizava.activity.FirstActivity;
import com.briderix.health.jotno.zaizava.activity.ZaizovaPregnantDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiamoundActivityTest {

    /**
     * The order matters, because the image test pairs each id with the drawable at the same index
     * of its images array.
     */
    private static final int[] TILES = {R.id.Bt_prescription, R.id.Bt_diagnosis, R.id.Bt_teleMed, R.id.Bt_doctor,
            R.id.Bt_Ecomerce, R.id.Bt_file, R.id.Bt_zai, R.id.Bt_adult, R.id.Bt_mother};

    private DiamoundActivity activity;

    @Before
    public void open() throws Exception {
        Wait.signedIn();
        activity = Robolectric.buildActivity(DiamoundActivity.class).setup().get();
    }

    private Intent tap(int id) {
        // getNextStartedActivity removes the intent it returns, so looping until null empties the
        // queue.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drops what earlier taps started
        }
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void showsItsTitleAndTheNineTileImages() throws Exception {
        assertEquals("Jotno", activity.getTitle().toString());
        int[] images = {R.drawable.prescription_diamond, R.drawable.icon10, R.drawable.telemed_diamond, R.drawable.appointment_diamond,
                R.drawable.ecart_diamond, R.drawable.icon4, R.drawable.icon_zaizova, R.drawable.icon_adualt, R.drawable.icon_bcoh};
        // Glide may wrap the picture in a drawable of its own that draws it
        Wait.until(() -> ((ImageButton) activity.findViewById(TILES[8])).getDrawable().getCurrent() instanceof GlideBitmapDrawable);
        // The wait watched only the last tile, so here every tile must already show a
        // GlideBitmapDrawable or the test fails.
        for (int i = 0; i < TILES.length; i++) {
            Drawable shown = ((ImageButton) activity.findViewById(TILES[i])).getDrawable().getCurrent();
            assertTrue("tile " + i + " shows " + shown, shown instanceof GlideBitmapDrawable);
            Bitmap own = BitmapFactory.decodeResource(activity.getResources(), images[i]);
            // Only the pixel at (1, 1) is compared, so Glide's bitmap passes whenever that pixel
            // matches the resource's, whatever its size.
            assertEquals(own.getPixel(1, 1), ((GlideBitmapDrawable) shown).getBitmap().getPixel(1, 1));
        }
    }

    @Test
    public void theFirstTapExplainsTheServiceAndLaterTapsGoStraightOn() throws Exception {
        // tile, information type, later target (null: the dialer), extra name, extra value
        Object[][] rows = {
                {R.id.Bt_prescription, "Prescription", DocumentUploadActivity.class, "type", "Prescription"},
                {R.id.Bt_diagnosis, "diagnosis", AppointmentActivity.class, "value", "diagnosis"},
                {R.id.Bt_doctor, "doctor", AppointmentActivity.class, "value", "doctor"},
                {R.id.Bt_teleMed, "Telemedicine", null, null, "tel:18005550199"},
                {R.id.Bt_Ecomerce, "Ecommerce", WebviewActivity.class, "load", "Store"},
        };
        // Each row taps its tile twice. The first tap must open InformationActivity with the
        // service's type. The second, made after that activity was created and set up, must reach
        // the row's target.
        for (Object[] row : rows) {
            Intent info = tap((int) row[0]);
            assertEquals(InformationActivity.class.getName(), info.getComponent().getClassName());
            assertEquals(row[1], info.getStringExtra("type"));
            Robolectric.buildActivity(InformationActivity.class, info).setup();

            Intent next = tap((int) row[0]);
            // A null target marks the telemedicine tile, which opens the dialer with a tel: URI
            // instead of an app screen.
            if (row[2] == null) {
                assertEquals(Intent.ACTION_DIAL, next.getAction());
                assertEquals(row[4], next.getDataString());
            } else {
                assertEquals(((Class<?>) row[2]).getName(), next.getComponent().getClassName());
                // The extra's name depends on the target: "type", "value" or "load".
                assertEquals(row[4], next.getStringExtra((String) row[3]));
            }
        }
    }

    @Test
    public void theOtherTilesOpenTheirScreens() throws Exception {
        // These entries reach their target on a single tap. A null extra name means the intent
        // must carry no extras at all.
        Object[][] rows = {
                {R.id.Bt_file, DocumentUploadActivity.class, "type", "Documents"},
                {R.id.Bt_adult, AppointmentViewActivity.class, "value", "explore"},
                {R.id.Bt_mother, AppointmentViewActivity.class, "value", "explore"},
                {R.id.Tv_expJotno, AppointmentViewActivity.class, "value", "explore"},
                {R.id.Bt_zai, FirstActivity.class, null, null},
                {R.id.Tv_advocacy, WebviewActivity.class, "load", "Advocacy"},
        };
        for (Object[] row : rows) {
            Intent next = tap((int) row[0]);
            assertEquals(((Class<?>) row[1]).getName(), next.getComponent().getClassName());
            if (row[2] != null) {
                assertEquals(row[3], next.getStringExtra((String) row[2]));
            } else {
                // getExtras() is null only when no extra was ever put, so even an extra with an
                // empty value fails here.
                assertNull(next.getExtras());
            }
        }
    }

    @Test
    public void theMenuHidesUnusedItemsAndLogOutAsksFirst() throws Exception {
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drops the permission request of onCreate
        }
        Menu menu = shadowOf(activity).getOptionsMenu();
        assertNotNull(menu.findItem(R.id.log_out));
        // findItem still finds hidden items, so null here means each of these ids is not in the
        // menu at all.
        for (int id : new int[]{R.id.notifications, R.id.video_call, R.id.chat, R.id.call, R.id.update}) {
            assertNull(menu.findItem(id));
        }

        shadowOf(activity).clickMenuItem(R.id.log_out);
        // getLatestDialog returns the most recently shown dialog, which is the confirmation opened
        // by the click above.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure want to Log Out?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The negative button comes first: the dialog must close, the sign-in must remain, and
        // nothing may be started.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // AlertDialog buttons dismiss the dialog through a message posted to the main looper, so
        // the looper is idled before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(activity.getSharedPreferences("SquareGroup", 0).contains("userId"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(activity).clickMenuItem(R.id.log_out);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button must clear userId and start MainActivity in a new task that replaces
        // the back stack.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.getSharedPreferences("SquareGroup", 0).contains("userId"));
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, login.getFlags());
    }

    @Test
    public void theMoreMenuOpensTheOtherScreensAndTheDashboardLeadsOnToHra() throws Exception {
        // The rows follow the submenu's order, and the loop below checks ids, titles and count
        // against them.
        Object[][] rows = {
                {R.id.dashboard_home, "Dashboard", HomeActivity.class},
                {R.id.upgrade_premium, "Upgrade to Premium", UpgradePremium.class},
                {R.id.change_password, "Change Password", ChangePassword.class},
                {R.id.refer_doctor, "Refer Doctor", ReferDoctor_Activity.class},
                {R.id.new_doctor, "New Doctor", NewDoctorActivity.class},
                {R.id.medical_history, "Medical History", PrelimActivity.class},
                {R.id.pregnancy_details, "Pregnancy Details", ZaizovaPregnantDetails.class},
        };
        // The More item must be visible as well as present in the menu.
        MenuItem more = shadowOf(activity).getOptionsMenu().findItem(R.id.main_page_more);
        assertTrue(more.isVisible());
        SubMenu entries = more.getSubMenu();
        // An extra or missing submenu entry fails here, before the titles are compared.
        assertEquals(rows.length, entries.size());
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i][0], entries.getItem(i).getItemId());
            assertEquals(rows[i][1], entries.getItem(i).getTitle().toString());
        }

        Intent dashboard = null;
        for (Object[] row : rows) {
            while (shadowOf(activity).getNextStartedActivity() != null) {
                // drops what earlier taps started
            }
            shadowOf(activity).clickMenuItem((int) row[0]);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(((Class<?>) row[2]).getName(), next.getComponent().getClassName());
            // Each started screen is also created and set up from its intent, so a screen that
            // fails on that intent fails the test.
            Robolectric.buildActivity((Class<? extends Activity>) row[2], next).setup();
            // Keeps the first row's intent, the Dashboard entry, to build HomeActivity from it
            // after the loop.
            if (dashboard == null) {
                dashboard = next;
            }
        }

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, dashboard).setup().get();
        home.findViewById(R.id.Iv_hra).performClick();
        // Tapping the Iv_hra image on HomeActivity must start HRAActivity.
        assertEquals(HRAActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
