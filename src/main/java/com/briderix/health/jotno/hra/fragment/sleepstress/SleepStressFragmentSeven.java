/*
 * Presents the seventh sleep and stress question as four option rows that act as a single choice,
 * storing the pick as "1" to "4" in the host HRALifestyleActivity's slpSevenAnswer. onCreateView
 * inflates the page, registers the click listener and re-selects the row that matches any stored
 * code. onClick changes the selection and writes the new code. Restoring and clicking use the same
 * row-to-code mapping, so a revisited page shows what was chosen.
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

public class SleepStressFragmentSeven extends Fragment implements View.OnClickListener
{

    private LinearLayout mood1id, mood2id, mood3id, mood4id;

    public SleepStressFragmentSeven()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {

        View rootView = inflater.inflate(R.layout.item_sleep_stress_7,
                container, false);

        // The digits in these names do not match their codes: mood4id stands for "1", mood2id for
        // "2", mood1id for "3" and mood3id for "4".
        mood4id = (LinearLayout) rootView.findViewById(R.id.mood4idclick);
        mood2id = (LinearLayout) rootView.findViewById(R.id.mood2idclick);
        mood1id = (LinearLayout) rootView.findViewById(R.id.mood1idclick);
        mood3id = (LinearLayout) rootView.findViewById(R.id.mood3idclick);

        mood4id.setOnClickListener(this);
        mood2id.setOnClickListener(this);
        mood1id.setOnClickListener(this);
        mood3id.setOnClickListener(this);

        // A null or empty value means no answer yet, and all four rows stay unselected; any value
        // outside "1" to "4" also selects nothing.
        String answer = ((HRALifestyleActivity) getActivity()).slpSevenAnswer;

        if (answer != null && !answer.isEmpty())
        {

            if (answer.equalsIgnoreCase("1"))
            {
                mood4id.setSelected(true);
            } else if (answer.equalsIgnoreCase("2"))
            {
                mood2id.setSelected(true);
            } else if (answer.equalsIgnoreCase("3"))
            {
                mood1id.setSelected(true);
            } else if (answer.equalsIgnoreCase("4"))
            {
                mood3id.setSelected(true);
            }
        }

        return rootView;
    }

    @Override
    public void onClick(View v)
    {
        // Each case selects one row, clears the other three and stores the code of that row. For
        // example, tapping mood1idclick selects mood1id and stores "3".
        switch (v.getId())
        {

            case R.id.mood4idclick:
                mood4id.setSelected(true);
                mood2id.setSelected(false);
                mood1id.setSelected(false);
                mood3id.setSelected(false);
                ((HRALifestyleActivity) getActivity()).slpSevenAnswer="1";
                break;

            case R.id.mood2idclick:
                mood4id.setSelected(false);
                mood2id.setSelected(true);
                mood1id.setSelected(false);
                mood3id.setSelected(false);
                ((HRALifestyleActivity) getActivity()).slpSevenAnswer="2";
                break;

            case R.id.mood1idclick:
                mood4id.setSelected(false);
                mood2id.setSelected(false);
                mood1id.setSelected(true);
                mood3id.setSelected(false);
                ((HRALifestyleActivity) getActivity()).slpSevenAnswer="3";
                break;

            case R.id.mood3idclick:
                mood4id.setSelected(false);
                mood2id.setSelected(false);
                mood1id.setSelected(false);
                mood3id.setSelected(true);
                ((HRALifestyleActivity) getActivity()).slpSevenAnswer="4";
                break;


            // Clicks from any other view leave both the selection and the stored answer unchanged.
            default:
                break;
        }

    }

}
