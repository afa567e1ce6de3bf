/*
 * Shows three tappable rows as a single-choice question and stores the choice as "1", "2" or "3"
 * in the host activity's slpThreeAnswer. When the view is built, the stored value re-selects its
 * row. Each click selects one row, clears the other two and writes the matching string. Unlike the
 * seek bar pages, no default is written, so the field stays as the activity left it until a row is
 * tapped.
 */
package com.briderix.health.jotno.hra.fragment.sleepstress;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.hra.activity.HRALifestyleActivity;

public class SleepStressFragmentThree extends Fragment implements View.OnClickListener {
    private LinearLayout itid, healthcareid, professinalid;

    public SleepStressFragmentThree() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.item_sleep_stress_3, container, false);
        itid = (LinearLayout) rootView.findViewById(R.id.itidclick);
        healthcareid = (LinearLayout) rootView.findViewById(R.id.healthcareidclick);
        professinalid = (LinearLayout) rootView.findViewById(R.id.professinalidclick);

        // The fragment handles clicks on all three rows itself and tells them apart by view id in
        // onClick.
        itid.setOnClickListener(this);
        healthcareid.setOnClickListener(this);
        professinalid.setOnClickListener(this);

        String answer = ((HRALifestyleActivity) getActivity()).slpThreeAnswer;
        // Only the matching row is marked here; a value other than "1" to "3" marks no row.
        if (answer != null && !answer.isEmpty()) {
            if (answer.equalsIgnoreCase("1")) {
                itid.setSelected(true);
            } else if (answer.equalsIgnoreCase("2")) {
                healthcareid.setSelected(true);
            } else if (answer.equalsIgnoreCase("3")) {
                professinalid.setSelected(true);
            }
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Each case sets all three rows, so exactly one stays selected whatever was selected
        // before, and the stored string always names that row.
        switch (v.getId()) {
            case R.id.itidclick:
                itid.setSelected(true);
                healthcareid.setSelected(false);
                professinalid.setSelected(false);

                ((HRALifestyleActivity) getActivity()).slpThreeAnswer = "1";
                break;
            case R.id.healthcareidclick:
                itid.setSelected(false);
                healthcareid.setSelected(true);
                professinalid.setSelected(false);

                ((HRALifestyleActivity) getActivity()).slpThreeAnswer = "2";
                break;
            case R.id.professinalidclick:
                itid.setSelected(false);
                healthcareid.setSelected(false);
                professinalid.setSelected(true);

                ((HRALifestyleActivity) getActivity()).slpThreeAnswer = "3";
                break;
        }
    }
}
