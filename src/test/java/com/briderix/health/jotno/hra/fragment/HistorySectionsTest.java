/*
 * Exercises the medication, family and gynecological sections of HRAActivity by clicking answers
 * and checking which views turn VISIBLE or GONE. open writes gender_select and age into the
 * SquareGroup preferences before building the activity, because the gynecological questions shown
 * depend on them. It then opens one section by its header. tap clicks and idles the main looper so
 * visibility changes settle before the next assertion. tapRow sends a down and up touch pair
 * instead, because the family list reacts to touches.
 */
package com.briderix.health.jotno.hra.fragment;

import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.Wait;
import com.briderix.health.jotno.hra.activity.HRAActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Medication history, family history and gynecological history sections of HRAActivity. */
@RunWith(RobolectricTestRunner.class)
public class HistorySectionsTest {

    private HRAActivity activity;

    @Before
    public void signIn() throws Exception {
        // Only sign-in is shared here; each test calls open itself because it needs its own gender
        // and age in place before the activity starts.
        Wait.signedIn();
    }

    private void open(String gender, int age, int header) {
        // commit writes synchronously, so HRAActivity sees these values when it reads them during
        // setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("SquareGroup", Context.MODE_PRIVATE)
                .edit().putString("gender_select", gender).putInt("age", age).commit();
        activity = Robolectric.buildActivity(HRAActivity.class).setup().get();
        tap(header);
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private int shown(int id) {
        return activity.findViewById(id).getVisibility();
    }

    /** A finger's tap on a row: the list picks rows from touches, not clicks. */
    private void tapRow(RecyclerView list, int position) {
        // getChildAt indexes the laid-out children, which match adapter positions only while the
        // list has not scrolled.
        View row = list.getChildAt(position);
        // The touch lands at x 10 and the row's vertical centre in list coordinates; a row with
        // top 96 and height 48 gets y 120.
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        // The up comes 50 ms after the down at the same point, so the pair reads as a short tap on
        // that row.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
        ShadowLooper.idleMainLooper();
    }

    private static int colour(RecyclerView list, int position) {
        // The title's text colour is how the family list marks a chosen row, so the tests compare
        // colours rather than any selection state.
        return ((TextView) list.getChildAt(position).findViewById(R.id.family_item_title)).getCurrentTextColor();
    }

    @Test
    public void medicationHistoryAsksThenSubmitCloses() {
        open("GEN01", 34, R.id.llMedicationHistory);
        // Answering no to the first medication question closes the whole section at once.
        tap(R.id.hist_medicationfirst_no);
        assertEquals(View.GONE, shown(R.id.rlMedicationHistory));

        tap(R.id.llMedicationHistory);
        tap(R.id.hist_medicationfirst_yes);
        // Yes replaces the first question with the second rather than showing both.
        assertEquals(View.GONE, shown(R.id.history_medication_first));
        assertEquals(View.VISIBLE, shown(R.id.history_madication_two));
        tap(R.id.hist_medication_two_yes);
        assertEquals(View.VISIBLE, shown(R.id.layout_histmedication_first_comments));
        AutoCompleteTextView input = activity.findViewById(R.id.autoCompleteTextViewtwo);
        // The suggestion adapter holds three entries, the first being "Name,".
        assertEquals("Name,", input.getAdapter().getItem(0));
        assertEquals(3, input.getAdapter().getCount());
        tap(R.id.Bt_medicationSubmit);
        assertEquals(View.GONE, shown(R.id.rlMedicationHistory));
    }

    @Test
    public void familyRowsTurnRedWhenChosenAndNoneResetsThem() {
        open("GEN01", 34, R.id.llFamilyHistory);
        tap(R.id.hist_family_status_yes);
        RecyclerView list = activity.findViewById(R.id.Fml_appointmentView);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Seven rows are laid out, every title starts opaque white (0xFFFFFFFF), and submit stays
        // hidden until a row is chosen.
        assertEquals(7, list.getChildCount());
        int white = colour(list, 2);
        assertEquals(0xFFFFFFFF, white);
        assertEquals(View.GONE, shown(R.id.Bt_family_submit));

        tapRow(list, 2);
        // Only the tapped row turns red and its neighbour stays white, which is also when submit
        // appears.
        assertEquals(activity.getResources().getColor(R.color.Red), colour(list, 2));
        assertEquals(white, colour(list, 3));
        assertEquals(View.VISIBLE, shown(R.id.Bt_family_submit));

        // Tapping row 0 hides both the list and submit; after answering yes again, row 2 is white,
        // so the earlier choice was cleared.
        tapRow(list, 0);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.GONE, shown(R.id.Bt_family_submit));
        tap(R.id.hist_family_status_yes);
        assertEquals(white, colour(list, 2));

        // Choosing row 5 and submitting closes the section, and reopening and answering no closes
        // it too.
        tapRow(list, 5);
        tap(R.id.Bt_family_submit);
        assertEquals(View.GONE, shown(R.id.rlFamilyHistory));
        tap(R.id.llFamilyHistory);
        tap(R.id.hist_family_status_no);
        assertEquals(View.GONE, shown(R.id.rlFamilyHistory));
    }

