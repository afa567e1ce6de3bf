/*
 * Runs a health-risk questionnaire split into seven collapsible sections: physical activity,
 * nutrition, sleep and stress, social wellness, smoking, alcohol and drugs. Each section shows a
 * chain of question fragments in its own container. Header and arrow clicks all go through
 * onClick, which checks that the answer fields for the current page are filled, tracks each
 * section's page and passes the next fragment to setFragmentForItem, which swaps containers and
 * names back-stack entries. A header opens only once every earlier section's JSON object exists;
 * jsonHraLife creates those objects while packing the answers with the patient id and submit
 * round, and postHRALife sends them. A successful reply collapses the sections, and the drugs
 * payload also advances the stored round and opens the final screen.
 */
package com.briderix.health.jotno.hra.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.briderix.health.jotno.R;
import com.briderix.health.jotno.hra.fragment.drugs.AlcoholFragment;
import com.briderix.health.jotno.hra.fragment.drugs.DrugsFragment;
import com.briderix.health.jotno.hra.fragment.drugs.DrugsFragmentTwo;
import com.briderix.health.jotno.hra.fragment.drugs.FinalsubmitActivity;
import com.briderix.health.jotno.hra.fragment.drugs.SmokingFragment;
import com.briderix.health.jotno.hra.fragment.nutrition.NutritionFragment;
import com.briderix.health.jotno.hra.fragment.nutrition.NutritionFragmentFive;
import com.briderix.health.jotno.hra.fragment.nutrition.NutritionFragmentFour;
import com.briderix.health.jotno.hra.fragment.nutrition.NutritionFragmentSeven;
import com.briderix.health.jotno.hra.fragment.nutrition.NutritionFragmentSix;
import com.briderix.health.jotno.hra.fragment.nutrition.NutritionFragmentThree;
import com.briderix.health.jotno.hra.fragment.nutrition.NutritionFragmentTwo;
import com.briderix.health.jotno.hra.fragment.physical.PhysicalActivityFragment;
import com.briderix.health.jotno.hra.fragment.physical.PhysicalActivityFragmentFive;
import com.briderix.health.jotno.hra.fragment.physical.PhysicalActivityFragmentFour;
import com.briderix.health.jotno.hra.fragment.physical.PhysicalActivityFragmentSix;
import com.briderix.health.jotno.hra.fragment.physical.PhysicalActivityFragmentThree;
import com.briderix.health.jotno.hra.fragment.physical.PhysicalActivityFragmentTwo;
import com.briderix.health.jotno.hra.fragment.sleepstress.SleepStressFragment;
import com.briderix.health.jotno.hra.fragment.sleepstress.SleepStressFragmentEight;
import com.briderix.health.jotno.hra.fragment.sleepstress.SleepStressFragmentEleven;
import com.briderix.health.jotno.hra.fragment.sleepstress.SleepStressFragmentFive;
import com.briderix.health.jotno.hra.fragment.sleepstress.SleepStressFragmentFour;
import com.briderix.health.jotno.hra.fragment.sleepstress.SleepStressFragmentNine;
import com.briderix.health.jotno.hra.fragment.sleepstress.SleepStressFragmentSeven;
import com.briderix.health.jotno.hra.fragment.sleepstress.SleepStressFragmentSix;
import com.briderix.health.jotno.hra.fragment.sleepstress.SleepStressFragmentTen;
import com.briderix.health.jotno.hra.fragment.sleepstress.SleepStressFragmentThree;
import com.briderix.health.jotno.hra.fragment.sleepstress.SleepStressFragmentTwo;
import com.briderix.health.jotno.hra.fragment.socialwellness.SocialWellnessFragment;
import com.briderix.health.jotno.hra.fragment.socialwellness.SocialWellnessFragmentTwo;
import com.briderix.health.jotno.utils.Config;
import com.briderix.health.jotno.utils.ProgressDialogClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener, so every header and arrow registered in initializeView
 * reaches the single switch in onClick, which tells them apart by view id.
 */
