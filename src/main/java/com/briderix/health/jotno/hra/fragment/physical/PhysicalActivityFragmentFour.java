/*
 * Asks a four-row single-choice question whose answer lives in HRALifestyleActivity.phyFourAnswer;
 * onCreateView restores it as a highlight and onClick rewrites it. The codes do not follow row
 * order: Ll_sitting is "1", Ll_elevator "2", Ll_stair "3" and Ll_walking "4". A code has to be
 * changed in both methods together, or a returning user sees a different row highlighted from the
 * one that was stored.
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

public class PhysicalActivityFragmentFour extends Fragment implements View.OnClickListener {
    private LinearLayout Ll_sitting,Ll_stair,Ll_elevator,Ll_walking;

    public PhysicalActivityFragmentFour() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.item_physical_4, container, false);
        Ll_sitting=(LinearLayout)rootView.findViewById(R.id.Ll_sitting);
        Ll_stair=(LinearLayout)rootView.findViewById(R.id.Ll_stair);
        Ll_elevator=(LinearLayout)rootView.findViewById(R.id.Ll_elevator);
        Ll_walking=(LinearLayout)rootView.findViewById(R.id.Ll_walking);
        Ll_sitting.setOnClickListener(this);
        Ll_stair.setOnClickListener(this);
        Ll_elevator.setOnClickListener(this);
        Ll_walking.setOnClickListener(this);
        // Matches the codes in the order 1, 3, 2, 4 to mirror the mapping in onClick. For example,
        // a stored "2" highlights Ll_elevator, not Ll_stair, the second row. Null, empty or
        // unknown codes leave every row unselected.
        String answer = ((HRALifestyleActivity)getActivity()).phyFourAnswer;
        if (answer != null && !answer.isEmpty()){
            if (answer.equalsIgnoreCase("1")){
                Ll_sitting.setSelected(true);
            }else if (answer.equalsIgnoreCase("3")){
                Ll_stair.setSelected(true);
            }else if (answer.equalsIgnoreCase("2")){
                Ll_elevator.setSelected(true);
            }else if (answer.equalsIgnoreCase("4")){
                Ll_walking.setSelected(true);
            }
        }
        return rootView;
    }

    @Override
    public void onClick(View view) {
        // Each branch clears the other three rows so that only the tapped row stays highlighted,
        // then writes its code. For example, tapping Ll_stair writes "3".
        if (view.getId()==R.id.Ll_sitting){
            Ll_sitting.setSelected(true);
            Ll_stair.setSelected(false);
            Ll_elevator.setSelected(false);
            Ll_walking.setSelected(false);
            ((HRALifestyleActivity)getActivity()).phyFourAnswer = "1";
        }else if (view.getId()==R.id.Ll_stair){
            Ll_sitting.setSelected(false);
            Ll_stair.setSelected(true);
            Ll_elevator.setSelected(false);
            Ll_walking.setSelected(false);
            ((HRALifestyleActivity)getActivity()).phyFourAnswer = "3";
        }else if (view.getId()==R.id.Ll_elevator){
            Ll_sitting.setSelected(false);
            Ll_stair.setSelected(false);
            Ll_elevator.setSelected(true);
            Ll_walking.setSelected(false);
            ((HRALifestyleActivity)getActivity()).phyFourAnswer = "2";
        }else if (view.getId()==R.id.Ll_walking){
            Ll_sitting.setSelected(false);
            Ll_stair.setSelected(false);
            Ll_elevator.setSelected(false);
            Ll_walking.setSelected(true);
            ((HRALifestyleActivity)getActivity()).phyFourAnswer = "4";
        }
    }
}
