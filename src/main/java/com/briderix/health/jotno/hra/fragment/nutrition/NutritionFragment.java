/*
 * Asks a four-option single-choice nutrition question and keeps the answer as a code "1" to "4" in
 * the host activity's NutOneAnswer field rather than in the fragment. onCreateView inflates the
 * rows, registers this fragment as their click listener and highlights the row matching the stored
 * code. onClick then moves the highlight and writes the new code back. Because the answer lives on
 * the activity, a recreated view shows the last choice. Every access casts getActivity() to
 * HRALifestyleActivity, so this fragment only works inside that activity.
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

public class NutritionFragment extends Fragment implements View.OnClickListener {

    /**
     * The four option rows; they are bound in onCreateView, which is also where their click
     * listeners are set, so onClick never runs before these fields are filled.
     */
    private LinearLayout Ll_1lit, Ll_2lit, Ll_3lit, Ll_more4lit;

    public NutritionFragment() {


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.item_nutrition_1, container, false);

        Ll_1lit=(LinearLayout)rootView.findViewById(R.id.Ll_1lit);
        Ll_2lit=(LinearLayout)rootView.findViewById(R.id.Ll_2lit);
        Ll_3lit=(LinearLayout)rootView.findViewById(R.id.Ll_3lit);
        Ll_more4lit=(LinearLayout)rootView.findViewById(R.id.Ll_more4lit);

        Ll_1lit.setOnClickListener(this);
        Ll_2lit.setOnClickListener(this);
        Ll_3lit.setOnClickListener(this);
        Ll_more4lit.setOnClickListener(this);

        // Reads the answer from the activity so that rebuilding this view, for example when the
        // user returns to this page, restores the earlier choice.
        String answer = ((HRALifestyleActivity) getActivity()).NutOneAnswer;

        // Null, empty, or any code other than "1" to "4" leaves every row unselected; for example
        // a stored "3" selects only Ll_3lit.
        if (answer != null && !answer.isEmpty()) {
            if (answer.equalsIgnoreCase("1")) {
                Ll_1lit.setSelected(true);
            } else if (answer.equalsIgnoreCase("2")) {
                Ll_2lit.setSelected(true);
            }else if (answer.equalsIgnoreCase("3")) {
                Ll_3lit.setSelected(true);
            }else if (answer.equalsIgnoreCase("4")) {
                Ll_more4lit.setSelected(true);
            }
        }

        return rootView;
    }




    @Override
    public void onClick(View view) {
        // Each branch selects the tapped row, clears the other three so at most one row is
        // highlighted, then stores that row's code: Ll_1lit gives "1", Ll_2lit "2", Ll_3lit "3",
        // Ll_more4lit "4", the same mapping onCreateView reads back.
        if (view.getId() == R.id.Ll_1lit) {

            Ll_1lit.setSelected(true);
            Ll_2lit.setSelected(false);
            Ll_3lit.setSelected(false);
            Ll_more4lit.setSelected(false);


            ((HRALifestyleActivity) getActivity()).NutOneAnswer = "1";

        } else if (view.getId() == R.id.Ll_2lit) {

            Ll_1lit.setSelected(false);
            Ll_2lit.setSelected(true);
            Ll_3lit.setSelected(false);
            Ll_more4lit.setSelected(false);

            ((HRALifestyleActivity) getActivity()).NutOneAnswer = "2";
        }else if (view.getId() == R.id.Ll_3lit) {


            Ll_1lit.setSelected(false);
            Ll_2lit.setSelected(false);
            Ll_3lit.setSelected(true);
            Ll_more4lit.setSelected(false);

            ((HRALifestyleActivity) getActivity()).NutOneAnswer = "3";
        }else if (view.getId() == R.id.Ll_more4lit) {


            Ll_1lit.setSelected(false);
            Ll_2lit.setSelected(false);
            Ll_3lit.setSelected(false);
            Ll_more4lit.setSelected(true);

            ((HRALifestyleActivity) getActivity()).NutOneAnswer = "4";
        }
    }

}
