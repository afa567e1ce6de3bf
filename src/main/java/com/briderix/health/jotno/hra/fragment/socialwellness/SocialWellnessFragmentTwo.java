/*
 * Final page of the social wellness section, with two buttons. Submit hands off to the host
 * activity's jsonHraLife with "D". Answer again returns to the social wellness question page.
 */
package com.briderix.health.jotno.hra.fragment.socialwellness;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.hra.activity.HRALifestyleActivity;

public class SocialWellnessFragmentTwo extends Fragment implements View.OnClickListener {

    private TextView Bt_social_submit, Bt_social_answerAgain;

    public SocialWellnessFragmentTwo() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.item_social_wellness_2, container, false);

        Bt_social_submit = (TextView) rootView.findViewById(R.id.Bt_social_submit);
        Bt_social_answerAgain = (TextView) rootView.findViewById(R.id.Bt_social_answerAgain);
        Bt_social_submit.setOnClickListener(this);
        Bt_social_answerAgain.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onClick(View view) {
        // Both branches cast getActivity() to HRALifestyleActivity, so this page only works inside
        // that activity.
        if (view.getId() == R.id.Bt_social_submit) {
            ((HRALifestyleActivity) getActivity()).jsonHraLife("D");
        } else if (view.getId() == R.id.Bt_social_answerAgain) {
            ((HRALifestyleActivity) getActivity()).arrowLeft[3].setVisibility(View.GONE);
            ((HRALifestyleActivity) getActivity()).arrowRight[3].setVisibility(View.VISIBLE);

            // A fresh SocialWellnessFragment reads the saved positions from the activity in
            // onCreateView, so earlier choices reappear once its lists have loaded.
            Fragment fragment = new SocialWellnessFragment();
            ((HRALifestyleActivity) getActivity()).setFragmentForItem(fragment, 3, true, 0);
        }
    }
}
