/*
 * Asks a three-step question on a RangeSeekBar and stores the step as "1", "2" or "3" in the host
 * activity's NutFiveAnswer. Bar values 0, 50 and 100 map to those codes in both directions:
 * onCreateView moves the bar to match a stored code, and the range listener writes the code back
 * whenever the bar lands on one of those three values.
 */
package com.briderix.health.jotno.hra.fragment.nutrition;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaygoo.widget.RangeSeekBar;
import com.briderix.health.jotno.R;
import com.briderix.health.jotno.hra.activity.HRALifestyleActivity;

/**
 * A simple {@link Fragment} subclass.
 */
public class NutritionFragmentFive extends Fragment {

    private RangeSeekBar sb_pastFood;
    /**
     * Snapshot of the activity's answer taken in onCreateView; later changes are written only to
     * the activity field, not here.
     */
    private String answer;

    public NutritionFragmentFive() {


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.item_nutrition_5, container, false);

        sb_pastFood=(RangeSeekBar)rootView.findViewById(R.id.sb_pastFood);

        answer = ((HRALifestyleActivity) getActivity()).NutFiveAnswer;

        // Codes other than "1", "2" or "3" leave the bar where the layout puts it. The listener is
        // attached only afterwards, so this restore does not pass back through onRangeChanged.
        if (answer != null && !answer.isEmpty()) {
            if (answer.equalsIgnoreCase("3")) {
                sb_pastFood.setValue(100);
            } else if (answer.equalsIgnoreCase("2")) {
                sb_pastFood.setValue(50);
            }else if (answer.equalsIgnoreCase("1")) {
                sb_pastFood.setValue(0);
            }
        }

        // With no stored answer the activity field is set to "1", the code for bar value 0, so the
        // question always has an answer even if the bar is never touched.
        if (answer == null || answer.isEmpty()) ((HRALifestyleActivity)getActivity()).NutFiveAnswer="1";

        sb_pastFood.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // Only the min thumb is used and the float is truncated, so only exact 0, 50 or
                // 100 change the answer; a value such as 49.9 becomes 49 and keeps the previous
                // code.
                int minvalue= (int) min;
                Log.e("pastFoodSeek", String.valueOf(minvalue));
                if(minvalue==0){
                    ((HRALifestyleActivity)getActivity()).NutFiveAnswer="1";
                }else if(minvalue==50){
                    ((HRALifestyleActivity)getActivity()).NutFiveAnswer="2";
                }else if(minvalue==100){
                    ((HRALifestyleActivity)getActivity()).NutFiveAnswer="3";
                }
                Log.e("pastFoodValue",((HRALifestyleActivity)getActivity()).NutFiveAnswer);
            }
        });

        return rootView;
    }
}
