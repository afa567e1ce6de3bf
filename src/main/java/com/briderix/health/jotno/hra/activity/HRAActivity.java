/*
 * Shows a screen of collapsible sections: tapping a header row loads that section's fragment into
 * its own container, and tapping it again collapses it. onClick maps each header to a new fragment
 * and a section index from 0 to 5, and setFragmentForItem decides whether to open, close or step
 * within a section. setAllVisibilityGone and setVisibilitiesAndGetId hide every container and then
 * reveal the chosen one. The isVisible array records which section is open, and the fragment back
 * stack holds the fragments loaded into it; hosted fragments also call setAllVisibilityGone to
 * close everything.
 */
package com.briderix.health.jotno.hra.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.hra.fragment.FamilyHistoryFirstFragment;
import com.briderix.health.jotno.hra.fragment.GynecologicalHistory;
import com.briderix.health.jotno.hra.fragment.allergy.AllergyFragment;
import com.briderix.health.jotno.hra.fragment.medicalhistory.MedicalHistoryFragment;
import com.briderix.health.jotno.hra.fragment.medicalhistory.MedicationHistoryFirstFragment;
import com.briderix.health.jotno.hra.fragment.personal.PersonalDetailFragment;
import com.briderix.health.jotno.utils.Config;

import java.util.ArrayList;

