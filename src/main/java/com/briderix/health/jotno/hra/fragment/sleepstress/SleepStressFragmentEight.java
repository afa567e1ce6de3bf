/*
 * Presents the eighth sleep and stress question as four option rows that behave as a single
 * choice, storing the pick as "1" to "4" in the host HRALifestyleActivity's slpEightAnswer.
 * onCreateView inflates the page, registers this fragment as the click listener of each row and
 * re-selects the row that matches any stored answer. onClick then updates the selection and the
 * stored code together. Because the answer lives on the activity, it outlives this fragment and
 * can later be gathered with the other answers of the section.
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

public class SleepStressFragmentEight extends Fragment implements View.OnClickListener
{

    /**
     * The digit in each row name matches the code it stores, so stressedid3 stands for code "3".
     */
    private LinearLayout stressedid1, stressedid2, stressedid3, stressedid4;

    public SleepStressFragmentEight()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {

        View rootView = inflater.inflate(R.layout.item_sleep_stress_8,
                container, false);

        stressedid1 = (LinearLayout) rootView.findViewById(R.id.stressed1idclick);
        stressedid2 = (LinearLayout) rootView.findViewById(R.id.stressed2idclick);
        stressedid3 = (LinearLayout) rootView.findViewById(R.id.stressed3idclick);
        stressedid4 = (LinearLayout) rootView.findViewById(R.id.stressed4idclick);

        stressedid1.setOnClickListener(this);
        stressedid2.setOnClickListener(this);
        stressedid3.setOnClickListener(this);
        stressedid4.setOnClickListener(this);


        // A null or empty value means the question has not been answered, and all four rows stay
        // unselected; a value outside "1" to "4" also selects nothing.
        String answer = ((HRALifestyleActivity) getActivity()).slpEightAnswer;

        if (answer != null && !answer.isEmpty())
        {

            if (answer.equalsIgnoreCase("1"))
            {
                stressedid1.setSelected(true);
            } else if (answer.equalsIgnoreCase("2"))
            {
                stressedid2.setSelected(true);
            } else if (answer.equalsIgnoreCase("3"))
            {
                stressedid3.setSelected(true);
            } else if (answer.equalsIgnoreCase("4"))
            {
                stressedid4.setSelected(true);
            }

        }

        return rootView;
    }

    @Override
    public void onClick(View v)
    {
        // Every case sets exactly one row selected and the other three cleared, then writes that
        // row's code, so the view and the stored answer stay in step. For example, tapping
        // stressed2idclick selects stressedid2 and stores "2".
        switch (v.getId())
        {

            case R.id.stressed1idclick:
                stressedid1.setSelected(true);
                stressedid2.setSelected(false);
                stressedid3.setSelected(false);
                stressedid4.setSelected(false);
               ((HRALifestyleActivity) getActivity()).slpEightAnswer="1";
                break;

            case R.id.stressed2idclick:
                stressedid1.setSelected(false);
                stressedid2.setSelected(true);
                stressedid3.setSelected(false);
                stressedid4.setSelected(false);
                ((HRALifestyleActivity) getActivity()).slpEightAnswer="2";
                break;

            case R.id.stressed3idclick:
                stressedid1.setSelected(false);
                stressedid2.setSelected(false);
                stressedid3.setSelected(true);
                stressedid4.setSelected(false);
                ((HRALifestyleActivity) getActivity()).slpEightAnswer="3";
                break;

            case R.id.stressed4idclick:
                stressedid1.setSelected(false);
                stressedid2.setSelected(false);
                stressedid3.setSelected(false);
                stressedid4.setSelected(true);
                ((HRALifestyleActivity) getActivity()).slpEightAnswer="4";
                break;


            // Clicks from any other view leave both the selection and the stored answer unchanged.
            default:
                break;
        }

    }

}
