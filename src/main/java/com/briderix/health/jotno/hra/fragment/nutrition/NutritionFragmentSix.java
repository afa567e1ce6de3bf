/*
 * Asks a three-step meal-type question on a RangeSeekBar and stores the step in the host
 * activity's NutSixAnswer. Bar values 0, 50 and 100 correspond to "1", "2" and "3". onCreateView
 * places the bar from the stored code, and the listener writes the code whenever the bar reaches
 * one of those values.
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
public class NutritionFragmentSix extends Fragment {

    private RangeSeekBar sb_mealType;
    /**
     * Copy of the activity's answer taken when the view is created; the listener updates only the
     * activity field.
     */
    private String answer;

    public NutritionFragmentSix() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.item_nutrition_6, container, false);

        sb_mealType=(RangeSeekBar)rootView.findViewById(R.id.sb_mealType);

        answer = ((HRALifestyleActivity) getActivity()).NutSixAnswer;

        // Unrecognised codes leave the bar at its layout position. Attaching the listener only
        // after this restore means setValue here does not rewrite the answer.
        if (answer != null && !answer.isEmpty()) {
            if (answer.equalsIgnoreCase("3")) {
                sb_mealType.setValue(100);
            } else if (answer.equalsIgnoreCase("2")) {
                sb_mealType.setValue(50);
            }else if (answer.equalsIgnoreCase("1")) {
                sb_mealType.setValue(0);
            }
        }
        // Defaults the activity field to "1", matching bar value 0, when no answer has been stored
        // yet.
        if (answer == null || answer.isEmpty()) ((HRALifestyleActivity)getActivity()).NutSixAnswer="1";

        sb_mealType.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // The min value is truncated to int and only 0, 50 or 100 map to a code; for
                // example 100.0 gives "3", while 75 leaves the earlier code unchanged.
                int minvalue= (int) min;
                Log.e("mealTypeSeek", String.valueOf(minvalue));
                if(minvalue==0){
                    ((HRALifestyleActivity)getActivity()).NutSixAnswer="1";
                }else if(minvalue==50){
                    ((HRALifestyleActivity)getActivity()).NutSixAnswer="2";
                }else if(minvalue==100){
                    ((HRALifestyleActivity)getActivity()).NutSixAnswer="3";
                }
                Log.e("mealTypeValue",((HRALifestyleActivity)getActivity()).NutSixAnswer);
            }
        });

        return rootView;
    }
}
