/*
 * Asks a four-row single-choice question stored in HRALifestyleActivity.phyThreeAnswer, with codes
 * "1" to "4" in row order: Ll_noact, Ll_streatching, Ll_Aerobics, Ll_strength. onCreateView
 * restores the highlight from the stored code, and onClick moves the highlight and writes the new
 * code. PhysicalActivityFragmentTwo builds this fragment and hands it to setFragmentForItem when
 * its No button is tapped, so this screen can be reached without a duration having been picked.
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

public class PhysicalActivityFragmentThree extends Fragment implements View.OnClickListener {
    private LinearLayout Ll_noact,Ll_streatching,Ll_Aerobics,Ll_strength;

    public PhysicalActivityFragmentThree() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.item_physical_3, container, false);
        Ll_noact=(LinearLayout)rootView.findViewById(R.id.Ll_noact);
        Ll_streatching=(LinearLayout)rootView.findViewById(R.id.Ll_streatching);
        Ll_Aerobics=(LinearLayout)rootView.findViewById(R.id.Ll_Aerobics);
        Ll_strength=(LinearLayout)rootView.findViewById(R.id.Ll_strength);
        Ll_noact.setOnClickListener(this);
        Ll_streatching.setOnClickListener(this);
        Ll_Aerobics.setOnClickListener(this);
        Ll_strength.setOnClickListener(this);
        // Nothing is highlighted when the stored answer is null, empty or outside "1" to "4", so a
        // first visit shows the question unanswered.
        String answer = ((HRALifestyleActivity)getActivity()).phyThreeAnswer;
        if (answer != null && !answer.isEmpty()){
            if (answer.equalsIgnoreCase("1")){
                Ll_noact.setSelected(true);
            }else if (answer.equalsIgnoreCase("2")){
                Ll_streatching.setSelected(true);
            }else if (answer.equalsIgnoreCase("3")){
                Ll_Aerobics.setSelected(true);
            }else if (answer.equalsIgnoreCase("4")){
                Ll_strength.setSelected(true);
            }
        }
        return rootView;
    }

    @Override
    public void onClick(View view) {
        // Every branch sets all four selected flags so that exactly one row is highlighted, then
        // stores that row's code. For example, tapping Ll_Aerobics stores "3". Taps on any other
        // view are ignored.
        if (view.getId()==R.id.Ll_noact){
            Ll_noact.setSelected(true);
            Ll_streatching.setSelected(false);
            Ll_Aerobics.setSelected(false);
            Ll_strength.setSelected(false);
            ((HRALifestyleActivity)getActivity()).phyThreeAnswer = "1";
        }else if (view.getId()==R.id.Ll_streatching){
            Ll_noact.setSelected(false);
            Ll_streatching.setSelected(true);
            Ll_Aerobics.setSelected(false);
            Ll_strength.setSelected(false);
            ((HRALifestyleActivity)getActivity()).phyThreeAnswer = "2";
        }else if (view.getId()==R.id.Ll_Aerobics){
            Ll_noact.setSelected(false);
            Ll_streatching.setSelected(false);
            Ll_Aerobics.setSelected(true);
            Ll_strength.setSelected(false);
            ((HRALifestyleActivity)getActivity()).phyThreeAnswer = "3";
        }else if (view.getId()==R.id.Ll_strength){
            Ll_noact.setSelected(false);
            Ll_streatching.setSelected(false);
            Ll_Aerobics.setSelected(false);
            Ll_strength.setSelected(true);
            ((HRALifestyleActivity)getActivity()).phyThreeAnswer = "4";
        }
    }
}
