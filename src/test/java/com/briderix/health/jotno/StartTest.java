/*
 * Finds the single activity that answers the MAIN/LAUNCHER intent in the app's package, builds it
 * through create, start and resume, and lets posted work run once. It then draws the window's
 * decor view into a PNG under target/ and checks that the launcher is MainActivity. NATIVE
 * graphics mode is what lets the view draw real pixels into the bitmap.
 */
package com.briderix.health.jotno;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import standin.Backend;

import static org.junit.Assert.assertEquals;

/**
 * The start command (see README): starts the stand-ins, launches the app's launcher activity as the
 * manifest names it, and saves a picture of its screen under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void startsTheLauncherAndSavesItsScreen() throws Exception {
        Backend.start();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        // Exactly one launcher activity is expected; zero or several fail here before any screen
        // is built.
        assertEquals(1, found.size());
        // Gives the intent the resolved component, so the built activity receives the same intent
        // a launcher would send.
        launcher.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        Activity activity = Robolectric.buildActivity(Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class), launcher)
                .setup().get();
        // A condition that is already true makes Wait.until idle the main looper once and return,
        // so work posted during setup runs before the picture is taken.
        Wait.until(() -> true);

        View root = activity.getWindow().getDecorView();
        // Bitmap.createBitmap throws when the width or height is 0, so this needs the decor view
        // to have been laid out.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File out = new File("target/screen-" + activity.getClass().getSimpleName() + ".png").getAbsoluteFile();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen of " + activity.getClass().getName() + ": " + out);
        // Checked after the file is written, so the picture exists even when this assertion fails.
        assertEquals("com.briderix.health.jotno.activity.MainActivity", activity.getClass().getName());
    }
}
