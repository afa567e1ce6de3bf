/*
 * Drives the login screen under Robolectric: logIn fills the email and password fields and clicks
 * the login button, and each test then checks field errors, a toast, or the session the activity
 * saved. The saved session is read from the "SquareGroup" preferences and is followed by the start
 * of DiamoundActivity. Each test first calls Backend.start() and reopens the same preferences file
 * that the assertions read. error is static because other tests in this package also call it to
 * read a TextInputLayout's error text.
 */
package com.briderix.health.jotno.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.Wait;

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
public class MainActivityTest {

    private SharedPreferences prefs;

    @Before
    public void start() throws Exception {
        Backend.start();
        // The file name must match what the activity writes. Otherwise every session assertion
        // would read an empty store and get its default, "" or 0.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("SquareGroup", Context.MODE_PRIVATE);
    }

    /**
     * Returns null when the layout shows no error, so tests can assertNull once a field is
     * corrected. The id must belong to a TextInputLayout, or the cast fails.
     */
    static String error(Activity activity, int layout) {
        CharSequence error = ((TextInputLayout) activity.findViewById(layout)).getError();
        return error == null ? null : error.toString();
    }

    /** Types into the login form and taps Login. */
    static void logIn(MainActivity activity, String email, String password) {
        ((EditText) activity.findViewById(R.id.Et_email)).setText(email);
        ((EditText) activity.findViewById(R.id.Et_password)).setText(password);
        activity.findViewById(R.id.Bt_login).performClick();
    }

    @Test
    public void theSeedAccountLogsInAndOpensHome() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        logIn(activity, "rahim@example.com", "secret123");
        // Login completes asynchronously. The activity finishing itself is the signal that the
        // session was saved and the next screen started.
        Wait.until(activity::isFinishing);

        assertEquals(DiamoundActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The seed account is expected to map to the patient id Wait.PATIENT, which the other
        // tests also use.
        assertEquals(Wait.PATIENT, prefs.getString("userId", ""));
        assertEquals("rahim@example.com", prefs.getString("emailData", ""));
        assertEquals("secret123", prefs.getString("passwordData", ""));
        assertEquals("GEN01", prefs.getString("gender_select", ""));
        assertEquals(34, prefs.getInt("age", 0));
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Validation goes field by field. An empty email flags only the email layout, and on the
        // next click that error is cleared before the password error is set.
        logIn(activity, "", "secret123");
        assertEquals("Please fill this field", error(activity, R.id.layout_email));
        logIn(activity, "rahim@example.com", "");
        assertNull(error(activity, R.id.layout_email));
        assertEquals("Please fill this field", error(activity, R.id.layout_password));

        // A wrong password passes local validation, since the password error is cleared, and is
        // refused with a toast. Nothing is stored in prefs and the screen stays open.
        logIn(activity, "rahim@example.com", "wrong-one");
        Wait.until(() -> "Invalid password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(error(activity, R.id.layout_password));
        assertFalse(prefs.contains("userId"));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aStoredUserGoesStraightHome() throws Exception {
        // With a session already saved, the screen forwards during setup, so no click or wait is
        // needed before reading the started intent.
        Wait.signedIn();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DiamoundActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