public class HRAActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Tappable header rows; initializeView registers this activity as the click listener of each
     * one, so all taps arrive in onClick.
     */
    private LinearLayout llPersonalDetail, llAllergy, llMedicalHistory, llGynecologicHistory, llLifeStyle, llMedicationHistory, llFamilyHistory;
    /**
     * Wrappers around each section's fragment container; at most one is made visible at a time, by
     * setVisibilitiesAndGetId.
     */
    private RelativeLayout rlPersonalDetail,rlAllergy,rlMedicalHistory,rlFamilyHistory, rlGynecologicHistory, rlMedicationHistory;
    private SharedPreferences sharedPreferences;
    private String userId;
    /**
     * Open flag per section index: 0 personal detail, 1 allergy, 2 medical history, 3 medication
     * history, 4 family history, 5 gynecologic history.
     */
    private boolean[] isVisible = new boolean[6];
    private Config config = new Config();
    private ArrayList<String> materialStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that the inflated layout uses it.
        setTheme(R.style.AppTheme_HRA);
        setContentView(R.layout.activity_hra);
        setTitle("HRA Information");
        // The up arrow's tap arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must run before the gender check below, which reads llGynecologicHistory.
        initializeView();

        sharedPreferences = getSharedPreferences("SquareGroup", MODE_PRIVATE);
        userId = sharedPreferences.getString("userId","");

        // Only a stored value of "GEN02", compared case-insensitively, shows the gynecologic row;
        // "GEN01", a missing key or any other value hides it.
        if (sharedPreferences.getString("gender_select", "").equalsIgnoreCase("GEN01")) {
            llGynecologicHistory.setVisibility(View.GONE);
        } else if (sharedPreferences.getString("gender_select", "").equalsIgnoreCase("GEN02")) {
            llGynecologicHistory.setVisibility(View.VISIBLE);
        } else {
            llGynecologicHistory.setVisibility(View.GONE);

        }
    }

    @Override
    public void onClick(View view) {
        // Each header passes its own section index. Gynecologic uses 5 even though it sits between
        // medical and medication here, matching case 5 of setVisibilitiesAndGetId.
        int id = view.getId();
        switch (id) {
            case R.id.llPersonalDetail:
                Fragment fragment1 = new PersonalDetailFragment();
                // isActive false marks a header tap, which toggles the section instead of stepping
                // inside it.
                setFragmentForItem(fragment1, 0, false, 0);
                break;
            case R.id.llAllergy:
                Fragment fragment2 = new AllergyFragment();
                setFragmentForItem(fragment2, 1, false, 0);
                break;
            case R.id.llMedicalHistory:
                Fragment fragment3 = new MedicalHistoryFragment();
                setFragmentForItem(fragment3, 2, false, 0);
                break;
            case R.id.llGynecologicHistory:

                Fragment fragmentgyno = new GynecologicalHistory();
                setFragmentForItem(fragmentgyno, 5, false, 0);
                break;
            case R.id.llMedicationHistory:
                Fragment fragment4 = new MedicationHistoryFirstFragment();
                setFragmentForItem(fragment4, 3, false, 0);
                break;
            case R.id.llFamilyHistory:

                Fragment fragment5 = new FamilyHistoryFirstFragment();
                setFragmentForItem(fragment5, 4, false, 0);
                break;
            case R.id.llLifeStyle:
                // 10 lies outside 0 to 5, so every open flag is cleared and every container hidden
                // before the lifestyle activity starts.
                setAllVisibilityGone(10);
                startActivity(new Intent(HRAActivity.this, HRALifestyleActivity.class));
                break;
        }
    }

    /**
     * Must be called after setContentView, because every lookup searches the inflated layout.
     */
    public void initializeView() {

        llPersonalDetail = (LinearLayout) findViewById(R.id.llPersonalDetail);
        llAllergy = (LinearLayout) findViewById(R.id.llAllergy);
        llMedicalHistory = (LinearLayout) findViewById(R.id.llMedicalHistory);
        llGynecologicHistory = (LinearLayout) findViewById(R.id.llGynecologicHistory);
        llLifeStyle = (LinearLayout) findViewById(R.id.llLifeStyle);
        llMedicationHistory = (LinearLayout) findViewById(R.id.llMedicationHistory);
        llFamilyHistory = (LinearLayout)findViewById(R.id.llFamilyHistory);

        rlPersonalDetail = (RelativeLayout) findViewById(R.id.rlPersonalDetail);
        rlAllergy = (RelativeLayout) findViewById(R.id.rlAllergy);
        rlMedicalHistory = (RelativeLayout) findViewById(R.id.rlMedicalHistory);
        rlGynecologicHistory = (RelativeLayout) findViewById(R.id.rlGynecologicHistory);
        rlFamilyHistory = (RelativeLayout)findViewById(R.id.rlFamilyHistory);
        rlMedicationHistory = (RelativeLayout)findViewById(R.id.rlMedicationHistory);

        llPersonalDetail.setOnClickListener(this);
        llAllergy.setOnClickListener(this);
        llMedicalHistory.setOnClickListener(this);
        llGynecologicHistory.setOnClickListener(this);
        llLifeStyle.setOnClickListener(this);
        llMedicationHistory.setOnClickListener(this);
        llFamilyHistory.setOnClickListener(this);
    }

    /**
     * With isActive false the call toggles: if flag 2 is already open, a second tap collapses
     * everything and clears isVisible[2]. Otherwise the other sections are collapsed, the flag is
     * set and the fragment is added under back-stack name "fragment2".
     */
    public void setFragmentForItem(Fragment fragment, int flag, boolean isActive, int fNo) {
        if (isVisible[flag] && !isActive) {
            setAllVisibilityGone(flag);
            isVisible[flag] = false;
        } else if (!isActive) {
            setAllVisibilityGone(flag);
            isVisible[flag] = true;
            // setAllVisibilityGone hides all six wrappers first, then setVisibilitiesAndGetId
            // shows only this one and returns its container id.
            getSupportFragmentManager().beginTransaction().
                    replace((setVisibilitiesAndGetId(flag)), fragment).addToBackStack("fragment" + flag).commit();
        } else {
            // With isActive true the already open container's fragment is replaced without
            // collapsing or touching flags; the entry name joins flag and fNo, e.g. flag 4 and fNo
            // 1 give "fragment41".
            getSupportFragmentManager().beginTransaction().
                    replace((setVisibilitiesAndGetId(flag)), fragment).addToBackStack("fragment" + flag + fNo).commit();
        }
    }

    /**
     * isVisible[flag] is left as it was so the caller can set it. Any flag outside 0 to 5, like
     * the 10 used by the lifestyle row and by fragments, clears all six.
     */
    public void setAllVisibilityGone(int flag) {
        for (int i = 0; i < 6; i++) {
            if (i != flag) {
                isVisible[i] = false;
            }
        }
        // popBackStack is asynchronous, so the entry count stays the same during this loop, and
        // one pop is queued for each entry present.
        for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {
            getSupportFragmentManager().popBackStack();
        }

        // The open section's wrapper is hidden too; setFragmentForItem re-shows it when it loads a
        // fragment.
        rlPersonalDetail.setVisibility(View.GONE);
        rlAllergy.setVisibility(View.GONE);
        rlMedicalHistory.setVisibility(View.GONE);
        rlGynecologicHistory.setVisibility(View.GONE);
        rlMedicationHistory.setVisibility(View.GONE);
        rlFamilyHistory.setVisibility(View.GONE);
    }

    /**
     * For a flag outside 0 to 5 nothing is shown and 0 is returned, which callers pass straight to
     * replace as the container id.
     */
    public int setVisibilitiesAndGetId(int flag) {
        int id = 0;
        switch (flag) {
            case 0:
                rlPersonalDetail.setVisibility(View.VISIBLE);
                id = R.id.containerPersonalDetail;
                break;
            case 1:
                rlAllergy.setVisibility(View.VISIBLE);
                id = R.id.containerAllergy;
                break;
            case 2:
                rlMedicalHistory.setVisibility(View.VISIBLE);
                id = R.id.containerMedicalHistory;
                break;
            case 3:
                rlMedicationHistory.setVisibility(View.VISIBLE);
                id = R.id.containerMedicationHistory;
                break;
            case 4:
                rlFamilyHistory.setVisibility(View.VISIBLE);
                id = R.id.containerFamilyHistory;
                break;
            case 5:
                rlGynecologicHistory.setVisibility(View.VISIBLE);
                id = R.id.containerGynecologicalHistory;
                break;
        }
        return id;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up acts like back: it pops the top section fragment, or leaves the activity when the
        // back stack is empty. The item is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
