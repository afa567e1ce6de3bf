/*
 * Tests ChangePassword against the backend started by Wait.signedIn. Each test signs in the seed
 * patient, opens the screen, fills the three fields through submit and clicks Bt_submit. Field
 * errors are read through MainActivityTest.error and the server's stored password through
 * CoreApi.patient. The @After step restores the seed password, because all tests share that
 * patient record.
 */
package com.briderix.health.jotno.activity;

import android.content.Intent;
import android.widget.EditText;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.CoreApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    private ChangePassword activity;

    @Before
    public void open() throws Exception {
        Wait.signedIn();
        activity = Robolectric.buildActivity(ChangePassword.class).setup().get();
    }

    @After
    public void restoreTheSeedPassword() throws Exception {
        CoreApi.patient(Wait.PATIENT).put("password", "secret123");
    }

    private void submit(String old, String fresh, String confirm) {
        ((EditText) activity.findViewById(R.id.Et_old_password)).setText(old);
        ((EditText) activity.findViewById(R.id.Et_new_password)).setText(fresh);
        ((EditText) activity.findViewById(R.id.Et_confirm_new_password)).setText(confirm);
        // Field errors are asserted straight after this click without waiting, so the screen sets
        // them during the click itself.
        activity.findViewById(R.id.Bt_submit).performClick();
    }

    @Test
    public void eachWrongEntryShowsItsError() throws Exception {
        // The old-password error appears at once, with no wait for the server, so the first check
        // compares against the password stored at sign-in.
        submit("secret999", "newpass1", "newpass1");
        assertEquals("Invalid Old Password", MainActivityTest.error(activity, R.id.layout_old_password));
        // Each new submission must clear the error of the field fixed since the previous one, as
        // the assertNull lines check.
        submit("secret123", "short", "short");
        assertNull(MainActivityTest.error(activity, R.id.layout_old_password));
        // Five characters is below the six-character minimum; the valid new password used in these
        // tests has eight.
        assertEquals("password need minimum 6 digit", MainActivityTest.error(activity, R.id.layout_new_password));
        submit("secret123", "newpass1", "newpass2");
        assertNull(MainActivityTest.error(activity, R.id.layout_new_password));
        assertEquals("Confirm password mismatch", MainActivityTest.error(activity, R.id.layout_confirm_new_password));

        // Idles the looper once so that any request these invalid submissions might have sent is
        // answered before the server's password is checked.
        Wait.until(() -> true);
        assertEquals("secret123", CoreApi.patient(Wait.PATIENT).getString("password"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aValidChangeIsStoredAndSignsOut() throws Exception {
        submit("secret123", "newpass1", "newpass1");
        // The toast shows that the server answered, and the checks below rely on that answer
        // having arrived.
        Wait.until(() -> "Password changed successfully".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("newpass1", CoreApi.patient(Wait.PATIENT).getString("password"));
        // Signing out removes userId from the same preferences file that Wait.signedIn wrote.
        assertFalse(activity.getSharedPreferences("SquareGroup", 0).contains("userId"));
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), login.getComponent().getClassName());
        // CLEAR_TASK together with NEW_TASK makes the login screen replace the whole back stack.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, login.getFlags());

        // the login screen now takes the new password only
        MainActivity main = Robolectric.buildActivity(MainActivity.class, login).setup().get();
        // The old password must now be refused, and the refusal is read from the toast.
        MainActivityTest.logIn(main, "rahim@example.com", "secret123");
        Wait.until(() -> "Invalid password".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        MainActivityTest.logIn(main, "rahim@example.com", "newpass1");
        Wait.until(main::isFinishing);
        // A successful login writes userId again; MainActivity finishing is what the wait above
        // watches for.
        assertTrue(activity.getSharedPreferences("SquareGroup", 0).contains("userId"));
    }

    @Test
    public void theServerRefusesAnOldPasswordThatIsNotItsOwn() throws Exception {
        CoreApi.patient(Wait.PATIENT).put("password", "other456");
        submit("secret123", "newpass1", "newpass1");
        // The local check passes because the preferences still hold the sign-in password, so this
        // error can only come from the server refusing. The server's record must stay unchanged.
        Wait.until(() -> "Invalid Old Password".equals(MainActivityTest.error(activity, R.id.layout_old_password)));
        assertEquals("other456", CoreApi.patient(Wait.PATIENT).getString("password"));
    }
}
