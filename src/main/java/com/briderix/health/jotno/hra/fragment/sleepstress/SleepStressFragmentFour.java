/*
 * Shows the fourth sleep and stress question as a two-way choice between option rows. The pick is
 * recorded as "1" or "2" in the host HRALifestyleActivity's slpFourAnswer. onCreateView restores
 * the stored choice, and onClick overwrites it and flips the selection.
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

public class SleepStressFragmentFour extends Fragment implements View.OnClickListener
{

    private LinearLayout lookingwork1id, lookingwork2id;

    public SleepStressFragmentFour()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {

        View rootView = inflater.inflate(R.layout.item_sleep_stress_4,
                container, false);

        // The codes do not follow the digits in the names: lookingwork2id stands for "1" and
        // lookingwork1id stands for "2", both when the answer is restored and when a row is
        // clicked.
        lookingwork2id = (LinearLayout) rootView.findViewById(R.id.lookingwork2idclick);
        lookingwork1id = (LinearLayout) rootView.findViewById(R.id.lookingwork1idclick);


        lookingwork2id.setOnClickListener(this);
        lookingwork1id.setOnClickListener(this);

        // A null or empty value means no answer yet; both rows then stay unselected.
        String answer = ((HRALifestyleActivity) getActivity()).slpFourAnswer;

        if (answer != null && !answer.isEmpty())
        {

            if (answer.equalsIgnoreCase("1"))
            {
                lookingwork2id.setSelected(true);
            } else if (answer.equalsIgnoreCase("2"))
            {
                lookingwork1id.setSelected(true);
            }
        }

        return rootView;
    }

    @Override
    public void onClick(View v)
    {
        // Each case selects the tapped row, clears the other and stores its code. For example,
        // tapping lookingwork1idclick stores "2".
        switch (v.getId())
        {

            case R.id.lookingwork2idclick:
                lookingwork2id.setSelected(true);
                lookingwork1id.setSelected(false);

                ((HRALifestyleActivity) getActivity()).slpFourAnswer="1";
                break;

            case R.id.lookingwork1idclick:
                lookingwork2id.setSelected(false);
                lookingwork1id.setSelected(true);

                ((HRALifestyleActivity) getActivity()).slpFourAnswer="2";
                break;


            default:
                break;
        }

    }

}
