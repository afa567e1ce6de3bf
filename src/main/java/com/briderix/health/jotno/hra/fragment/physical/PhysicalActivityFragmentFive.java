/*
 * Uses the same single-choice pattern with three rows. onCreateView re-highlights the row that
 * matches HRALifestyleActivity.phyFiveAnswer, and onClick moves the highlight and rewrites that
 * field. The codes follow row order: "1" for Ll_sitPrefer, "2" for Ll_cyclePrefer and "3" for
 * LL_weightPrefer. Both methods cast getActivity() to HRALifestyleActivity, so the fragment must
 * be hosted by it.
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

public class PhysicalActivityFragmentFive extends Fragment implements View.OnClickListener {
    private LinearLayout Ll_sitPrefer,Ll_cyclePrefer,LL_weightPrefer;
    public PhysicalActivityFragmentFive() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.item_physical_5, container, false);
        Ll_sitPrefer=(LinearLayout)rootView.findViewById(R.id.Ll_sitPrefer);
        Ll_cyclePrefer=(LinearLayout)rootView.findViewById(R.id.Ll_cyclePrefer);
        LL_weightPrefer=(LinearLayout)rootView.findViewById(R.id.LL_weightPrefer);
        Ll_sitPrefer.setOnClickListener(this);
        Ll_cyclePrefer.setOnClickListener(this);
        LL_weightPrefer.setOnClickListener(this);
        // The stored answer lives on the host and outlives this view. A null or empty answer
        // leaves all three rows unselected, and so does any code other than "1", "2" or "3".
        String answer = ((HRALifestyleActivity)getActivity()).phyFiveAnswer;
        if (answer != null && !answer.isEmpty()){
            if (answer.equalsIgnoreCase("1")){
                Ll_sitPrefer.setSelected(true);
            }else if (answer.equalsIgnoreCase("2")){
                Ll_cyclePrefer.setSelected(true);
            }else if (answer.equalsIgnoreCase("3")){
                LL_weightPrefer.setSelected(true);
            }
        }
        return rootView;
    }

    @Override
    public void onClick(View view) {
        // Each branch clears the other two rows, so only one row ends up selected. It then writes
        // the same code that onCreateView matches, which keeps the two methods in step.
        if (view.getId()==R.id.Ll_sitPrefer){
            Ll_sitPrefer.setSelected(true);
            Ll_cyclePrefer.setSelected(false);
            LL_weightPrefer.setSelected(false);
            ((HRALifestyleActivity)getActivity()).phyFiveAnswer = "1";
        }else if (view.getId()==R.id.Ll_cyclePrefer){
            Ll_sitPrefer.setSelected(false);
            Ll_cyclePrefer.setSelected(true);
            LL_weightPrefer.setSelected(false);
            ((HRALifestyleActivity)getActivity()).phyFiveAnswer = "2";
        }else if (view.getId()==R.id.LL_weightPrefer){
            Ll_sitPrefer.setSelected(false);
            Ll_cyclePrefer.setSelected(false);
            LL_weightPrefer.setSelected(true);
            ((HRALifestyleActivity)getActivity()).phyFiveAnswer = "3";
        }
    }
}
