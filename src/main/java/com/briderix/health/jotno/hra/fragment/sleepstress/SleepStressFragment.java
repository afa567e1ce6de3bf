/*
 * Shows the first sleep and stress question as three tappable option rows, restores any answer the
 * user already gave, and records a new one. The answer is kept in the host HRALifestyleActivity's
 * slpOneAnswer field rather than in the fragment, so it outlives this fragment while the user
 * pages through the section. onCreateView reads the field back to re-select a row, and onClick
 * writes it. The fragment must be attached to an HRALifestyleActivity, because both methods cast
 * getActivity() to that type.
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

public class SleepStressFragment extends Fragment implements View.OnClickListener
{

    /**
     * The three option rows; their selected state makes them act as one single-choice group.
     */
    private LinearLayout dayid,nightid,daynightid;

    public SleepStressFragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {

        View rootView = inflater.inflate(R.layout.item_sleep_stress_1,
                container, false);

        dayid = (LinearLayout) rootView.findViewById(R.id.dayidclick);
        nightid = (LinearLayout) rootView.findViewById(R.id.nightidclick);
        daynightid = (LinearLayout) rootView.findViewById(R.id.daynightidclick);

        dayid.setOnClickListener(this);
        nightid.setOnClickListener(this);
        daynightid.setOnClickListener(this);


        // Read from the activity so that a revisited page shows the earlier choice; a null or
        // empty value means no answer yet and leaves all rows unselected.
        String answer = ((HRALifestyleActivity) getActivity()).slpOneAnswer;

        if (answer != null && !answer.isEmpty())
        {

            // Code mapping: "3" selects dayid, "1" selects nightid and "2" selects daynightid; any
            // other value selects nothing.
            if (answer.equalsIgnoreCase("3"))
            {
                dayid.setSelected(true);
            } else if (answer.equalsIgnoreCase("1"))
            {
                nightid.setSelected(true);
            } else if (answer.equalsIgnoreCase("2"))
            {
                daynightid.setSelected(true);
            }

        }

        return rootView;
    }

    @Override
    public void onClick(View v)
    {
        // Each case selects the tapped row, clears the other two so only one row shows as chosen,
        // and stores the matching code. For example, tapping nightidclick selects nightid and
        // stores "1".
        switch (v.getId())
        {

            case R.id.dayidclick:
                dayid.setSelected(true);
                nightid.setSelected(false);
                daynightid.setSelected(false);
                ((HRALifestyleActivity) getActivity()).slpOneAnswer = "3";
                break;

            case R.id.nightidclick:
                dayid.setSelected(false);
                nightid.setSelected(true);
                daynightid.setSelected(false);
                ((HRALifestyleActivity) getActivity()).slpOneAnswer = "1";
                break;

            case R.id.daynightidclick:
                dayid.setSelected(false);
                nightid.setSelected(false);
                daynightid.setSelected(true);
                ((HRALifestyleActivity) getActivity()).slpOneAnswer = "2";
                break;


            default:
                break;
        }

    }

}
