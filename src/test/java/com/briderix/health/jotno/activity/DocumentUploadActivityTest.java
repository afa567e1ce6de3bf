/*
 * Robolectric tests for DocumentUploadActivity, driven by the "type" extra that HomeActivity and
 * InformationActivity send. Each test first opens the screen through open(), which signs in and
 * waits for the category spinner to get its adapter. It then checks which category is preselected
 * and whether the spinner is locked. Next, choose() feeds a temporary file through the picker and
 * waits for the "Uploaded" toast. served() then fetches the stored copy back from the image host,
 * and the bytes are compared. Last, viewUploaded() checks which "type" the screen passes on to
 * ListDocuments.
 */
package com.briderix.health.jotno.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Spinner;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.Wait;
import com.briderix.health.jotno.model.DoctorModel;
import com.briderix.health.jotno.utils.Config;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.Backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DocumentUploadActivityTest {

    /**
     * Gives each test its own directory, deleted afterwards, so files named in one test never
     * collide with another's.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private DocumentUploadActivity open(String type) throws Exception {
        // Runs before the activity is built, because setup() runs the activity's creation with
        // whatever session state exists at that moment.
        Wait.signedIn();
        DocumentUploadActivity activity = Robolectric.buildActivity(DocumentUploadActivity.class,
                new Intent().putExtra("type", type)).setup().get();
        // The spinner's adapter is only set once the categories arrive asynchronously, so
        // selected() would find no item if it ran before this wait.
        Wait.until(() -> category(activity).getAdapter() != null);
        return activity;
    }

    private static Spinner category(Activity activity) {
        return activity.findViewById(R.id.upload_category);
    }

    private static String selected(Activity activity) {
        // Items are DoctorModel objects; their codedesc is the label the tests compare, such as
        // "Prescriptions".
        return ((DoctorModel) category(activity).getSelectedItem()).getCodedesc();
    }

    /** Taps "Choose file", answers the picker with a new file, and waits for the upload's answer. */
    private byte[] choose(Activity activity, String name) throws Exception {
        // Deriving the content from the name makes every file distinct, e.g. "content of
        // rx-march.pdf", so served() cannot match another test's upload by accident.
        byte[] bytes = ("content of " + name).getBytes(StandardCharsets.UTF_8);
        File file = folder.newFile(name);
        Files.write(file.toPath(), bytes);
        activity.findViewById(R.id.choose_file).performClick();
        // The click starts a chooser for a result, and the real request sits wrapped in its
        // EXTRA_INTENT, hence the unwrap before checking for ACTION_GET_CONTENT.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) picker.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // Answers the chooser as the system picker would, handing back a file Uri for the new
        // file.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // String.valueOf turns a missing toast into "null", so polling before any toast exists
        // just keeps waiting instead of throwing.
        Wait.until(() -> "Uploaded".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        return bytes;
    }

    /** The file the backend serves on the web host for this patient, category and name. */
    private static byte[] served(String category, String name) throws Exception {
        // Narrows the backend's "uploads" records to this test patient and then to the given
        // category code.
        JSONArray kept = Backend.where(Backend.where(Backend.list("uploads"), "patient_id", Wait.PATIENT), "category", category);
        for (int i = 0; i < kept.length(); i++) {
            String location = kept.getJSONObject(i).getString("documentLocation");
            // Matching on "/" + name keeps "ax.pdf" from matching a request for "x.pdf".
            if (location.endsWith("/" + name)) {
                // The stored location is appended to IMAGEDOMAIN as it stands, and the bytes are
                // read with ListDocumentsTest.read.
                return ListDocumentsTest.read(new URL(new Config().IMAGEDOMAIN + location).openStream());
            }
        }
        throw new AssertionError(name + " was not kept under " + category);
    }

    private static String viewUploaded(Activity activity) {
        activity.findViewById(R.id.view_uploaded).performClick();
        // Takes the next started intent off the shadow's queue, so each call sees only the intent
        // started by its own click.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListDocuments.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("type");
    }

    @Test
    public void prescriptionUploadsUnderLockedPrescriptionsAndViewsPastPrescriptions() throws Exception {
        DocumentUploadActivity activity = open("Prescription");
        assertEquals("Upload Prescription", activity.getSupportActionBar().getTitle());
        // The "Prescription" type preselects Prescriptions and disables the spinner, so the user
        // cannot change the category.
        assertEquals("Prescriptions", selected(activity));
        assertFalse(category(activity).isEnabled());

        byte[] bytes = choose(activity, "rx-march.pdf");
        assertArrayEquals(bytes, served("DTY01", "rx-march.pdf"));
        assertEquals("Past Prescriptions", viewUploaded(activity));
    }

    @Test
    public void documentsAsksForACategoryThenUploadsUnderTheChosenOne() throws Exception {
        DocumentUploadActivity activity = open("Documents");
        assertTrue(category(activity).isEnabled());
        // Choosing a file before picking a category must only toast; the null check below proves
        // no picker was started.
        activity.findViewById(R.id.choose_file).performClick();
        assertEquals("Please select a category", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // Position 2 is asserted to be "Test Reports", and that upload is then expected under code
        // DTY02.
        category(activity).setSelection(2);
        assertEquals("Test Reports", selected(activity));
        byte[] bytes = choose(activity, "blood-count.pdf");
        assertArrayEquals(bytes, served("DTY02", "blood-count.pdf"));
        // Both "Documents" and "SpendReceipt" lead to "Past Libraries"; only "Prescription" leads
        // to "Past Prescriptions".
        assertEquals("Past Libraries", viewUploaded(activity));
    }

    @Test
    public void spendReceiptUploadsUnderTheLockedReceiptsCategory() throws Exception {
        DocumentUploadActivity activity = open("SpendReceipt");
        assertEquals("Spend Receipts", selected(activity));
        assertFalse(category(activity).isEnabled());

        byte[] bytes = choose(activity, "pharmacy-bill.jpg");
        assertArrayEquals(bytes, served("DTY04", "pharmacy-bill.jpg"));
        assertEquals("Past Libraries", viewUploaded(activity));
    }
}
