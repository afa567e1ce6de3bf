/*
 * Asks a four-option drink question and keeps the answer in the host activity's NutThreeAnswer.
 * The codes do not follow the row order: Coffee is "1", Drinks "2", Milk "3" and juice "4".
 * onCreateView highlights the row for the stored code, and onClick moves the highlight and writes
 * the tapped row's code back. Both methods must keep this same mapping or restored selections will
 * land on the wrong row.
 */
package com.briderix.health.jotno.hra.fragment.nutrition;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.hra.activity.HRALifestyleActivity;

public class NutritionFragmentThree extends Fragment implements View.OnClickListener {

    /**
     * Option rows bound in onCreateView, which also registers this fragment as their click
     * listener.
     */
    private LinearLayout Ll_Milk, Ll_Coffee, Ll_Drinks, Ll_juice;

    public NutritionFragmentThree() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.item_nutrition_3, container, false);

        Ll_Milk=(LinearLayout)rootView.findViewById(R.id.Ll_Milk);
        Ll_Coffee=(LinearLayout)rootView.findViewById(R.id.Ll_Coffee);
        Ll_Drinks=(LinearLayout)rootView.findViewById(R.id.Ll_Drinks);
        Ll_juice=(LinearLayout)rootView.findViewById(R.id.Ll_juice);

        Ll_Milk.setOnClickListener(this);
        Ll_Coffee.setOnClickListener(this);
        Ll_Drinks.setOnClickListener(this);
        Ll_juice.setOnClickListener(this);

        String answer = ((HRALifestyleActivity) getActivity()).NutThreeAnswer;

        // Decodes the non-positional mapping: "3" selects Milk, "1" Coffee, "2" Drinks, "4" juice;
        // null, empty or other codes select nothing.
        if (answer != null && !answer.isEmpty()) {
            if (answer.equalsIgnoreCase("3")) {
                Ll_Milk.setSelected(true);
            } else if (answer.equalsIgnoreCase("1")) {
                Ll_Coffee.setSelected(true);
            }else if (answer.equalsIgnoreCase("2")) {
                Ll_Drinks.setSelected(true);
            }else if (answer.equalsIgnoreCase("4")) {
                Ll_juice.setSelected(true);
            }
        }

        return rootView;
    }

    @Override
    public void onClick(View view) {
        // Each branch selects only the tapped row, clearing the other three, and stores the code
        // decoded in onCreateView; tapping Milk, the first row checked, stores "3".
        if (view.getId() == R.id.Ll_Milk) {


            Ll_Milk.setSelected(true);
            Ll_Coffee.setSelected(false);
            Ll_Drinks.setSelected(false);
            Ll_juice.setSelected(false);


            ((HRALifestyleActivity) getActivity()).NutThreeAnswer = "3";

        } else if (view.getId() == R.id.Ll_Coffee) {

            Ll_Milk.setSelected(false);
            Ll_Coffee.setSelected(true);
            Ll_Drinks.setSelected(false);
            Ll_juice.setSelected(false);


            ((HRALifestyleActivity) getActivity()).NutThreeAnswer = "1";
        }else if (view.getId() == R.id.Ll_Drinks) {

            Ll_Milk.setSelected(false);
            Ll_Coffee.setSelected(false);
            Ll_Drinks.setSelected(true);
            Ll_juice.setSelected(false);


            ((HRALifestyleActivity) getActivity()).NutThreeAnswer = "2";
        }else if (view.getId() == R.id.Ll_juice) {

            Ll_Milk.setSelected(false);
            Ll_Coffee.setSelected(false);
            Ll_Drinks.setSelected(false);
            Ll_juice.setSelected(true);

            ((HRALifestyleActivity) getActivity()).NutThreeAnswer = "4";
        }
    }
}
