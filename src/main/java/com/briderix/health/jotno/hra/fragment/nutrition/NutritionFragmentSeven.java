/*
 * Ends the nutrition questions with two buttons. "Answer again" resets the host activity's
 * navigation state for item 1 and shows a new NutritionFragment. Submit calls the activity's
 * jsonHraLife with "B". The answer fields on the activity are not touched here.
 */
package com.briderix.health.jotno.hra.fragment.nutrition;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.hra.activity.HRALifestyleActivity;

/**
 * A simple {@link Fragment} subclass.
 */
public class NutritionFragmentSeven extends Fragment implements View.OnClickListener {


    private TextView Bt_NutritionSubmit, Bt_NutritionAgain;

    public NutritionFragmentSeven() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.item_nutrition_7, container, false);

        // Both buttons are found by the ids Bt_social_submit and Bt_social_answerAgain, and
        // onClick compares against those same ids, so the two must change together.
        Bt_NutritionSubmit = (TextView)rootView.findViewById(R.id.Bt_social_submit);
        Bt_NutritionAgain = (TextView)rootView.findViewById(R.id.Bt_social_answerAgain);
        Bt_NutritionSubmit.setOnClickListener(this);
        Bt_NutritionAgain.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onClick(View view) {
        // Hides arrowLeft[1], shows arrowRight[1] and sets count1 to 1 on the activity before
        // replacing the page, so the activity's state matches a restart at the first question.
        if (view.getId() == R.id.Bt_social_answerAgain) {
            ((HRALifestyleActivity) getActivity()).arrowLeft[1].setVisibility(View.GONE);
            ((HRALifestyleActivity) getActivity()).arrowRight[1].setVisibility(View.VISIBLE);
            ((HRALifestyleActivity) getActivity()).count1 = 1;
            // Stored answers are not cleared, so the new NutritionFragment re-selects the row
            // matching the existing NutOneAnswer.
            Fragment fragment = new NutritionFragment();
            ((HRALifestyleActivity) getActivity()).setFragmentForItem(fragment, 1, true, 0);
        } else if (view.getId() == R.id.Bt_social_submit) {
            ((HRALifestyleActivity) getActivity()).jsonHraLife("B");


        }
    }

}
