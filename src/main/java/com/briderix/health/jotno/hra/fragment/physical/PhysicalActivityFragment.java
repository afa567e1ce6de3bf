/*
 * Shows one single-choice question as four tappable rows and keeps the chosen answer in the
 * hosting HRALifestyleActivity's phyOneAnswer field rather than in the fragment, so the choice
 * outlives this view. onCreateView wires the rows to onClick and re-highlights the row that
 * matches the stored code, and onClick moves the highlight and writes the new code. Both methods
 * cast getActivity() to HRALifestyleActivity, so the host must be of that type. The codes run
 * downward from "4" for Ll_fit to "1" for Ll_very_obese.
 */
package com.briderix.health.jotno.hra.fragment.physical;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.hra.activity.HRALifestyleActivity;

public class PhysicalActivityFragment extends Fragment implements View.OnClickListener {
    private LinearLayout Ll_fit,Ll_lean,Ll_obese,Ll_very_obese;
    private String fit;
    private String lean;
    private String obese;
    private String very_obese;
    /**
     * Attaches an empty argument Bundle, so getArguments() returns non-null, but the fragment
     * never reads any arguments.
     */
    public static PhysicalActivityFragment newInstance() {
        Bundle args = new Bundle();
        PhysicalActivityFragment fragment = new PhysicalActivityFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.item_physical_1, container, false);
        Ll_fit=(LinearLayout)rootView.findViewById(R.id.Ll_fit);
        Ll_lean=(LinearLayout)rootView.findViewById(R.id.Ll_lean);
        Ll_obese=(LinearLayout)rootView.findViewById(R.id.Ll_obese);
        Ll_very_obese=(LinearLayout)rootView.findViewById(R.id.Ll_very_obese);
        Ll_fit.setOnClickListener(this);
        Ll_lean.setOnClickListener(this);
        Ll_obese.setOnClickListener(this);
        Ll_very_obese.setOnClickListener(this);
        // Restores the highlight from the shared answer. Null or empty means nothing has been
        // chosen yet, and any value other than "1" to "4" also leaves every row unselected.
        String answer = ((HRALifestyleActivity)getActivity()).phyOneAnswer;
        if (answer != null && !answer.isEmpty()){
            if (answer.equalsIgnoreCase("4")){
                Ll_fit.setSelected(true);
            }else if (answer.equalsIgnoreCase("3")){
                Ll_lean.setSelected(true);
            }else if (answer.equalsIgnoreCase("2")){
                Ll_obese.setSelected(true);
            }else if (answer.equalsIgnoreCase("1")){
                Ll_very_obese.setSelected(true);
            }
        }
        return rootView;
    }

    @Override
    public void onClick(View view) {
        // Each branch selects the tapped row and clears the other three, so at most one row stays
        // highlighted, then stores its code. For example, tapping Ll_lean stores "3". Taps on
        // other views change nothing.
        if (view.getId()==R.id.Ll_fit){
            Ll_fit.setSelected(true);
            Ll_lean.setSelected(false);
            Ll_obese.setSelected(false);
            Ll_very_obese.setSelected(false);
            ((HRALifestyleActivity)getActivity()).phyOneAnswer = "4";

        }else if (view.getId()==R.id.Ll_lean){
            Ll_fit.setSelected(false);
            Ll_lean.setSelected(true);
            Ll_obese.setSelected(false);
            Ll_very_obese.setSelected(false);
            ((HRALifestyleActivity)getActivity()).phyOneAnswer = "3";
        }else if (view.getId()==R.id.Ll_obese){
            Ll_fit.setSelected(false);
            Ll_lean.setSelected(false);
            Ll_obese.setSelected(true);
            Ll_very_obese.setSelected(false);
            ((HRALifestyleActivity)getActivity()).phyOneAnswer = "2";
        }else if (view.getId()==R.id.Ll_very_obese){
            Ll_fit.setSelected(false);
            Ll_lean.setSelected(false);
            Ll_obese.setSelected(false);
            Ll_very_obese.setSelected(true);
            ((HRALifestyleActivity)getActivity()).phyOneAnswer = "1";
        }
    }
}
