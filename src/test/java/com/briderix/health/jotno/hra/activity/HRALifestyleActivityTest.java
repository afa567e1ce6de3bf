/*
 * Fills in the lifestyle questionnaire in HRALifestyleActivity and checks what each submit adds to
 * Backend's "hraAnswers" list for Wait.PATIENT. tap, slide and the per-section methods act as a
 * user would, idling the main looper so page changes and posts take effect between steps. submit
 * turns the patient's newest post into a "type + values" string for comparison with fixed
 * expectations. Sections open only after the previous one is posted, so postBefore replays the
 * earlier sections first. again reopens a posted section to check that its saved answers come
 * back.
 */
package com.briderix.health.jotno.hra.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.Wait;
import com.briderix.health.jotno.activity.Dashboard;
import com.briderix.health.jotno.hra.fragment.drugs.FinalsubmitActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lifestyle questionnaire, section by section, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class HRALifestyleActivityTest {

    /**
     * PICK is the toast shown when a page is left unanswered. The other constants are expected
     * posts, a section type followed by its JSON values: 5 for physical, 6 for nutrition, 10 for
     * sleep and stress, and 3 codes for social wellness.
     */
    private static final String PICK = "Please Select any one option";
    private static final String PHYSICAL = "HRSA[\"4\",\"2\",\"3\",\"3\",\"2\"]";
    private static final String NUTRITION = "HRSB[\"2\",\"2\",\"3\",\"2\",\"2\",\"3\"]";
    private static final String SLEEP = "HRSC[\"3\",\"5\",\"1\",\"2\",\"2\",\"2\",\"3\",\"4\",\"1\",\"8\"]";
    private static final String SOCIAL = "HRSD[\"HEL02\",\"OCC01\",\"MIG03\"]";

    private HRALifestyleActivity activity;

    @Before
    public void open() throws Exception {
        Wait.signedIn();
        // A new activity per test, built after sign-in so it loads this patient's saved state.
        activity = Robolectric.buildActivity(HRALifestyleActivity.class).setup().get();
    }

    private void tap(int... ids) {
        for (int id : ids) {
            // Idling before each click lets the previous click's queued work, such as a page
            // change, finish first, so the next id refers to the page now shown.
            ShadowLooper.idleMainLooper();
            activity.findViewById(id).performClick();
        }
        ShadowLooper.idleMainLooper();
    }

    private void forward(int arrow, int pages) {
        for (int i = 0; i < pages; i++) {
            tap(arrow);
        }
    }

    /** Touches the bar at the mark of the given fraction of its track, as a finger would. */
    private void slide(int id, float fraction) {
        ShadowLooper.idleMainLooper();
        View bar = activity.findViewById(id);
        // r is half the bar's height or 12 dp, whichever is smaller. It is used as the inset at
        // each end of the track. For a bar 300 px wide and 40 px high at density 2, r = min(20,
        // 24) = 20. A fraction of 0.5 then gives x = 20 + 260 × 0.5 = 150, and 1 gives 280.
        float r = Math.min(bar.getHeight() / 2f, 12 * bar.getResources().getDisplayMetrics().density);
        float x = r + (bar.getWidth() - 2 * r) * fraction;
        // A down and an up at the same point make the bar jump to that position, as a tap on its
        // track would.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, bar.getHeight() / 2f, 0));
        }
    }

    private String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private boolean selected(int id) {
        return activity.findViewById(id).isSelected();
    }

    /** Taps the views, waits for the server's answer and gives the patient's new post as type + values. */
    private String submit(int... ids) throws Exception {
        int before = Backend.where(Backend.list("hraAnswers"), "patient_id", Wait.PATIENT).length();
        // Counting toasts keeps a "Success" left over from an earlier submit from ending the wait
        // early.
        int toasts = ShadowToast.shownToastCount();
        tap(ids);
        Wait.until(() -> ShadowToast.shownToastCount() > toasts && "Success".equals(toast()));
        JSONArray posts = Backend.where(Backend.list("hraAnswers"), "patient_id", Wait.PATIENT);
        // Exactly one new post per submit is required, and index before is its position when posts
        // keep their order.
        assertEquals(before + 1, posts.length());
        JSONObject post = posts.getJSONObject(before);
        return post.getString("type") + post.getJSONArray("values");
    }

    /** Reopens a posted section, goes to its last page, answers again (checking page 1), submits. */
    private String again(int header, int arrow, int pages, int againId, Callable<Boolean> shown, int... submitIds)
            throws Exception {
        // pages is the number of arrow taps from page 1 to the section's last page, where the
        // again button is: 5 for physical, 6 nutrition, 10 sleep, 1 drugs.
        tap(header);
        forward(arrow, pages);
        // The again button returns to page 1. Here shown checks that the earlier first answer is
        // restored, and then the pages are walked again to reach submit.
        tap(againId);
        assertTrue(shown.call());
        forward(arrow, pages);
        return submit(submitIds);
    }

    private void physical() {
        // Each answer is followed by the section's right arrow. Yes on the second page leads to a
        // duration page, so five answers give the five PHYSICAL values.
        tap(R.id.Ll_fit, R.id.arrowRight1, R.id.Tv_phyYes, R.id.Ll_30min, R.id.arrowRight1, R.id.Ll_Aerobics,
                R.id.arrowRight1, R.id.Ll_stair, R.id.arrowRight1, R.id.Ll_cyclePrefer, R.id.arrowRight1);
    }

    private void nutrition() {
        tap(R.id.Ll_2lit, R.id.arrowRight2, R.id.Tv_NutritionYes, R.id.arrowRight2, R.id.Ll_Milk, R.id.arrowRight2,
                R.id.Ll_Grains, R.id.arrowRight2);
        // The two slider pages are answered by touching the bar rather than tapping an option.
        slide(R.id.sb_pastFood, 0.5f);
        tap(R.id.arrowRight2);
        slide(R.id.sb_mealType, 1f);
        tap(R.id.arrowRight2);
    }

    private void sleep() {
        tap(R.id.dayidclick, R.id.arrowRight3);
        slide(R.id.sb_workHours, 0.48f);
        tap(R.id.arrowRight3, R.id.itidclick, R.id.arrowRight3, R.id.lookingwork1idclick, R.id.arrowRight3,
                R.id.sadidclick, R.id.arrowRight3, R.id.notbadidclick, R.id.arrowRight3, R.id.mood1idclick,
                R.id.arrowRight3, R.id.stressed4idclick, R.id.arrowRight3, R.id.Bt_social_submit, R.id.arrowRight3);
        slide(R.id.sb_sleepHours, 7 / 9f);
        tap(R.id.arrowRight3);
    }

    private Spinner spinner(int id) {
        return activity.findViewById(id);
    }

    private void spinnersFilled() throws Exception {
        // The three spinners have no adapter until their entries arrive after loading, so setting
        // a selection earlier would have nothing to select.
        Wait.until(() -> spinner(R.id.spEducation).getAdapter() != null && spinner(R.id.spOcupation).getAdapter() != null
                && spinner(R.id.spIncome).getAdapter() != null);
    }

    private void social() throws Exception {
        spinnersFilled();
        // Positions 2, 1 and 3 show as "Graduate", "Salaried" and "Above 50,000", and post as
        // SOCIAL.
        spinner(R.id.spEducation).setSelection(2);
        spinner(R.id.spOcupation).setSelection(1);
        spinner(R.id.spIncome).setSelection(3);
        tap(R.id.arrowRight4);
    }

    /** Posts every section before the given one (0 physical ... 6 drugs) as a user would. */
    private void postBefore(int section) throws Exception {
        // Section i must be posted before section i+1 unlocks, so the sections are replayed in
        // order. Each i uses that section's own submit control.
        for (int i = 0; i < section; i++) {
            if (i == 0) {
                tap(R.id.llPhysical);
                physical();
                submit(R.id.Tv_Submit);
            } else if (i == 1) {
                tap(R.id.llNutrition);
                nutrition();
                submit(R.id.Bt_social_submit);
            } else if (i == 2) {
                tap(R.id.llSleepStress);
                sleep();
                submit(R.id.Bt_social_submit);
            } else if (i == 3) {
                tap(R.id.llSocialWellness);
                social();
                submit(R.id.Bt_social_submit);
            } else if (i == 4) {
                // Smoking and alcohol have no separate submit button; their right arrow posts the
                // answers.
                tap(R.id.llSmoking, R.id.Tv_phyNo);
                slide(R.id.sb_smoke, 1 / 3f);
                submit(R.id.arrowRight5);
            } else {
                tap(R.id.llAlcohol);
                slide(R.id.sb_alcohol, 0.5f);
                submit(R.id.arrowRight6);
            }
        }
    }

    @Test
    public void physicalSectionPostsItsAnswersOnceEachTime() throws Exception {
        tap(R.id.llPhysical, R.id.arrowRight1);
        assertEquals(PICK, toast());
        // The second arrow tap is on a page with no answer yet, so it is refused with the same
        // toast.
        tap(R.id.Ll_fit, R.id.arrowRight1, R.id.arrowRight1);
        assertEquals(PICK, toast());
        // Going back keeps the first page's choice selected.
        tap(R.id.arrowLeft1);
        assertTrue(selected(R.id.Ll_fit));
        physical();
        assertEquals(PHYSICAL, submit(R.id.Tv_Submit));
        assertEquals(PHYSICAL, again(R.id.llPhysical, R.id.arrowRight1, 5, R.id.Tv_Again,
                () -> selected(R.id.Ll_fit), R.id.Tv_Submit));
    }

    @Test
    public void nutritionSectionKeepsItsSliderAnswersOnRevisit() throws Exception {
        postBefore(1);
        tap(R.id.llNutrition, R.id.arrowRight2);
        assertEquals(PICK, toast());
        nutrition();
        // Going back over the two slider pages and forward again must leave the slider answers
        // unchanged in the post.
        forward(R.id.arrowLeft2, 2);
        forward(R.id.arrowRight2, 2);
        assertEquals(NUTRITION, submit(R.id.Bt_social_submit));
        assertEquals(NUTRITION, again(R.id.llNutrition, R.id.arrowRight2, 6, R.id.Bt_social_answerAgain,
                () -> selected(R.id.Ll_2lit), R.id.Bt_social_submit));
    }

    @Test
    public void sleepAndStressSectionPostsTenAnswers() throws Exception {
        postBefore(2);
        tap(R.id.llSleepStress, R.id.arrowRight3);
        assertEquals(PICK, toast());
        sleep();
        tap(R.id.arrowLeft3, R.id.arrowRight3);
        assertEquals(SLEEP, submit(R.id.Bt_social_submit));
        assertEquals(SLEEP, again(R.id.llSleepStress, R.id.arrowRight3, 10, R.id.Bt_social_answerAgain,
                () -> selected(R.id.dayidclick), R.id.Bt_social_submit));
    }

    @Test
    public void socialWellnessPostsTheCodesOfTheChosenEntries() throws Exception {
        postBefore(3);
        tap(R.id.llSocialWellness);
        spinnersFilled();
        tap(R.id.arrowRight4);
        // Moving on with no spinner chosen gives a different message from PICK.
        assertEquals("Please Select all the option", toast());
        social();
        // After returning to the spinner page, the earlier selections and the four entries of each
        // spinner must still be there.
        tap(R.id.arrowLeft4);
        spinnersFilled();
        for (int id : new int[]{R.id.spEducation, R.id.spOcupation, R.id.spIncome}) {
            assertEquals(4, spinner(id).getAdapter().getCount());
        }
        assertEquals("Graduate", spinner(R.id.spEducation).getSelectedItem());
        assertEquals("Above 50,000", spinner(R.id.spIncome).getSelectedItem());
        tap(R.id.arrowRight4);
        assertEquals(SOCIAL, submit(R.id.Bt_social_submit));
        tap(R.id.llSocialWellness);
        spinnersFilled();
        // Answer again keeps the saved spinner choices, so resubmitting without changes posts
        // SOCIAL again.
        tap(R.id.arrowRight4, R.id.Bt_social_answerAgain);
        spinnersFilled();
        assertEquals("Salaried", spinner(R.id.spOcupation).getSelectedItem());
        tap(R.id.arrowRight4);
        assertEquals(SOCIAL, submit(R.id.Bt_social_submit));
        // The dashboard's social wellness score is 50 for these codes and 42 after the next
        // answers.
        assertTrue(scores(new Intent().putExtra("type", "DashboardHra")).contains("Social Wellness: 50; "));

        tap(R.id.llSocialWellness);
        spinnersFilled();
        tap(R.id.arrowRight4, R.id.Bt_social_answerAgain);
        spinnersFilled();
        spinner(R.id.spEducation).setSelection(1);
        spinner(R.id.spOcupation).setSelection(3);
        spinner(R.id.spIncome).setSelection(1);
        tap(R.id.arrowRight4);
        assertEquals("HRSD[\"HEL01\",\"OCC03\",\"MIG01\"]", submit(R.id.Bt_social_submit));
        assertTrue(scores(new Intent().putExtra("type", "DashboardHra")).contains("Social Wellness: 42; "));
    }

    /** Opens the HRA dashboard and reads all its rows once they come. */
    private String scores(Intent opened) throws Exception {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class, opened).setup().get();
        RecyclerView rows = dashboard.findViewById(R.id.dashboard_list);
        // Rows arrive after the dashboard's data loads. The list then gets an exact 1080 by 4000
        // pixel layout so its child views exist to be read.
        Wait.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Only attached children are read, so rows beyond the 4000 pixel height would be left
            // out of the result.
            shown.append(((TextView) rows.getChildAt(i).findViewById(R.id.seekbartext)).getText()).append("; ");
        }
        return shown.toString();
    }

    @Test
    public void smokingSectionPostsOnItsArrowAndOpensAlcohol() throws Exception {
        postBefore(4);
        tap(R.id.llSmoking, R.id.arrowRight5);
        // The arrow is refused until the tobacco question has an answer. The slider alone is not
        // enough.
        assertEquals("Please Select do you chew tobacco", toast());
        slide(R.id.sb_smoke, 1 / 3f);
        tap(R.id.Tv_phyNo);
        assertEquals("HRSE[\"2\",\"2\"]", submit(R.id.arrowRight5));
        // Reopening the section and posting again without touching anything yields the same
        // values, so the earlier answers are restored.
        tap(R.id.llSmoking);
        assertEquals("HRSE[\"2\",\"2\"]", submit(R.id.arrowRight5));
        tap(R.id.llAlcohol);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlAlcohol).getVisibility());
    }

    @Test
    public void alcoholSectionKeepsItsSliderAnswerOnRevisit() throws Exception {
        postBefore(5);
        tap(R.id.llAlcohol);
        slide(R.id.sb_alcohol, 1f);
        assertEquals("HRSF[\"4\"]", submit(R.id.arrowRight6));
        tap(R.id.llAlcohol);
        assertEquals("HRSF[\"4\"]", submit(R.id.arrowRight6));
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void drugsSectionFinishesAndTheDashboardShowsTheScores() throws Exception {
        postBefore(6);
        tap(R.id.llDrugs, R.id.arrowRight7);
        // Each unanswered drugs question has its own message, checked in order.
        assertEquals("Please choose option  prescription medicine", toast());
        tap(R.id.Tv_Drugs1Yes, R.id.arrowRight7);
        assertEquals("Please choose option Recreational Drugs", toast());
        tap(R.id.Tv_Drugs2No, R.id.arrowRight7, R.id.arrowLeft7);
        // Returning with the left arrow must keep the No choice marked by the bg_circle_brown
        // drawable.
        assertEquals(R.drawable.bg_circle_brown,
                shadowOf(activity.findViewById(R.id.Tv_Drugs2No).getBackground()).getCreatedFromResId());
        tap(R.id.arrowRight7);
        assertEquals("HRSG[\"1\",\"2\"]", submit(R.id.Bt_social_submit));
        // After the drugs post, "postCount" in the preferences reads 2. The default of 1 would
        // show it was never written.
        assertEquals(2, activity.getSharedPreferences("SquareGroup", Context.MODE_PRIVATE).getInt("postCount", 1));
        Intent finished = shadowOf(activity).getNextStartedActivity();
        assertEquals(FinalsubmitActivity.class.getName(), finished.getComponent().getClassName());

        FinalsubmitActivity done = Robolectric.buildActivity(FinalsubmitActivity.class, finished).setup().get();
        done.findViewById(R.id.Bt_finalDashboard).performClick();
        Intent opened = shadowOf(done).getNextStartedActivity();
        assertEquals("DashboardHra", opened.getStringExtra("type"));
        // One score row per section, in section order, built from the answers posted by
        // postBefore(6) and this test.
        assertEquals("Physical Activity: 70; Nutrition: 58; Sleep and Stress: 78; Social Wellness: 50; Smoking: 50; "
                + "Alcohol: 50; Drugs: 38; ", scores(opened));

        assertEquals("HRSG[\"1\",\"2\"]", again(R.id.llDrugs, R.id.arrowRight7, 1, R.id.Bt_social_answerAgain,
                () -> shadowOf(activity.findViewById(R.id.Tv_Drugs1Yes).getBackground()).getCreatedFromResId()
                        == R.drawable.bg_circle_brown, R.id.Bt_social_submit));
    }

    @Test
    public void laterSectionsOpenOnlyAfterTheEarlierOnesArePosted() throws Exception {
        int[] headers = {R.id.llNutrition, R.id.llSleepStress, R.id.llSocialWellness, R.id.llSmoking, R.id.llAlcohol,
                R.id.llDrugs};
        int[] bodies = {R.id.rlNutrition, R.id.rlSleepStress, R.id.rlSocialWellness, R.id.rlSmoking, R.id.rlAlcohol,
                R.id.rlDrugs};
        for (int i = 0; i < headers.length; i++) {
            // Each later header is tapped with nothing posted. It must toast and leave its body
            // hidden.
            tap(headers[i]);
            assertEquals("Please fill the previous details", toast());
            assertEquals(View.GONE, activity.findViewById(bodies[i]).getVisibility());
        }
        postBefore(1);
        // With only physical posted, sleep and stress stays locked while nutrition opens.
        tap(R.id.llSleepStress);
        assertEquals(View.GONE, activity.findViewById(R.id.rlSleepStress).getVisibility());
        tap(R.id.llNutrition);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlNutrition).getVisibility());
    }

    @Test
    public void noWorkoutSkipsTheDurationPageAndPostsZero() throws Exception {
        // Choosing No skips the duration page, so only four arrow taps are needed. The post still
        // has five values, with "0" as the second.
        tap(R.id.llPhysical, R.id.Ll_lean, R.id.arrowRight1, R.id.Tv_phyNo, R.id.Ll_noact, R.id.arrowRight1,
                R.id.Ll_walking, R.id.arrowRight1, R.id.LL_weightPrefer, R.id.arrowRight1);
        assertEquals("HRSA[\"3\",\"0\",\"1\",\"4\",\"3\"]", submit(R.id.Tv_Submit));
    }

    @Test
    public void yesTappedAgainKeepsTheChosenDuration() throws Exception {
        // Tapping Yes again after choosing a duration must not clear that choice.
        tap(R.id.llPhysical, R.id.Ll_fit, R.id.arrowRight1, R.id.Tv_phyYes, R.id.Ll_30min, R.id.Tv_phyYes);
        assertTrue(selected(R.id.Ll_30min));
        tap(R.id.arrowRight1, R.id.Ll_Aerobics, R.id.arrowRight1, R.id.Ll_stair, R.id.arrowRight1, R.id.Ll_cyclePrefer,
                R.id.arrowRight1);
        assertEquals(PHYSICAL, submit(R.id.Tv_Submit));
    }

    @Test
    public void aRefusedPostShowsTheCheckMessageAndStillUnlocksNutrition() throws Exception {
        // Without a stored userId the rebuilt activity posts something Backend refuses. No answer
        // is stored, and nutrition unlocks all the same.
        activity.getSharedPreferences("SquareGroup", Context.MODE_PRIVATE).edit().remove("userId").commit();
        activity = Robolectric.buildActivity(HRALifestyleActivity.class).setup().get();
        int stored = Backend.list("hraAnswers").length();
        tap(R.id.llPhysical);
        physical();
        tap(R.id.Tv_Submit);
        Wait.until(() -> "Please Check The Data's".equals(toast()));
        assertEquals(stored, Backend.list("hraAnswers").length());
        tap(R.id.llNutrition);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlNutrition).getVisibility());
    }
}
