/*
 * Robolectric tests for ListDocuments, the screen that lists a patient's uploaded files by
 * category. The upload() helpers post files straight to the backend's upload endpoint for the
 * patient in Wait.PATIENT, and open() waits for the category spinner to fill. The tests check the
 * spinner entries and lock for each "type". They check that picking a category lists only that
 * category's files, dated today, and that tapping a row opens the right viewer. Images open in an
 * ImageFragment dialog; other files open in WebviewActivity. The row and tap helpers come from
 * DoctorAppointmentFlowTest, and read() here is also used by DocumentUploadActivityTest.
 */
package com.briderix.health.jotno.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.Wait;
import com.briderix.health.jotno.fragment.ImageFragment;
import com.briderix.health.jotno.model.DoctorModel;
import com.briderix.health.jotno.utils.Config;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import standin.Backend;

import static com.briderix.health.jotno.appointment.DoctorAppointmentFlowTest.row;
import static com.briderix.health.jotno.appointment.DoctorAppointmentFlowTest.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListDocumentsTest {

    /**
     * Formatted once per class load in the form the rows show; day 5 of month 3 gives "05-03-"
     * followed by the four-digit year.
     */
    private static final String TODAY = new SimpleDateFormat("dd-MM-yyyy").format(new Date());

    @Before
    public void signIn() throws Exception {
        Wait.signedIn();
    }

    private ListDocuments open(String type) throws Exception {
        ListDocuments activity = Robolectric.buildActivity(ListDocuments.class, new Intent().putExtra("type", type)).setup().get();
        // Categories load asynchronously, so the spinner has no adapter until they arrive.
        Wait.until(() -> spinner(activity).getAdapter() != null);
        return activity;
    }

    private static Spinner spinner(ListDocuments activity) {
        return activity.findViewById(R.id.select_category);
    }

    /**
     * Collects every spinner label in order, including the "Please select" placeholder at position
     * 0.
     */
    private static List<String> categories(ListDocuments activity) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < spinner(activity).getCount(); i++) {
            shown.add(((DoctorModel) spinner(activity).getItemAtPosition(i)).getCodedesc());
        }
        return shown;
    }

    /** Uploads a file for the patient as DocumentUploadActivity does; returns its bytes. */
    private static byte[] upload(String category, String name) throws Exception {
        return upload(category, name, ("content of " + name).getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] upload(String category, String name, byte[] bytes) throws Exception {
        // The patient and category go into the path and the name into the query; for DTY01 and
        // rx-april.pdf, that is NEWDOCUMENTUPLOAD + patient + "/DTY01?fileName=rx-april.pdf".
        HttpURLConnection post = (HttpURLConnection) new URL(new Config().NEWDOCUMENTUPLOAD + Wait.PATIENT + "/" + category + "?fileName=" + name).openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        // Closing the request body before reading the response sends the whole upload first.
        try (OutputStream out = post.getOutputStream()) {
            out.write(bytes);
        }
        // The response body must contain "Success", or the test fails here rather than later at
        // the list.
        assertTrue(new String(read(post.getInputStream()), StandardCharsets.UTF_8).contains("Success"));
        return bytes;
    }

    static byte[] read(InputStream in) throws Exception {
        // Closes the stream it is handed, so callers pass a freshly opened stream and do not close
        // it themselves.
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies one byte at a time until read() returns -1 at end of stream; an empty stream
            // yields an empty array.
            for (int b; (b = stream.read()) >= 0; ) {
                out.write(b);
            }
            return out.toByteArray();
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void myReportsOffersOnlyPrescriptionsTestReportsAndScanImages() throws Exception {
        ListDocuments activity = open("My Reports");
        assertEquals("Reports", activity.getSupportActionBar().getTitle());
        // "My Reports" offers three categories after the placeholder and leaves the spinner
        // enabled.
        assertEquals(Arrays.asList("Please select", "Prescriptions", "Test Reports", "Scan Images"), categories(activity));
        assertTrue(spinner(activity).isEnabled());
    }

    @Test
    public void pastPrescriptionsLocksPrescriptionsAndListsThemAtOnce() throws Exception {
        upload("DTY01", "rx-april.pdf");
        // The DTY02 upload exists only to prove that the locked Prescriptions list leaves it out.
        upload("DTY02", "lipid-profile.pdf");
        ListDocuments activity = open("Past Prescriptions");
        RecyclerView list = activity.findViewById(R.id.past_libraries);
        // The rows arrive without any category tap, because "Past Prescriptions" preselects and
        // locks the category.
        Wait.until(() -> row(list, "File Name: rx-april.pdf") != null);
        assertEquals("Prescriptions", ((DoctorModel) spinner(activity).getSelectedItem()).getCodedesc());
        assertFalse(spinner(activity).isEnabled());
        assertEquals("Prescriptions", text(row(list, "File Name: rx-april.pdf"), R.id.category));
        assertEquals(TODAY, text(row(list, "File Name: rx-april.pdf"), R.id.date));
        // A null row shows the DTY02 file was filtered out, not just listed further down.
        assertNull(row(list, "File Name: lipid-profile.pdf"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pastLibrariesListsAPickedCategoryAndOpensImagesAndOtherFiles() throws Exception {
        // A 60 by 40 image filled with one colour, so any pixel of the shown picture can be
        // compared with it.
        Bitmap drawn = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        drawn.eraseColor(0xFF3366CC);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        drawn.compress(Bitmap.CompressFormat.PNG, 100, png);
        byte[] image = upload("DTY03", "chest-xray.png", png.toByteArray());
        byte[] scan = upload("DTY03", "ct-scan.pdf");
        ListDocuments activity = open("Past Libraries");
        RecyclerView list = activity.findViewById(R.id.past_libraries);
        assertEquals(Arrays.asList("Please select", "Prescriptions", "Test Reports", "Scan Images", "Spend Receipts",
                "Discharge Summaries", "Other Documents"), categories(activity));

        // Position 3 is "Scan Images" in the list above, matching the DTY03 uploads.
        spinner(activity).setSelection(3);
        Wait.until(() -> row(list, "File Name: chest-xray.png") != null && row(list, "File Name: ct-scan.pdf") != null);
        assertEquals("Scan Images", text(row(list, "File Name: ct-scan.pdf"), R.id.category));
        assertEquals(TODAY, text(row(list, "File Name: ct-scan.pdf"), R.id.date));

        tap(list, "File Name: chest-xray.png");
        Wait.until(() -> activity.getSupportFragmentManager().findFragmentByTag("slideshow") != null);
        Fragment shown = activity.getSupportFragmentManager().findFragmentByTag("slideshow");
        assertTrue(shown instanceof ImageFragment);
        String imageUrl = shown.getArguments().getString("images");
        // The image URL joins IMAGEDOMAIN and "uploads/" with no slash between them, while the
        // file URL further down keeps "/uploads/"; both forms are asserted exactly.
        assertEquals(new Config().IMAGEDOMAIN + "uploads/" + Wait.PATIENT + "/DTY03/chest-xray.png", imageUrl);
        assertArrayEquals(image, read(new URL(imageUrl).openStream()));
        ImageView preview = ((DialogFragment) shown).getDialog().findViewById(R.id.image_preview);
        // Glide cross-fades from the placeholder to the picture
        Wait.until(() -> preview.getDrawable() instanceof TransitionDrawable);
        Drawable picture = ((TransitionDrawable) preview.getDrawable()).getDrawable(1);
        // Sizes above 100 show the preview is laid out larger than the 60 by 40 source.
        assertTrue(preview.getWidth() > 100 && preview.getHeight() > 100);
        // Layer 1 of the cross-fade is the loaded picture; its pixel at (1, 1) must match the
        // uploaded colour.
        assertEquals(0xFF3366CC, ((GlideBitmapDrawable) picture).getBitmap().getPixel(1, 1));

        tap(list, "File Name: ct-scan.pdf");
        // A non-image file starts WebviewActivity with load "documents" and the file's URL in
        // "data".
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("documents", web.getStringExtra("load"));
        String fileUrl = web.getStringExtra("data");
        assertEquals(new Config().IMAGEDOMAIN + "/uploads/" + Wait.PATIENT + "/DTY03/ct-scan.pdf", fileUrl);
        assertArrayEquals(scan, read(new URL(fileUrl).openStream()));
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, web).setup().get();
        // Building the web screen from that intent must load exactly the file URL.
        assertEquals(fileUrl, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void aCategoryWithoutDocumentsListsNoneOfTheLastOnes() throws Exception {
        upload("DTY01", "rx-june.pdf");
        ListDocuments activity = open("Past Libraries");
        RecyclerView list = activity.findViewById(R.id.past_libraries);
        spinner(activity).setSelection(1);
        // Waiting for the Prescriptions row first makes the list non-empty, so the later wait for
        // zero items shows the list was cleared.
        Wait.until(() -> row(list, "File Name: rx-june.pdf") != null);
        // Position 5 is "Discharge Summaries", which has no uploads in this test, so the earlier
        // rows must disappear.
        spinner(activity).setSelection(5);
        Wait.until(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void leavingWhileTheCategoriesLoadClosesTheDialog() throws Exception {
        ActivityController<ListDocuments> screen;
        synchronized (Backend.class) { // the backend answers only once the screen is gone
            screen = Robolectric.buildActivity(ListDocuments.class, new Intent().putExtra("type", "Past Libraries")).setup();
            // setup() returns while the categories request is still unanswered, so the loading
            // dialog is still the latest dialog.
            Dialog loading = ShadowDialog.getLatestDialog();
            // Destroying the screen before any answer must close the loading dialog.
            screen.pause().stop().destroy();
            assertFalse(loading.isShowing());
        }
        // Outside the lock, the late answer still reaches the destroyed screen and sets the
        // spinner's adapter.
        Wait.until(() -> spinner(screen.get()).getAdapter() != null);
    }
}
