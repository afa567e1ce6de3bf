/*
 * Shows the fifth sleep and stress question as three option rows that act as a single choice. The
 * pick is kept as "1", "2" or "3" in the host HRALifestyleActivity's slpFiveAnswer. onCreateView
 * reads the field to restore the selection, and onClick writes it whenever a row is tapped.
 * Because both methods cast getActivity(), the fragment has to be hosted by that activity.
 */
package com.briderix.health.jotno.hra.fragment.sleepstress;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.hra.activity.HRALifestyleActivity;

public class SleepStressFragmentFive extends Fragment implements View.OnClickListener
{

    /**
     * Option rows sharing one selection; their stored codes are "1", "2" and "3", in declaration
     * order.
     */
    private LinearLayout smileid, sadid, boringid;

    public SleepStressFragmentFive()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {

        View rootView = inflater.inflate(R.layout.item_sleep_stress_5,
                container, false);

        smileid = (LinearLayout) rootView.findViewById(R.id.smileidclick);
        sadid = (LinearLayout) rootView.findViewById(R.id.sadidclick);
        boringid = (LinearLayout) rootView.findViewById(R.id.boringidclick);

        smileid.setOnClickListener(this);
        sadid.setOnClickListener(this);
        boringid.setOnClickListener(this);


        // A null or empty value means no answer has been given yet, and all three rows stay
        // unselected.
        String answer = ((HRALifestyleActivity) getActivity()).slpFiveAnswer;

        if (answer != null && !answer.isEmpty())
        {

            // "1" selects smileid, "2" selects sadid and "3" selects boringid; any other value
            // selects nothing.
            if (answer.equalsIgnoreCase("1"))
            {
                smileid.setSelected(true);
            } else if (answer.equalsIgnoreCase("2"))
            {
                sadid.setSelected(true);
            } else if (answer.equalsIgnoreCase("3"))
            {
                boringid.setSelected(true);
            }

        }

        return rootView;
    }

    @Override
    public void onClick(View v)
    {
        // Each case selects the tapped row, clears the other two and stores its code, keeping view
        // and answer in step. For example, tapping boringidclick stores "3".
        switch (v.getId())
        {

            case R.id.smileidclick:
                smileid.setSelected(true);
                sadid.setSelected(false);
                boringid.setSelected(false);
                ((HRALifestyleActivity) getActivity()).slpFiveAnswer="1";
                break;

            case R.id.sadidclick:
                smileid.setSelected(false);
                sadid.setSelected(true);
                boringid.setSelected(false);
                ((HRALifestyleActivity) getActivity()).slpFiveAnswer="2";
                break;

            case R.id.boringidclick:
                smileid.setSelected(false);
                sadid.setSelected(false);
                boringid.setSelected(true);
                ((HRALifestyleActivity) getActivity()).slpFiveAnswer="3";
                break;


            default:
                break;
        }

    }

}
