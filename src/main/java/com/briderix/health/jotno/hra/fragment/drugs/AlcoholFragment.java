/*
 * Shows one alcohol question as a three-stop slider and keeps the answer in AlcoholOneAnswer on
 * the hosting HRALifestyleActivity, so the answer outlives this fragment's view. On creation it
 * reads that field to place the slider, stores "1" when nothing is held yet, and then lets the
 * slider listener overwrite the field; a host of any other type makes the casts throw
 * ClassCastException.
 */
package com.briderix.health.jotno.hra.fragment.drugs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaygoo.widget.RangeSeekBar;
import com.briderix.health.jotno.R;
import com.briderix.health.jotno.hra.activity.HRALifestyleActivity;

public class AlcoholFragment extends Fragment {

    private RangeSeekBar sb_alcohol;
    private String answer_one;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.item_alcohol_1, container, false);

        sb_alcohol = rootView.findViewById(R.id.sb_alcohol);

        // Stored codes map to slider positions "1" to 0, "2" to 50 and "4" to 100; any other code
        // leaves the slider where the layout put it.
        answer_one = ((HRALifestyleActivity) getActivity()).AlcoholOneAnswer;
        if (answer_one != null && !answer_one.isEmpty()) {
            if (answer_one.equalsIgnoreCase("4"))
                sb_alcohol.setValue(100);
            else if (answer_one.equalsIgnoreCase("2"))
                sb_alcohol.setValue(50);
            else if (answer_one.equalsIgnoreCase("1"))
                sb_alcohol.setValue(0);
        }

        if (answer_one == null || answer_one.isEmpty()) ((HRALifestyleActivity) getActivity()).AlcoholOneAnswer="1";

        // Attached after the restore above, so restoring does not run through it. Only exact stops
        // count: min 50.7 truncates to 50 and stores "2", but 49.9 becomes 49 and keeps the
        // previous answer.
        sb_alcohol.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                int minvalue =(int)min;
                Log.e("alcoholSeek",String.valueOf(minvalue));
                if (minvalue == 0){
                    ((HRALifestyleActivity) getActivity()).AlcoholOneAnswer = "1";
                }else if (minvalue == 50){
                    ((HRALifestyleActivity) getActivity()).AlcoholOneAnswer = "2";
                }else if (minvalue == 100){
                    ((HRALifestyleActivity) getActivity()).AlcoholOneAnswer = "4";
                }
            }
        });

        return rootView;
    }
}
