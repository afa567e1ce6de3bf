package com.briderix.health.jotno;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import standin.Backend;

/** Test helpers: the stand-in backend, a signed-in patient, and waiting for Volley's answers. */
public final class Wait {

    public static final String PATIENT = "PAT001";

    private Wait() {
    }

    /** Starts the stand-in backend and stores the seed patient as signed in. */
    public static void signedIn() throws Exception {
        Backend.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("SquareGroup", Context.MODE_PRIVATE)
                .edit().putString("userId", PATIENT).putString("emailData", "rahim@example.com")
                .putString("passwordData", "secret123").putString("gender_select", "GEN01").putInt("age", 34).commit();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for the server's answer");
    }
}
