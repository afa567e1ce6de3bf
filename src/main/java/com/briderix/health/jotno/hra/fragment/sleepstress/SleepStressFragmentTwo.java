/*
 * Maps a seek bar with nine steps to the strings "1" to "9" kept in the host activity's
 * slpTwoAnswer. When the view is built, the stored string sets the thumb, and "1" is written as a
 * default if nothing is stored. A change listener writes the string for each exact step position
 * back to the activity. The restore table and the listener table must list the same positions, or
 * a saved answer reopens on a different step.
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

public class SleepStressFragmentTwo extends Fragment {
    private RangeSeekBar sb_workHours;
    private String answer;

    public SleepStressFragmentTwo() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.item_sleep_stress_2, container, false);
        sb_workHours = (RangeSeekBar) rootView.findViewById(R.id.sb_workHours);

        // Read once per view creation into a field; the listener writes to the activity, not here,
        // so this copy is only used for the restore and the default check.
        answer = ((HRALifestyleActivity) getActivity()).slpTwoAnswer;
        if (answer != null && !answer.isEmpty()) {
            // Steps are 12 apart from 0 to 84, and the ninth maps to 100 rather than 96; for
            // example "5" sets the thumb at 48. Any other string leaves the bar at its layout
            // position.
            if (answer.equalsIgnoreCase("1")) {
                sb_workHours.setValue(0);

            } else if (answer.equalsIgnoreCase("2")) {
                sb_workHours.setValue(12);

            } else if (answer.equalsIgnoreCase("3")) {
                sb_workHours.setValue(24);

            } else if (answer.equalsIgnoreCase("4")) {
                sb_workHours.setValue(36);

            } else if (answer.equalsIgnoreCase("5")) {
                sb_workHours.setValue(48);

            } else if (answer.equalsIgnoreCase("6")) {
                sb_workHours.setValue(60);

            } else if (answer.equalsIgnoreCase("7")) {
                sb_workHours.setValue(72);

            } else if (answer.equalsIgnoreCase("8")) {
                sb_workHours.setValue(84);

            } else if (answer.equalsIgnoreCase("9")) {
                sb_workHours.setValue(100);
            }
        }

        // Runs after the restore and before the listener is attached, so the bar's starting
        // position 0 and the stored "1" agree without any callback.
        if (answer == null || answer.isEmpty()) ((HRALifestyleActivity) getActivity()).slpTwoAnswer = "1";

        sb_workHours.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                int minvalue = (int) min;
                Log.e("workTypeSeek", String.valueOf(minvalue));
                // The cast truncates, so 60.5 counts as 60 and gives "6"; a value between steps,
                // such as 61, matches no branch and the earlier answer stays.
                if (minvalue == 0) {
                    ((HRALifestyleActivity) getActivity()).slpTwoAnswer = "1";
                } else if (minvalue == 12) {
                    ((HRALifestyleActivity) getActivity()).slpTwoAnswer = "2";
                } else if (minvalue == 24) {
                    ((HRALifestyleActivity) getActivity()).slpTwoAnswer = "3";
                } else if (minvalue == 36) {
                    ((HRALifestyleActivity) getActivity()).slpTwoAnswer = "4";
                } else if (minvalue == 48) {
                    ((HRALifestyleActivity) getActivity()).slpTwoAnswer = "5";
                } else if (minvalue == 60) {
                    ((HRALifestyleActivity) getActivity()).slpTwoAnswer = "6";
                } else if (minvalue == 72) {
                    ((HRALifestyleActivity) getActivity()).slpTwoAnswer = "7";
                } else if (minvalue == 84) {
                    ((HRALifestyleActivity) getActivity()).slpTwoAnswer = "8";
                } else if (minvalue == 100) {
                    ((HRALifestyleActivity) getActivity()).slpTwoAnswer = "9";
                }

                Log.e("workTypeValue", ((HRALifestyleActivity) getActivity()).slpTwoAnswer);
            }
        });

        return rootView;
    }
}
