/*
 * Asks a three-option single-choice question (cereals, grains, vegetables) and keeps the answer in
 * the host activity's NutFourAnswer as "1", "2" or "3". onCreateView binds the rows, makes this
 * fragment their click listener and highlights the row matching the stored code. onClick moves the
 * highlight and writes the new code back, so a rebuilt view shows the last choice.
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

/**
 * A simple {@link Fragment} subclass.
 */
public class NutritionFragmentFour extends Fragment implements View.OnClickListener {

    /**
     * Option rows bound in onCreateView; onClick depends on them because their listeners are only
     * set there.
     */
    private LinearLayout Ll_Cereals, Ll_Grains, Ll_Vegetables;
    public NutritionFragmentFour() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.item_nutrition_4, container, false);

        Ll_Cereals=(LinearLayout)rootView.findViewById(R.id.Ll_Cereals);
        Ll_Grains=(LinearLayout)rootView.findViewById(R.id.Ll_Grains);
        Ll_Vegetables=(LinearLayout)rootView.findViewById(R.id.Ll_Vegetables);

        Ll_Cereals.setOnClickListener(this);
        Ll_Grains.setOnClickListener(this);
        Ll_Vegetables.setOnClickListener(this);

        // The answer is read from the activity, which outlives this view, so paging away and back
        // keeps the selection.
        String answer = ((HRALifestyleActivity) getActivity()).NutFourAnswer;

        // Null, empty or an unknown code leaves all three rows unselected; "2", for instance,
        // highlights only Ll_Grains.
        if (answer != null && !answer.isEmpty()) {
            if (answer.equalsIgnoreCase("1")) {
                Ll_Cereals.setSelected(true);
            } else if (answer.equalsIgnoreCase("2")) {
                Ll_Grains.setSelected(true);
            }else if (answer.equalsIgnoreCase("3")) {
                Ll_Vegetables.setSelected(true);
            }
        }

        return rootView;
    }

    @Override
    public void onClick(View view) {
        // Each branch selects the tapped row and clears the others, keeping at most one
        // highlighted. It stores Cereals as "1", Grains "2" and Vegetables "3", the mapping
        // onCreateView uses to restore.
        if (view.getId() == R.id.Ll_Cereals) {


            Ll_Cereals.setSelected(true);
            Ll_Grains.setSelected(false);
            Ll_Vegetables.setSelected(false);

            ((HRALifestyleActivity) getActivity()).NutFourAnswer = "1";

        } else if (view.getId() == R.id.Ll_Grains) {

            Ll_Cereals.setSelected(false);
            Ll_Grains.setSelected(true);
            Ll_Vegetables.setSelected(false);


            ((HRALifestyleActivity) getActivity()).NutFourAnswer = "2";
        }else if (view.getId() == R.id.Ll_Vegetables) {

            Ll_Cereals.setSelected(false);
            Ll_Grains.setSelected(false);
            Ll_Vegetables.setSelected(true);


            ((HRALifestyleActivity) getActivity()).NutFourAnswer = "3";
        }
    }
}
