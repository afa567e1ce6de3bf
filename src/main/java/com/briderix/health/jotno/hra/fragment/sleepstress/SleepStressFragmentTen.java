/*
 * Lets the user pick one of ten steps on a seek bar and keeps the pick as a string "1" to "10" in
 * the host activity's slpTentAnswer, which outlives this fragment's views. When the view is built,
 * the stored string is turned back into a thumb position. A change listener then turns each thumb
 * position back into the string, so the two tables must stay in step or a saved answer reopens on
 * a different step. Every access casts getActivity() to HRALifestyleActivity, so the fragment only
 * works inside that activity.
 */
package com.briderix.health.jotno.hra.fragment.sleepstress;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaygoo.widget.RangeSeekBar;
import com.briderix.health.jotno.R;
import com.briderix.health.jotno.hra.activity.HRALifestyleActivity;

public class SleepStressFragmentTen extends Fragment {
    private RangeSeekBar sb_sleepHours;
    private String answer;

    public SleepStressFragmentTen() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.item_sleep_stress_10, container, false);
        sb_sleepHours = (RangeSeekBar) rootView.findViewById(R.id.sb_sleepHours);


        // The answer is read once per view creation, and later changes go straight to the activity
        // field, so this copy goes stale after the first drag.
        answer = ((HRALifestyleActivity) getActivity()).slpTentAnswer;
        if (answer != null && !answer.isEmpty()) {
            // Steps are 11 apart from 0 to 88, and the tenth maps to 100 rather than 99; for
            // example "4" puts the thumb at 33. A string outside "1" to "10" leaves the bar where
            // the layout put it.
            if (answer.equalsIgnoreCase("1")) {
                sb_sleepHours.setValue(0);

            } else if (answer.equalsIgnoreCase("2")) {
                sb_sleepHours.setValue(11);

            } else if (answer.equalsIgnoreCase("3")) {
                sb_sleepHours.setValue(22);

            } else if (answer.equalsIgnoreCase("4")) {
                sb_sleepHours.setValue(33);

            } else if (answer.equalsIgnoreCase("5")) {
                sb_sleepHours.setValue(44);

            } else if (answer.equalsIgnoreCase("6")) {
                sb_sleepHours.setValue(55);

            } else if (answer.equalsIgnoreCase("7")) {
                sb_sleepHours.setValue(66);

            } else if (answer.equalsIgnoreCase("8")) {
                sb_sleepHours.setValue(77);

            } else if (answer.equalsIgnoreCase("9")) {
                sb_sleepHours.setValue(88);

            } else if (answer.equalsIgnoreCase("10")) {
                sb_sleepHours.setValue(100);

            }
        }

        // With no stored answer the bar shows its starting position, so "1" is written to match
        // position 0. This runs after the restore and before the listener is attached, so no
        // setValue call above can reach the listener.
        if (answer == null || answer.isEmpty()) ((HRALifestyleActivity) getActivity()).slpTentAnswer = "1";
        sb_sleepHours.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                int minvalue = (int) min;
                Log.e("SleepTypeSeek", String.valueOf(minvalue));

                // The float is truncated, so 33.7 becomes 33 and gives "4", while 34 matches no
                // branch and the earlier answer stays; only exact step positions change the stored
                // value.
                if (minvalue == 0) {
                    ((HRALifestyleActivity) getActivity()).slpTentAnswer = "1";

                } else if (minvalue == 11) {
                    ((HRALifestyleActivity) getActivity()).slpTentAnswer = "2";

                } else if (minvalue == 22) {
                    ((HRALifestyleActivity) getActivity()).slpTentAnswer = "3";

                } else if (minvalue == 33) {
                    ((HRALifestyleActivity) getActivity()).slpTentAnswer = "4";

                } else if (minvalue == 44) {
                    ((HRALifestyleActivity) getActivity()).slpTentAnswer = "5";

                } else if (minvalue == 55) {
                    ((HRALifestyleActivity) getActivity()).slpTentAnswer = "6";

                } else if (minvalue == 66) {
                    ((HRALifestyleActivity) getActivity()).slpTentAnswer = "7";

                } else if (minvalue == 77) {
                    ((HRALifestyleActivity) getActivity()).slpTentAnswer = "8";

                } else if (minvalue == 88) {
                    ((HRALifestyleActivity) getActivity()).slpTentAnswer = "9";

                } else if (minvalue == 100) {
                    ((HRALifestyleActivity) getActivity()).slpTentAnswer = "10";

                }

                Log.e("SleepValue", ((HRALifestyleActivity) getActivity()).slpTentAnswer);
            }
        });

        return rootView;
    }
}