    @Test
    public void gynecologicalHistoryOfAWomanUpTo45StartsAtTheNinthQuestion() {
        // With GEN02 and age 30 the section opens at the ninth question with its back control
        // hidden and the first question hidden.
        open("GEN02", 30, R.id.llGynecologicHistory);
        assertEquals(View.VISIBLE, shown(R.id.nineth_question));
        assertEquals(View.GONE, shown(R.id.nineth_left));
        assertEquals(View.GONE, shown(R.id.first_question));
        tap(R.id.nineth_yes);
        tap(R.id.tenth_no);
        tap(R.id.eleventh_right);
        tap(R.id.twelve_yes);
        // Twelve yes reveals the thirteenth question; answering no there hides it and shows the
        // submit area.
        assertEquals(View.VISIBLE, shown(R.id.thirteenth_question));
        tap(R.id.thirteen_no);
        assertEquals(View.GONE, shown(R.id.thirteenth_question));
        assertEquals(View.VISIBLE, shown(R.id.layout_submit_answers));
        tap(R.id.Bt_social_submit);
        // Submitting toasts "Success" and closes the section.
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, shown(R.id.rlGynecologicHistory));
    }

    @Test
    public void gynecologicalHistoryOver45AsksFromTheFirstAndUnder18AsksNothing() {
        // At age 50 the first question shows; the steps answer first through eighth in order, each
        // tap advancing one question, which ends on the ninth.
        open("GEN02", 50, R.id.llGynecologicHistory);
        assertEquals(View.VISIBLE, shown(R.id.first_question));
        int[] steps = {R.id.first_right, R.id.second_yes, R.id.third_right, R.id.fourth_no, R.id.fifth_yes,
                R.id.sixth_right, R.id.seventh_right, R.id.eighth_right};
        for (int step : steps) {
            tap(step);
        }
        assertEquals(View.VISIBLE, shown(R.id.nineth_question));
        // nineth_left goes back one question to the eighth; answering it again returns to the
        // ninth.
        tap(R.id.nineth_left);
        assertEquals(View.VISIBLE, shown(R.id.eighth_question));
        tap(R.id.eighth_right);
        // No at the ninth skips the tenth and goes straight to the submit area.
        tap(R.id.nineth_no);
        assertEquals(View.GONE, shown(R.id.tenth_question));
        assertEquals(View.VISIBLE, shown(R.id.layout_submit_answers));
        // Answer again returns to the first question and hides the submit area.
        tap(R.id.Bt_social_answerAgain);
        assertEquals(View.VISIBLE, shown(R.id.first_question));
        assertEquals(View.GONE, shown(R.id.layout_submit_answers));

        // A fresh activity at age 16 opens the section, but neither the first nor the ninth
        // question is shown.
        open("GEN02", 16, R.id.llGynecologicHistory);
        assertEquals(View.VISIBLE, shown(R.id.rlGynecologicHistory));
        assertEquals(View.GONE, shown(R.id.first_question));
        assertEquals(View.GONE, shown(R.id.nineth_question));
    }
}
