/*
 * Shows the ninth sleep and stress question as two tappable text options, recording the pick as
 * "1" or "2" in the host HRALifestyleActivity's slpNinetAnswer. onCreateView restores any stored
 * choice, and onClick updates both the selection and the stored code.
 */
package com.briderix.health.jotno.hra.fragment.sleepstress;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.hra.activity.HRALifestyleActivity;

public class SleepStressFragmentNine extends Fragment implements View.OnClickListener
{

    private TextView Btsleepstress1, Btsleepstress2;

    public SleepStressFragmentNine()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {

        View rootView = inflater.inflate(R.layout.item_sleep_stress_9,
                container, false);

        // These ids are looked up in item_sleep_stress_9, so they are this page's own views even
        // though the final page uses the same ids for its buttons. Here both views only record an
        // answer.
        Btsleepstress1  =(TextView)rootView.findViewById(R.id.Bt_social_submit);
        Btsleepstress2 =(TextView)rootView.findViewById(R.id.Bt_social_answerAgain);

        Btsleepstress1.setOnClickListener(this);
        Btsleepstress2.setOnClickListener(this);


        // A null or empty value leaves both options unselected; "1" selects Btsleepstress1 and "2"
        // selects Btsleepstress2.
        String answer = ((HRALifestyleActivity) getActivity()).slpNinetAnswer;

        if (answer != null && !answer.isEmpty())
        {

            if (answer.equalsIgnoreCase("1"))
            {
                Btsleepstress1.setSelected(true);
            } else if (answer.equalsIgnoreCase("2"))
            {
                Btsleepstress2.setSelected(true);
            }

        }

        return rootView;
    }

    @Override
    public void onClick(View v)
    {
        // Tapping an option selects it, clears the other and stores its code. For example,
        // Bt_social_answerAgain stores "2".
        switch (v.getId())
        {

            case R.id.Bt_social_submit:
                Btsleepstress1.setSelected(true);
                Btsleepstress2.setSelected(false);
                ((HRALifestyleActivity) getActivity()).slpNinetAnswer="1";
                break;

            case R.id.Bt_social_answerAgain:
                Btsleepstress1.setSelected(false);
                Btsleepstress2.setSelected(true);
                ((HRALifestyleActivity) getActivity()).slpNinetAnswer="2";
                break;


            default:
                break;
        }

    }

}
