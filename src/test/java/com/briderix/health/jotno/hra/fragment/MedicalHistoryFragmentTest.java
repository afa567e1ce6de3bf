/*
 * Tests the medical history section, where each of twelve category rows opens a
 * CustomRecyclerDialog listing that category's codes. openCategory clicks a row, waits until a new
 * dialog of that type is the latest, and returns its list. tick clicks a row's checkbox, and the
 * dialog's submit button posts the ticked codes. stored reads back the medicalhistory records for
 * Wait.PATIENT and keeps med_seg_option from the first entry of each record whose med_seg_code
 * matches, so a save is checked as one joined string such as "MHA04, MHA02". The last test
 * recreates the activity while a category is still loading.
 */
package com.briderix.health.jotno.hra.fragment;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.Wait;
import com.briderix.health.jotno.hra.activity.HRAActivity;
import com.briderix.health.jotno.utils.Config;
import com.briderix.health.jotno.utils.CustomRecyclerDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

import standin.Backend;
import standin.CoreApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MedicalHistoryFragmentTest {

    /**
     * Ordered so index i is category "MH" plus the letter 'A'+i: LL_neurology is MHA, LL_eye is
     * MHB and LL_others, at index 11, is MHL.
     */
    private static final int[] ROWS = {R.id.LL_neurology, R.id.LL_eye, R.id.LL_ent, R.id.LL_dental, R.id.LL_metropolic,
            R.id.LL_cardio, R.id.LL_respiratory, R.id.LL_gastro, R.id.LL_rental, R.id.LL_skin, R.id.LL_boneAndJoints, R.id.LL_others};

    private ActivityController<HRAActivity> controller;
    private HRAActivity activity;

    @Before
    public void open() throws Exception {
        Wait.signedIn();
        controller = Robolectric.buildActivity(HRAActivity.class).setup();
        activity = controller.get();
        activity.findViewById(R.id.llMedicalHistory).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps a category row and returns the list of the dialog it opens. */
    private RecyclerView openCategory(int row) throws Exception {
        // Remembering the previous dialog keeps the wait from ending early on a dialog left open
        // by an earlier category.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(row).performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof CustomRecyclerDialog && ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog().findViewById(R.id.Rv_medicalItem);
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // callers only use rows on screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tick(RecyclerView list, int position) {
        row(list, position).findViewById(R.id.Cb_medicalDialog).performClick();
    }

    private static JSONArray stored(String category) {
        JSONArray found = new JSONArray();
        JSONArray posts = Backend.where(Backend.list("medicalhistory"), "patient_id", Wait.PATIENT);
        for (int i = 0; i < posts.length(); i++) {
            // Only the first entry of each record's list is read; the assertions expect the ticked
            // options joined there as a single string.
            JSONObject entry = posts.optJSONObject(i).optJSONArray("patient_allergy_details_list").optJSONObject(0);
            if (category.equals(entry.optString("med_seg_code"))) {
                found.put(entry.optString("med_seg_option"));
            }
        }
        return found;
    }

    @Test
    public void eachCategoryShowsItsCodesAndSavesTheTickedOnes() throws Exception {
        // For each category the dialog must list as many rows as CoreApi.codes returns, and its
        // last row must show the last code_desc; dismissing it keeps openCategory's wait from
        // matching it again.
        for (int i = 0; i < ROWS.length; i++) {
            JSONArray codes = CoreApi.codes("MH" + (char) ('A' + i));
            RecyclerView list = openCategory(ROWS[i]);
            assertEquals(codes.length(), list.getAdapter().getItemCount());
            TextView last = row(list, codes.length() - 1).findViewById(R.id.Tv_medicalDialog);
            assertEquals(codes.getJSONObject(codes.length() - 1).getString("code_desc"), last.getText().toString());
            ShadowDialog.getLatestDialog().dismiss();
        }

        RecyclerView list = openCategory(R.id.LL_neurology);
        // Ticking position 3 and then position 1 saves "MHA04, MHA02": position p carries code
        // number p+1, and options are joined in tick order, not list order.
        tick(list, 3);
        tick(list, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.Bt_dialogSubmit).performClick();
        Wait.until(() -> "Medical history saved".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The last value is read because earlier tests may already have stored MHA records.
        assertEquals("MHA04, MHA02", stored("MHA").getString(stored("MHA").length() - 1));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void noneHasNoBoxAndClosesTheDialog() throws Exception {
        int before = Backend.list("medicalhistory").length();
        RecyclerView list = openCategory(R.id.LL_eye);
        // Row 0 shows None with an invisible checkbox; ticking row 1 twice leaves it unchecked,
        // and clicking None's text closes the dialog without adding a record.
        assertEquals("None", ((TextView) row(list, 0).findViewById(R.id.Tv_medicalDialog)).getText().toString());
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.Cb_medicalDialog).getVisibility());
        tick(list, 1);
        tick(list, 1);
        assertFalse(((CheckBox) row(list, 1).findViewById(R.id.Cb_medicalDialog)).isChecked());
        row(list, 0).findViewById(R.id.Tv_medicalDialog).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(before, Backend.list("medicalhistory").length());
    }

    @Test
    public void othersTakesOneWeightOption() throws Exception {
        int before = stored("MHL").length();
        RecyclerView list = openCategory(R.id.LL_others);
        // In others, ticking position 2 toasts "Select  Ok" (with two spaces); also ticking
        // position 3 toasts a warning, and submitting then repeats it and leaves the dialog open.
        tick(list, 2);
        assertEquals("Select  Ok", ShadowToast.getTextOfLatestToast());
        tick(list, 3);
        assertEquals("Please Select any one weight detail", ShadowToast.getTextOfLatestToast());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.Bt_dialogSubmit).performClick();
        assertEquals("Please Select any one weight detail", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // Position 2 is unticked and position 1 ticked while 3 stays ticked; resetting toasts
        // first proves the warning after this submit is new.
        tick(list, 2);
        tick(list, 1);
        ShadowToast.reset();
        dialog.findViewById(R.id.Bt_dialogSubmit).performClick();
        assertEquals("Please Select any one weight detail", ShadowToast.getTextOfLatestToast());
        tick(list, 1);
        tick(list, 2);

        // At this submit positions 3 and 4 are ticked, 3 left from earlier, so one new record
        // holds "MHL04, MHL05".
        tick(list, 2);
        tick(list, 4);
        dialog.findViewById(R.id.Bt_dialogSubmit).performClick();
        Wait.until(() -> "Medical history saved".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(before + 1, stored("MHL").length());
        assertEquals("MHL04, MHL05", stored("MHL").getString(before));
    }

    @Test
    public void aRecycledRowKeepsItsTickAndLook() throws Exception {
        RecyclerView list = openCategory(R.id.LL_eye);
        tick(list, 1);
        // The holders for positions 0 and 1 are rebound to 1 and 2, as recycling would do; the
        // former None holder must then show position 1's tick and copy the plain text size and
        // colour of the holder now at 2.
        RecyclerView.ViewHolder none = list.findViewHolderForAdapterPosition(0), ticked = list.findViewHolderForAdapterPosition(1);
        RecyclerView.Adapter adapter = list.getAdapter();
        adapter.onBindViewHolder(ticked, 2);
        adapter.onBindViewHolder(none, 1);
        CheckBox box = none.itemView.findViewById(R.id.Cb_medicalDialog);
        TextView text = none.itemView.findViewById(R.id.Tv_medicalDialog), plain = ticked.itemView.findViewById(R.id.Tv_medicalDialog);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertTrue(box.isChecked());
        assertEquals(plain.getTextSize(), text.getTextSize(), 0);
        assertEquals(plain.getCurrentTextColor(), text.getCurrentTextColor());
        ShadowDialog.getLatestDialog().findViewById(R.id.Bt_dialogSubmit).performClick();
        Wait.until(() -> "Medical history saved".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Only position 1 was ticked, so the saved option is MHB02.
        assertEquals("MHB02", stored("MHB").getString(stored("MHB").length() - 1));
    }

    @Test
    public void turningTheScreenWhileACategoryLoadsKeepsTheAppUp() throws Exception {
        AtomicBoolean answered = new AtomicBoolean();
        // Registering before the click lets the listener catch the category request finishing even
        // after recreate replaces the activity.
        Config.requestQueue(activity).addRequestFinishedListener(request -> answered.set(true));
        activity.findViewById(R.id.LL_cardio).performClick();
        controller.recreate();
        Wait.until(answered::get);
    }
}