public class HRALifestyleActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Header rows of the seven sections; tapping one runs the section's prerequisite check and
     * then opens or collapses it.
     */
    LinearLayout llPhysical, llNutrition, llSleepStress, llSocialWellness, llSmoking, llAlcohol, llDrugs;
    /**
     * Back and forward arrows per section, indexed 0 to 6 in the same order as
     * setVisibilitiesAndGetId: 0 physical, 1 nutrition, 2 sleep and stress, 3 social wellness, 4
     * smoking, 5 alcohol, 6 drugs.
     */
    public ImageView arrowLeft[] = new ImageView[7];
    public ImageView arrowRight[] = new ImageView[7];
    /**
     * True while that section is the open one. setFragmentForItem reads it to choose between
     * opening and collapsing, and setAllVisibilityGone clears every entry except the one for its
     * flag.
     */
    public boolean isVisible[] = new boolean[7];
    /**
     * Wrappers around each section's fragment container. setAllVisibilityGone hides all seven
     * before setVisibilitiesAndGetId shows one, so after any open at most one is visible.
     */
    RelativeLayout rlPhysical, rlNutrition, rlSleepStress, rlSocialWellness, rlSmoking, rlAlcohol, rlDrugs;
    /**
     * count0, count1 and count2 hold the 1-based page shown in the physical, nutrition and
     * sleep/stress sections. A header click or physicalBack resets one to 1, a forward arrow
     * raises it only when the step succeeds, and a back arrow lowers it.
     */
    public int count0 = 1, count1 = 1, count2 = 1, count3 = 1, count4 = 1,count5 = 1,count6 = 1;

    /* HRA Lifestyle Total Questions Id's
            Physical = 5
            Nutrition = 6
            SleepStress = 10
            SocialWell = 3
            Smoking = 2;
            Alcohol = 1
            Drugs = 2
    */
    public String phyqustionOne = "What image would describe you the best?";
    public String phyqustionTwo = "Do you work out?";
    public String phyqustionThree = "What does your physical activity include?";
    public String phyqustionFour = "What would you prefer?";
    public String phyqustionFive = "What would you enjoy?";

    public String NutqustionOne = "How much water do you consume in 24 hours ?";
    public String NutqustionTwo = "Do you eat fruits regularly?";
    public String NutqustionThree = "Choose your drink?";
    public String NutqustionFour = "Do you include the following in your daily diet ?";
    public String NutqustionFive = "How frequently do you consume fast food?";
    public String NutqustionSix = "Choose the meal that best describes you?";

    public String sleepqustionOne = "Type of shift?";
    public String sleepqustionTwo = "How many hours you work per week";
    public String sleepqustionThree = "Industry in which you are working";
    public String sleepqustionFour = "I look forward to going to work";
    public String sleepqustionFive = "Have you lost interest in something that you use to enjoy?";
    public String sleepqustionSix = "Do you argue with family,friends and co-worker?";
    public String sleepqustionSeven = "Describe your mode in the last 7 days?";
    public String sleepqustionEight = "How often were you stressed in the last one month?";
    public String sleepqustionNine = "Describe the quality of your sleep";
    public String sleepqustionTen = "How many hours of sleep you get in 24 hours?";

    public String SocialequstionOne = "Highest Education?";
    public String SocialqustionTwo = "Occupation?";
    public String SocialqustionThree = "Monthly Income?";

    public String SmokequstionOne = "How many cigarettes you smoke in a day?";
    public String SmokequstionTwo = "Do you chew tobacco?";

    public String AlcoholqustionOne = "How much alcohol do you consume in a week?";

    public String DrugsqustionOne = "Prescription Medicine";
    public String DrugsqustionTwo = "Recreational Drugs";

    /**
     * Answers read by the forward-arrow checks, where null or empty counts as unanswered.
     * jsonHraLife copies them in this order into the section payloads, so a section's answers must
     * be filled before its letter is sent.
     */
    public String
            phyOneAnswer, phyTwoAnswer, phyThreeAnswer, phyFourAnswer, phyFiveAnswer,
            NutOneAnswer, NutTwoAnswer, NutThreeAnswer, NutFourAnswer, NutFiveAnswer, NutSixAnswer,
            slpOneAnswer, slpTwoAnswer, slpThreeAnswer, slpFourAnswer, slpFiveAnswer, slpSixAnswer,
            slpSevenAnswer, slpEightAnswer, slpNinetAnswer, slpTentAnswer,
            SocialOneAnswer,SocialTwoAnswer,SocialThreeAnswer,
            SmokeOneAnswer,SmokeTwoAnswer,
            AlcoholOneAnswer,DrugsOneAnswer,DrugsTwoAnswer;

    /**
     * Chosen positions in the three social wellness lists. The forward arrow requires all three to
     * be above 0, so position 0 never counts as a choice.
     */
    public int SocialonePos,SocialtwoPos,SocialthreePos;


    /**
     * Page index of the latest forward step, one less than the page opened. It becomes part of the
     * back-stack name, for example "fragment24" when sleep/stress moves to page five.
     */
    public int fNo = 0;
    /**
     * Read once in onCreate and sent as "patient_id" in every payload; it is an empty string when
     * no user id was stored.
     */
    private String patientId;
    /**
     * Each section object stays null until jsonHraLife builds its payload, and onClick opens a
     * header only when every earlier object is non-null. The object is assigned before the request
     * is sent, so it signals that a send was attempted, not that the server accepted it.
     */
    public JSONObject physicalObject;
    public JSONObject nutritionObject;
    public JSONObject sleepObject;
    public JSONObject socialObject;
    public JSONObject smokingObject;
    public JSONObject alcoholObject;
    public JSONObject drugsObject;

    /**
     * Submission round loaded from preferences, 1 when absent, and sent as "final_submit" in every
     * payload. After an accepted drugs post the stored value becomes postCount + 1, but this field
     * keeps its old value until the activity is created again.
     */
    public int postCount;

    private SharedPreferences sharedPreferences;
    private Config config = new Config();
    /**
     * One reusable list per payload letter, A to G in order. jsonHraLife clears the list before
     * refilling it, so sending a section again never repeats answers.
     */
    ArrayList<String> valuesListA = new ArrayList<>();
    ArrayList<String> valuesListB = new ArrayList<>();
    ArrayList<String> valuesListC = new ArrayList<>();
    ArrayList<String> valuesListD = new ArrayList<>();
    ArrayList<String> valuesListE = new ArrayList<>();
    ArrayList<String> valuesListF = new ArrayList<>();
    ArrayList<String> valuesListG = new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The HRA theme is applied before setContentView so the layout is inflated with it.
        setTheme(R.style.AppTheme_HRA);
        setContentView(R.layout.activity_hra_lifestyle);
        setTitle("HRA Information");
        // Enables the up button; onOptionsItemSelected turns its press into a back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Views and listeners are wired before the preferences are read. The patient id and round
        // are needed only later, when jsonHraLife runs.
        initializeView();
        sharedPreferences = getSharedPreferences("SquareGroup", MODE_PRIVATE);
        patientId = sharedPreferences.getString("userId", "");
        // Read only here, so a round advanced by an accepted drugs post reaches the payloads only
        // from the next onCreate.
        postCount = sharedPreferences.getInt("postCount", 1);
    }

    //View Initialization
    public void initializeView() {
        // The layout ids are numbered from 1 and the arrays from 0, so arrowLeft1 is stored in
        // arrowLeft[0], arrowRight7 in arrowRight[6], and so on.
        llPhysical = (LinearLayout) findViewById(R.id.llPhysical);
        llNutrition = (LinearLayout) findViewById(R.id.llNutrition);
        llSleepStress = (LinearLayout) findViewById(R.id.llSleepStress);
        llSocialWellness = (LinearLayout) findViewById(R.id.llSocialWellness);
        llSmoking = (LinearLayout) findViewById(R.id.llSmoking);
        llAlcohol = (LinearLayout) findViewById(R.id.llAlcohol);
        llDrugs = (LinearLayout) findViewById(R.id.llDrugs);

        arrowLeft[0] = (ImageView) findViewById(R.id.arrowLeft1);
        arrowLeft[1] = (ImageView) findViewById(R.id.arrowLeft2);
        arrowLeft[2] = (ImageView) findViewById(R.id.arrowLeft3);
        arrowLeft[3] = (ImageView) findViewById(R.id.arrowLeft4);
        arrowLeft[4] = (ImageView) findViewById(R.id.arrowLeft5);
        arrowLeft[5] = (ImageView) findViewById(R.id.arrowLeft6);
        arrowLeft[6] = (ImageView) findViewById(R.id.arrowLeft7);

        arrowRight[0] = (ImageView) findViewById(R.id.arrowRight1);
        arrowRight[1] = (ImageView) findViewById(R.id.arrowRight2);
        arrowRight[2] = (ImageView) findViewById(R.id.arrowRight3);
        arrowRight[3] = (ImageView) findViewById(R.id.arrowRight4);
        arrowRight[4] = (ImageView) findViewById(R.id.arrowRight5);
        arrowRight[5] = (ImageView) findViewById(R.id.arrowRight6);
        arrowRight[6] = (ImageView) findViewById(R.id.arrowRight7);


        rlPhysical = (RelativeLayout) findViewById(R.id.rlPhysical);
        rlNutrition = (RelativeLayout) findViewById(R.id.rlNutrition);
        rlSleepStress = (RelativeLayout) findViewById(R.id.rlSleepStress);
        rlSocialWellness = (RelativeLayout) findViewById(R.id.rlSocialWellness);
        rlSmoking = (RelativeLayout) findViewById(R.id.rlSmoking);
        rlAlcohol = (RelativeLayout) findViewById(R.id.rlAlcohol);
        rlDrugs = (RelativeLayout) findViewById(R.id.rlDrugs);

        // Every arrow of all seven sections gets this activity as listener; registering them here
        // is what makes the arrow cases in onClick reachable.
        for (int i = 0; i < 7; i++) {
            arrowLeft[i].setOnClickListener(this);
            arrowRight[i].setOnClickListener(this);
        }

        llPhysical.setOnClickListener(this);
        llNutrition.setOnClickListener(this);
        llSleepStress.setOnClickListener(this);
        llSocialWellness.setOnClickListener(this);
        llSmoking.setOnClickListener(this);
        llAlcohol.setOnClickListener(this);
        llDrugs.setOnClickListener(this);

    }

    //All Linearlayout Click's
    @Override
    public void onClick(View v) {
        // In the arrow branches this stays null when validation fails, and that null is how they
        // know to undo the step they just counted.
        Fragment fragment;

        // Header ids open or collapse a section after checking its prerequisites. arrowRight ids
        // validate the answer just given and move forward. arrowLeft ids pop one page.
        switch (v.getId()) {

            case R.id.llPhysical:
                // Physical has no prerequisite. Its counter and arrows are reset before opening,
                // and because setFragmentForItem collapses a section that is already open, tapping
                // this header a second time closes it.
                count0 = 1;
                arrowLeft[0].setVisibility(View.GONE);
                arrowRight[0].setVisibility(View.VISIBLE);
                fragment = new PhysicalActivityFragment();
                setFragmentForItem(fragment,0,false,0);
                break;

            case R.id.llNutrition:
                // Nutrition opens only after the physical payload object exists; the check is on
                // the object, not on the individual answer fields.
                if(physicalObject != null){
                    count1 = 1;
                    arrowLeft[1].setVisibility(View.GONE);
                    arrowRight[1].setVisibility(View.VISIBLE);
                    fragment = new NutritionFragment();
                    setFragmentForItem(fragment,1,false,0);
                }else{
                    Toast.makeText(this, "Please fill the previous details", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.llSleepStress:
                // Each later header repeats all earlier object checks, so the sections must be
                // sent strictly in order.
                if(nutritionObject != null && physicalObject != null){
                    count2 = 1;
                    arrowLeft[2].setVisibility(View.GONE);
                    arrowRight[2].setVisibility(View.VISIBLE);
                    fragment = new SleepStressFragment();
                    setFragmentForItem(fragment,2,false,0);
                }else{
                    Toast.makeText(this, "Please fill the previous details", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.llSocialWellness:
                // Social wellness has a single forward step, so no page counter is reset here.
                if(sleepObject != null && nutritionObject != null&& physicalObject != null){
                    arrowLeft[3].setVisibility(View.GONE);
                    arrowRight[3].setVisibility(View.VISIBLE);
                    fragment = new SocialWellnessFragment();
                    setFragmentForItem(fragment,3,false,0);
                }else{
                    Toast.makeText(this, "Please fill the previous details", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.llSmoking:
                // Only the back arrow is hidden here. Smoking moves forward through arrowRight5,
                // which checks both smoking answers on the one page.
                if(socialObject != null && sleepObject != null && nutritionObject != null && physicalObject != null){
                    arrowLeft[4].setVisibility(View.GONE);
                    fragment = new SmokingFragment();
                    setFragmentForItem(fragment,4,false,0);
                }else {
                    Toast.makeText(this, "Please fill the previous details", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.llAlcohol:
                if(smokingObject != null && socialObject != null && sleepObject != null && nutritionObject != null && physicalObject != null){
                    arrowLeft[5].setVisibility(View.GONE);
                    fragment = new AlcoholFragment();
                    setFragmentForItem(fragment,5,false,0);
                }else {
                    Toast.makeText(this, "Please fill the previous details", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.llDrugs:
                // Drugs needs all six earlier payload objects.
                if(alcoholObject != null && smokingObject != null && socialObject != null && sleepObject != null && nutritionObject != null && physicalObject != null){
                    arrowLeft[6].setVisibility(View.GONE);
                    arrowRight[6].setVisibility(View.VISIBLE);
                    fragment = new DrugsFragment();
                    setFragmentForItem(fragment,6,false,0);
                }else {
                    Toast.makeText(this, "Please fill the previous details", Toast.LENGTH_SHORT).show();
                }
                break;

            //Physical Right Arrow Click
            case R.id.arrowRight1:
                // The counter is raised first, so the switch value names the page being opened,
                // while each case checks the answer of the page being left: moving to page 2
                // checks phyOneAnswer.
                count0++;
                fragment = null;
                // Example: on page 3 with phyThreeAnswer set, count0 becomes 4, fNo becomes 3 and
                // PhysicalActivityFragmentFour is pushed as "fragment03". A count past 6 matches
                // no case and leaves fragment null.
                switch (count0){
                    case 2:
                        if(phyOneAnswer != null && !phyOneAnswer.isEmpty()){
                            fNo = 1;
                            // Leaving page 1 is the step that reveals the back arrow.
                            arrowLeft[0].setVisibility(View.VISIBLE);
                            arrowRight[0].setVisibility(View.VISIBLE);
                            fragment = new PhysicalActivityFragmentTwo();
                        }else{
                            Toast.makeText(this, "Please Select any one option", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 3:
                        if(phyTwoAnswer != null && !phyTwoAnswer.isEmpty()){
                            fNo = 2;
                            fragment = new PhysicalActivityFragmentThree();
                        }else{
                            Toast.makeText(this, "Please Select any one option", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 4:
                        if(phyThreeAnswer != null && !phyThreeAnswer.isEmpty()){
                            fNo = 3;
                            fragment = new PhysicalActivityFragmentFour();
                        }else{
                            Toast.makeText(this, "Please Select any one option", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 5:
                        if(phyFourAnswer != null && !phyFourAnswer.isEmpty()){
                            fNo = 4;
                            fragment = new PhysicalActivityFragmentFive();
                        }else{
                            Toast.makeText(this, "Please Select any one option", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 6:
                        if(phyFiveAnswer != null && !phyFiveAnswer.isEmpty()){
                            fNo = 5;
                            // Page 6 is the last physical page, so the forward arrow is hidden
                            // there.
                            arrowRight[0].setVisibility(View.GONE);
                            fragment = new PhysicalActivityFragmentSix();
                        }else{
                            Toast.makeText(this, "Please Select any one option", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                if (fragment != null) {
                    setFragmentForItem(fragment, 0, true, fNo);
                } else {
                    // The counter is rolled back when validation failed or no case matched, so it
                    // stays equal to the page actually shown.
                    count0--;
                }
                break;

            //Physical Left Arrow Click
            case R.id.arrowLeft1:
                count0--;
                // Going back to page 1 hides the back arrow. Going back to 5 means leaving page 6,
                // where the forward arrow was hidden, so it has to reappear.
                if (count0 == 1) {
                    arrowLeft[0].setVisibility(View.GONE);
                    arrowRight[0].setVisibility(View.VISIBLE);
                } else if(count0 == 5){
                    arrowRight[0].setVisibility(View.VISIBLE);
                }
                // One pop matches the one entry pushed by each forward step.
                getSupportFragmentManager().popBackStack();
                break;

            //Nutritiom Right Arrow Click
            case R.id.arrowRight2:
                count1++;
                fragment = null;
                // Same scheme over seven pages: the step to page n checks the answer to question
                // n-1. For example, count1 reaching 7 needs NutSixAnswer, pushes
                // NutritionFragmentSeven as "fragment16" and hides the forward arrow.
                switch (count1){
                    case 2:
                        if(NutOneAnswer != null && !NutOneAnswer.isEmpty()){
                            fNo = 1;
                            arrowLeft[1].setVisibility(View.VISIBLE);
                            arrowRight[1].setVisibility(View.VISIBLE);
                            fragment = new NutritionFragmentTwo();
                        }else{
                            Toast.makeText(this, "Please Select any one option", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 3:
                        if(NutTwoAnswer != null && !NutTwoAnswer.isEmpty()){
                            fNo = 2;
                            fragment = new NutritionFragmentThree();
                        }else{
                            Toast.makeText(this, "Please Select any one option", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 4:
                        if(NutThreeAnswer != null && !NutThreeAnswer.isEmpty()){
                            fNo = 3;
                            fragment = new NutritionFragmentFour();
                        }else{
                            Toast.makeText(this, "Please Select any one option", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 5:
                        if(NutFourAnswer != null && !NutFourAnswer.isEmpty()){
                            fNo = 4;
                            fragment = new NutritionFragmentFive();
                        }else{
                            Toast.makeText(this, "Please Select any one option", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 6:
                        if(NutFiveAnswer != null && !NutFiveAnswer.isEmpty()){
                            fNo = 5;
                            fragment = new NutritionFragmentSix();
                        }else{
                            Toast.makeText(this, "Please Select any one option", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 7:
                        if(NutSixAnswer != null && !NutSixAnswer.isEmpty()){
                            fNo = 6;
                            arrowRight[1].setVisibility(View.GONE);
                            fragment = new NutritionFragmentSeven();
                        }else{
                            Toast.makeText(this, "Please Select any one option", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                if (fragment != null) {
                    setFragmentForItem(fragment, 1, true, fNo);
                } else {
                    count1--;
                }
                break;

            //Nutrition Left Arrow Click
            case R.id.arrowLeft2:
                count1--;
                if (count1 == 1) {
                    arrowLeft[1].setVisibility(View.GONE);
                    arrowRight[1].setVisibility(View.VISIBLE);
                } else if(count1 == 6){
                    arrowRight[1].setVisibility(View.VISIBLE);
                }
                getSupportFragmentManager().popBackStack();
                break;

            // Sleep Stress Right Arrow Click
            case R.id.arrowRight3:
                count2++;
                fragment = null;
                // Sleep/stress has eleven pages and ten answers. Reaching page 11 through
                // slpTentAnswer sets fNo to 10, pushes "fragment210" and hides the forward arrow.
                switch (count2){
                    case 2:
                        if(slpOneAnswer != null && !slpOneAnswer.isEmpty()){
                            arrowLeft[2].setVisibility(View.VISIBLE);
                            arrowRight[2].setVisibility(View.VISIBLE);
                            fNo = 1;
                            fragment = new SleepStressFragmentTwo();
                        }else{
                            Toast.makeText(this, "Please Select any one option", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 3:
                        if(slpTwoAnswer != null && !slpTwoAnswer.isEmpty()){
                            fNo = 2;
                            fragment = new SleepStressFragmentThree();
                        }else{
                            Toast.makeText(this, "Please Select any one option", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 4:
                        if(slpThreeAnswer != null && !slpThreeAnswer.isEmpty()){
                            fNo = 3;
                            fragment = new SleepStressFragmentFour();
                        }else{
                            Toast.makeText(this, "Please Select any one option", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 5:
                        if(slpFourAnswer != null && !slpFourAnswer.isEmpty()){
                            fNo = 4;
                            fragment = new SleepStressFragmentFive();
                        }else{
                            Toast.makeText(this, "Please Select any one option", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 6:
                        if(slpFiveAnswer != null && !slpFiveAnswer.isEmpty()){
                            fNo = 5;
                            fragment = new SleepStressFragmentSix();
                        }else{
                            Toast.makeText(this, "Please Select any one option", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 7:
                        if(slpSixAnswer != null && !slpSixAnswer.isEmpty()){
                            fNo = 6;
                            fragment = new SleepStressFragmentSeven();
                        }else{
                            Toast.makeText(this, "Please Select any one option", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 8:
                        if(slpSevenAnswer != null && !slpSevenAnswer.isEmpty()){
                            fNo = 7;
                            fragment = new SleepStressFragmentEight();
                        }else{
                            Toast.makeText(this, "Please Select any one option", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 9:
                        if(slpEightAnswer != null && !slpEightAnswer.isEmpty()){
                            fNo = 8;
                            fragment = new SleepStressFragmentNine();
                        }else{
                            Toast.makeText(this, "Please Select any one option", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 10:
                        if(slpNinetAnswer != null && !slpNinetAnswer.isEmpty()){
                            fNo = 9;
                            fragment = new SleepStressFragmentTen();
                        }else{
                            Toast.makeText(this, "Please Select any one option", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 11:
                        if(slpTentAnswer != null && !slpTentAnswer.isEmpty()){
                            fNo = 10;
                            arrowRight[2].setVisibility(View.GONE);
                            fragment = new SleepStressFragmentEleven();
                        }else{
                            Toast.makeText(this, "Please Select any one option", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                if (fragment != null) {
                    setFragmentForItem(fragment, 2, true, fNo);
                } else {
                    count2--;
                }
                break;

            // Sleep Stress Left Arrow Click
            case R.id.arrowLeft3:
                count2--;
                if (count2 == 1) {
                    arrowLeft[2].setVisibility(View.GONE);
                    arrowRight[2].setVisibility(View.VISIBLE);
                } else if(count2 == 10){
                    arrowRight[2].setVisibility(View.VISIBLE);
                }
                getSupportFragmentManager().popBackStack();
                break;

            //Social Wellness Right Arrow Click
            case R.id.arrowRight4:
                // All three lists need a choice before the second page, which is pushed as
                // "fragment31". The forward arrow is then hidden because there is no third page.
                if(SocialonePos > 0 && SocialtwoPos > 0 && SocialthreePos > 0 ){
                    arrowRight[3].setVisibility(View.GONE);
                    arrowLeft[3].setVisibility(View.VISIBLE);
                    setFragmentForItem(new SocialWellnessFragmentTwo(),3,true,1);

                }else{
                    Toast.makeText(this, "Please Select all the option", Toast.LENGTH_SHORT).show();
                }
                break;

            //Social Wellness Left Arrow Click
            case R.id.arrowLeft4:
                // The second social page is popped and the arrows return to their first-page
                // state.
                getSupportFragmentManager().popBackStack();
                arrowLeft[3].setVisibility(View.GONE);
                arrowRight[3].setVisibility(View.VISIBLE);
                break;

            //Smoking Right Arrow Click
            case R.id.arrowRight5:
                // The alcohol section's arrows are set up even before validation, so they are
                // ready whenever that section opens.
                arrowRight[5].setVisibility(View.VISIBLE);
                arrowLeft[5].setVisibility(View.GONE);
                if(SmokeOneAnswer != null && !SmokeOneAnswer.isEmpty()){
                    if(SmokeTwoAnswer != null && !SmokeTwoAnswer.isEmpty()){
                        // The smoking payload is built and sent, and alcohol opens at once without
                        // waiting for the reply. The smoking object is already non-null at that
                        // point, so the alcohol header check passes.
                        jsonHraLife("E");
                        // Opened with isActive false, so the other sections are hidden and the
                        // back stack cleared. If alcohol were already marked open, this call would
                        // collapse it instead.
                        setFragmentForItem(new AlcoholFragment(),5,false,0);
                    }else {
                        Toast.makeText(this, "Please Select do you chew tobacco", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(this, "Please Select how many cigarettes you Smoke in a day.", Toast.LENGTH_SHORT).show();
                }
                break;

            //Alcohol Right Arrow Click
            case R.id.arrowRight6:
                // Prepares the drugs arrows, as the smoking step does for alcohol.
                arrowRight[6].setVisibility(View.VISIBLE);
                arrowLeft[6].setVisibility(View.GONE);
                if(AlcoholOneAnswer != null && !AlcoholOneAnswer.isEmpty()){
                    // Sends the alcohol payload, which makes the drugs header check pass, and
                    // opens drugs in the same call without waiting for the server.
                    jsonHraLife("F");
                    setFragmentForItem(new DrugsFragment(),6,false,0);
                }else {
                    Toast.makeText(this, "Please Select any option", Toast.LENGTH_SHORT).show();
                }
                break;

            //Drugs Left Arrow Click
            case R.id.arrowLeft7:
                // The second drugs page is popped and the arrows return to the first-page layout.
                getSupportFragmentManager().popBackStack();
                arrowLeft[6].setVisibility(View.GONE);
                arrowRight[6].setVisibility(View.VISIBLE);
                break;

            //Drugs Arrow Rigth Click
            case R.id.arrowRight7:
                // Both drugs answers are needed before the second drugs page, pushed as
                // "fragment61". No payload is sent by this branch.
                if(DrugsOneAnswer != null && !DrugsOneAnswer.isEmpty()){
                    if(DrugsTwoAnswer != null && !DrugsTwoAnswer.isEmpty()){
                        arrowRight[6].setVisibility(View.GONE);
                        arrowLeft[6].setVisibility(View.VISIBLE);
                        setFragmentForItem(new DrugsFragmentTwo(),6,true,1);
                    }else {
                        Toast.makeText(this, "Please choose option Recreational Drugs", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(this, "Please choose option  prescription medicine", Toast.LENGTH_SHORT).show();
                }
                break;
        }


    }

    //Enabling Fragment
    public void setFragmentForItem(Fragment fragment, int flag, boolean isActive, int fNo) {

        /*Check if it is visible and not having Active pages*/
        if(isVisible[flag] && !isActive){

            /*Change visibility to Gone and visible to false*/
            setAllVisibilityGone(flag);isVisible[flag] = false;

        }else if(!isActive){     /*If pages not having page*/

            // Opening a section that is not yet open: everything else is hidden and the back stack
            // emptied, then the fragment fills this section's container under the name
            // "fragment"+flag, such as "fragment2" for sleep/stress. A repeat call on the open
            // section takes the branch above, which only hides and clears, so headers act as
            // toggles.
            setAllVisibilityGone(flag);isVisible[flag] = true;
            getSupportFragmentManager().beginTransaction().replace(setVisibilitiesAndGetId(flag), fragment).addToBackStack("fragment"+flag).commit();

        }else{     /*If it has active fragments*/

            // A step inside an open section. Nothing is cleared; one more entry is added whose
            // name also carries the step, such as "fragment03", so each back arrow pops exactly
            // one step. setVisibilitiesAndGetId still shows the container.
            getSupportFragmentManager().beginTransaction().replace(setVisibilitiesAndGetId(flag), fragment).addToBackStack("fragment"+flag+fNo).commit();

        }
    }

    //Set Visibility to gone for all pages
    public void setAllVisibilityGone(int flag){
        // The entry for flag keeps its value. A flag outside 0 to 6, such as the 10 passed by
        // onBackPressed and the success callback, clears all seven.
        for(int i=0;i<7;i++){
            if(i != flag)isVisible[i] = false;
        }
        // The count is read once and one pop is queued per entry. popBackStack is asynchronous, so
        // the entries are removed after this method returns, not during the loop.
        int backStackLength = getSupportFragmentManager().getBackStackEntryCount();
        for(int i=0;i<backStackLength;i++){
            getSupportFragmentManager().popBackStack();
        }

        // All seven containers are hidden, including the one for flag; callers that open a section
        // show it again through setVisibilitiesAndGetId.
        rlPhysical.setVisibility(View.GONE);
        rlNutrition.setVisibility(View.GONE);
        rlSleepStress.setVisibility(View.GONE);
        rlSocialWellness.setVisibility(View.GONE);
        rlSmoking.setVisibility(View.GONE);
        rlAlcohol.setVisibility(View.GONE);
        rlDrugs.setVisibility(View.GONE);

    }

    //Set relative visibility and Getting id for each
    public int setVisibilitiesAndGetId(int flag) {
        // Shows the wrapper for the section index and returns the id of its fragment container for
        // the transaction. This switch is the mapping from index to section that the arrays and
        // flags elsewhere rely on.
        int id = 0;
        switch (flag) {
            case 0:
                rlPhysical.setVisibility(View.VISIBLE);
                id = R.id.containerPhysical;
                break;
            case 1:
                rlNutrition.setVisibility(View.VISIBLE);
                id = R.id.containerNutrition;
                break;
            case 2:
                rlSleepStress.setVisibility(View.VISIBLE);
                id = R.id.containerSleepStress;
                break;
            case 3:
                rlSocialWellness.setVisibility(View.VISIBLE);
                id = R.id.containerSocialWellness;
                break;
            case 4:
                rlSmoking.setVisibility(View.VISIBLE);
                id = R.id.containerSmoking;
                break;
            case 5:
                rlAlcohol.setVisibility(View.VISIBLE);
                id = R.id.containerAlcohol;
                break;
            case 6:
                rlDrugs.setVisibility(View.VISIBLE);
                id = R.id.containerDrugs;
                break;
        }
        return id;
    }

    //Change Back Button Function
    @Override
    public void onBackPressed() {
        // Collapses every section and queues removal of every back-stack entry before the default
        // back handling runs.
        setAllVisibilityGone(10);
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up button is treated as a back press, so it collapses the sections in the
        // same way.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    // Physical Activty Resetting
    public void physicalBack() {
        // Restarts the physical section at its first page: the counter goes back to 1, the back
        // arrow is hidden and the first fragment fills the container. The back stack is not
        // cleared, so earlier entries remain beneath the new "fragment0" entry.
        Fragment fragment = new PhysicalActivityFragment();
        count0 = 1;
        arrowLeft[0].setVisibility(View.GONE);
        arrowRight[0].setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction().replace(setVisibilitiesAndGetId(0), fragment).addToBackStack("fragment"+0).commit();
    }

//HRA Posting API
    public void jsonHraLife(String value) {
        // The letter picks the section: A physical, B nutrition, C sleep/stress, D social, E
        // smoking, F alcohol, G drugs. Each payload carries the type HRS plus that letter. The
        // match ignores case, and any other letter builds and sends nothing.
        String Url = config.HRA_LIFE_POST_URL;
        if (value.equalsIgnoreCase("A")) {
            // The section object is replaced before anything else, so it is non-null, and unlocks
            // the next header, even when the request later fails.
            physicalObject = new JSONObject();
            try {
                valuesListA.clear();
                valuesListA.add(phyOneAnswer);
                valuesListA.add(phyTwoAnswer);
                valuesListA.add(phyThreeAnswer);
                valuesListA.add(phyFourAnswer);
                valuesListA.add(phyFiveAnswer);
                physicalObject.put("patient_id", patientId);
                physicalObject.put("type", "HRSA");
                // The round goes out as a string, for example "1" on a first run with no stored
                // value.
                physicalObject.put("final_submit",String.valueOf(postCount));
                // The array keeps question order, so index 0 holds the answer to the first
                // question of the section.
                JSONArray jsonArray = new JSONArray(valuesListA);
                physicalObject.put("values", jsonArray);
                Log.e("PhysicalPostObject", physicalObject.toString());
                // The request is queued asynchronously and this method returns before any reply
                // arrives.
                postHRALife(Url,physicalObject,value);

            } catch (JSONException e) {

            }
        }else if (value.equalsIgnoreCase("B")) {
            nutritionObject = new JSONObject();
            try {
                valuesListB.clear();
                valuesListB.add(NutOneAnswer);
                valuesListB.add(NutTwoAnswer);
                valuesListB.add(NutThreeAnswer);
                valuesListB.add(NutFourAnswer);
                valuesListB.add(NutFiveAnswer);
                valuesListB.add(NutSixAnswer);

                nutritionObject.put("patient_id", patientId);
                nutritionObject.put("type", "HRSB");
                nutritionObject.put("final_submit",String.valueOf(postCount));
                JSONArray jsonArray = new JSONArray(valuesListB);
                nutritionObject.put("values", jsonArray);
                Log.e("nutritionObjectPost", nutritionObject.toString());
                postHRALife(Url,nutritionObject,value);
            } catch (JSONException e) {

            }
        }else if (value.equalsIgnoreCase("C")) {
            // Sleep/stress is the largest payload, with ten answers in the order of its ten
            // forward checks.
            sleepObject = new JSONObject();
            try {
                valuesListC.clear();
                valuesListC.add(slpOneAnswer);
                valuesListC.add(slpTwoAnswer);
                valuesListC.add(slpThreeAnswer);
                valuesListC.add(slpFourAnswer);
                valuesListC.add(slpFiveAnswer);
                valuesListC.add(slpSixAnswer);
                valuesListC.add(slpSevenAnswer);
                valuesListC.add(slpEightAnswer);
                valuesListC.add(slpNinetAnswer);
                valuesListC.add(slpTentAnswer);

                sleepObject.put("patient_id", patientId);
                sleepObject.put("type", "HRSC");
                sleepObject.put("final_submit",String.valueOf(postCount));
                JSONArray jsonArray = new JSONArray(valuesListC);
                sleepObject.put("values", jsonArray);
                Log.e("sleepObjectPost", sleepObject.toString());
                postHRALife(Url,sleepObject,value);
            } catch (JSONException e) {

            }
        }else if (value.equalsIgnoreCase("D")) {
            socialObject = new JSONObject();
            try {
                // Social answers are sent as the codes of the chosen entries.
                valuesListD.clear();
                valuesListD.add(SocialOneAnswer);
                valuesListD.add(SocialTwoAnswer);
                valuesListD.add(SocialThreeAnswer);

                socialObject.put("patient_id", patientId);
                socialObject.put("type", "HRSD");
                socialObject.put("final_submit",String.valueOf(postCount));
                JSONArray jsonArray = new JSONArray(valuesListD);
                socialObject.put("values", jsonArray);
                Log.e("socialObjectPost", socialObject.toString());
                postHRALife(Url,socialObject,value);
            } catch (JSONException e) {

            }
        }else if (value.equalsIgnoreCase("E")) {
            // Sent by the smoking forward arrow once both answers are present.
            smokingObject = new JSONObject();
            try {
                valuesListE.clear();
                valuesListE.add(SmokeOneAnswer);
                valuesListE.add(SmokeTwoAnswer);
                smokingObject.put("patient_id", patientId);
                smokingObject.put("type", "HRSE");
                smokingObject.put("final_submit",String.valueOf(postCount));
                JSONArray jsonArray = new JSONArray(valuesListE);
                smokingObject.put("values", jsonArray);
                Log.e("smokingObjectost", smokingObject.toString());
                postHRALife(Url,smokingObject,value);
            } catch (JSONException e) {

            }
        }else if (value.equalsIgnoreCase("F")) {
            // Sent by the alcohol forward arrow with its single answer.
            alcoholObject = new JSONObject();
            try {
                valuesListF.clear();
                valuesListF.add(AlcoholOneAnswer);
                alcoholObject.put("patient_id", patientId);
                alcoholObject.put("type", "HRSF");
                alcoholObject.put("final_submit",String.valueOf(postCount));
                JSONArray jsonArray = new JSONArray(valuesListF);
                alcoholObject.put("values", jsonArray);
                Log.e("alcoholObjectpost", alcoholObject.toString());
                postHRALife(Url,alcoholObject,value);
            } catch (JSONException e) {

            }
        }else if (value.equalsIgnoreCase("G")) {
            // G is the only letter whose accepted reply also advances the stored round and opens
            // the final screen.
            drugsObject = new JSONObject();
            try {
                valuesListG.clear();
                valuesListG.add(DrugsOneAnswer);
                valuesListG.add(DrugsTwoAnswer);
                drugsObject.put("patient_id", patientId);
                drugsObject.put("type", "HRSG");
                drugsObject.put("final_submit",String.valueOf(postCount));
                JSONArray jsonArray = new JSONArray(valuesListG);
                drugsObject.put("values", jsonArray);
                Log.e("drugsObjectpost", drugsObject.toString());
                postHRALife(Url,drugsObject,value);
            } catch (JSONException e) {

            }
        }
    }

    //HRA Lifestyle Change Post API
    public void postHRALife(String Url, JSONObject jsonObject, final String value) {
        // Each request gets its own dialog, stopped in both the success and error callbacks.
        final ProgressDialogClass progressDialog = new ProgressDialogClass(this);
        progressDialog.startDialog("Loading","Please wait...");
        Log.e("ScoreJsonObject",jsonObject.toString());
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, Url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.stopDialog();
                try {
                    // A reply without "message" throws JSONException, which is caught below, so
                    // only the stack trace is printed.
                    String responseJson = response.getString("message");
                    Log.e("FinalResponse",response.toString());
                    // Only a message equal to Success, ignoring case, counts as accepted; any
                    // other message shows a generic toast.
                    if (responseJson.equalsIgnoreCase("Success")) {
                        // The value is not used, but a reply without "data" throws here and skips
                        // the toast, the collapse and the drugs follow-up.
                        response.getString("data");
                        Toast.makeText(HRALifestyleActivity.this,responseJson, Toast.LENGTH_SHORT).show();
                        // An accepted post from any section collapses every section and clears the
                        // back stack, including a section opened right after the request was sent.
                        setAllVisibilityGone(10);
                        if (value.equalsIgnoreCase("G")){
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            // Stores postCount + 1 for the next onCreate; apply writes
                            // asynchronously and the postCount field itself is left unchanged.
                            editor.putInt("postCount",postCount+1).apply();
                            // Starts the final screen; this activity is not finished here.
                            final Intent i = new Intent(HRALifestyleActivity.this,FinalsubmitActivity.class);
                            startActivity(i);
                        }
                    } else {
                        Toast.makeText(HRALifestyleActivity.this, "Please Check The Data's", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.stopDialog();
                // Each Volley error type is mapped to a user message; AuthFailureError shows the
                // same connection message as network failures.
                String message = null;
                if (error instanceof NetworkError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ServerError) {
                    message = "The server could not be found. Please try again after some time!!";
                } else if (error instanceof AuthFailureError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ParseError) {
                    message = "Parsing error! Please try again after some time!!";
                } else if (error instanceof NoConnectionError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof TimeoutError) {
                    message = "Connection TimeOut! Please check your internet connection.";
                }
                Toast.makeText(HRALifestyleActivity.this, message, Toast.LENGTH_SHORT).show();

            }
        });
        // 30 seconds for the first attempt, with Volley's default retry count and backoff
        // multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request joins the queue provided by Config, and Volley runs both callbacks on the
        // main thread, where the toasts and view changes above are allowed.
        RequestQueue requestQueue = Config.requestQueue(this);
        requestQueue.add(request);
    }
}
