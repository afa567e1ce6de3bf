/*
 * Shows a two-button screen that hands both actions to HRALifestyleActivity: Tv_Submit calls
 * jsonHraLife("A") and Tv_Again calls physicalBack(). The fragment itself stores no question
 * answer.
 */
package com.briderix.health.jotno.hra.fragment.physical;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.hra.activity.HRALifestyleActivity;

import org.json.JSONObject;

public class PhysicalActivityFragmentSix extends Fragment implements View.OnClickListener {
    private TextView Tv_Submit,Tv_Again;
    private FrameLayout containerPhysical;
    private JSONObject jsonObject=new JSONObject();
    public PhysicalActivityFragmentSix() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.item_physical_6, container, false);
        Tv_Submit=(TextView)rootView.findViewById(R.id.Tv_Submit);
        Tv_Again=(TextView)rootView.findViewById(R.id.Tv_Again);
        // Looked up in the activity's view hierarchy rather than in rootView, so it is found only
        // if the activity layout contains R.id.containerPhysical.
        containerPhysical=(FrameLayout)getActivity().findViewById(R.id.containerPhysical);
        Tv_Submit.setOnClickListener(this);
        Tv_Again.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Both actions go through the host, so the fragment must be attached to an
        // HRALifestyleActivity. Taps on any other view id are ignored.
        if (v.getId()==R.id.Tv_Submit){
            ((HRALifestyleActivity)getActivity()).jsonHraLife("A");
        }
        else if (v.getId()==R.id.Tv_Again){
            ((HRALifestyleActivity)getActivity()).physicalBack();
        }
    }
}
