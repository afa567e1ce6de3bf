/*
 * Shows the sixth sleep and stress question as four option rows that behave as a single choice.
 * The pick is stored as "1" to "4" in the host HRALifestyleActivity's slpSixAnswer. onCreateView
 * re-selects the row that matches any stored answer, and onClick updates the selection and the
 * stored code together. Keeping the answer on the activity lets it survive this fragment being
 * replaced.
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

public class SleepStressFragmentSix extends Fragment implements View.OnClickListener
{

    /**
     * Codes in declaration order: goodid "1", notbadid "2", badid "3" and worstid "4".
     */
    private LinearLayout goodid, notbadid, badid, worstid;

    public SleepStressFragmentSix()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {

        View rootView = inflater.inflate(R.layout.item_sleep_stress_6,
                container, false);

        goodid = (LinearLayout) rootView.findViewById(R.id.goodidclick);
        notbadid = (LinearLayout) rootView.findViewById(R.id.notbadidclick);
        badid = (LinearLayout) rootView.findViewById(R.id.badidclick);
        worstid = (LinearLayout) rootView.findViewById(R.id.worstidclick);

        goodid.setOnClickListener(this);
        notbadid.setOnClickListener(this);
        badid.setOnClickListener(this);
        worstid.setOnClickListener(this);

        // A null or empty value means the question has not been answered, so no row is selected; a
        // value outside "1" to "4" also selects nothing.
        String answer = ((HRALifestyleActivity) getActivity()).slpSixAnswer;

        if (answer != null && !answer.isEmpty())
        {

            if (answer.equalsIgnoreCase("1"))
            {
                goodid.setSelected(true);
            } else if (answer.equalsIgnoreCase("2"))
            {
                notbadid.setSelected(true);
            }else if (answer.equalsIgnoreCase("3"))
            {
                badid.setSelected(true);
            }else if (answer.equalsIgnoreCase("4"))
            {
                worstid.setSelected(true);
            }

        }

        return rootView;
    }

    @Override
    public void onClick(View v)
    {
        // Every case sets exactly one row selected and clears the other three, then writes that
        // row's code. For example, tapping badidclick selects badid and stores "3".
        switch (v.getId())
        {

            case R.id.goodidclick:
                goodid.setSelected(true);
                notbadid.setSelected(false);
                badid.setSelected(false);
                worstid.setSelected(false);

                ((HRALifestyleActivity) getActivity()).slpSixAnswer="1";
                break;

            case R.id.notbadidclick:
                goodid.setSelected(false);
                notbadid.setSelected(true);
                badid.setSelected(false);
                worstid.setSelected(false);

                ((HRALifestyleActivity) getActivity()).slpSixAnswer="2";
                break;

            case R.id.badidclick:
                goodid.setSelected(false);
                notbadid.setSelected(false);
                badid.setSelected(true);
                worstid.setSelected(false);

                ((HRALifestyleActivity) getActivity()).slpSixAnswer="3";
                break;

            case R.id.worstidclick:
                goodid.setSelected(false);
                notbadid.setSelected(false);
                badid.setSelected(false);
                worstid.setSelected(true);

                ((HRALifestyleActivity) getActivity()).slpSixAnswer="4";
                break;


            // Clicks from any other view change neither the selection nor the stored answer.
            default:
                break;
        }

    }

}
