/*
 * Shows two buttons for the drugs section: submit calls the host's jsonHraLife with "G", and
 * answer-again puts a fresh DrugsFragment back into item 6 of the host. The buttons are looked up
 * by ids named for a social section, so they rely on item_drugs_2 declaring those ids.
 */
package com.briderix.health.jotno.hra.fragment.drugs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.hra.activity.HRALifestyleActivity;

public class DrugsFragmentTwo extends Fragment {

    private TextView Bt_drugs_submit, Bt_drugs_answerAgain;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.item_drugs_2, container, false);

        Bt_drugs_submit = rootView.findViewById(R.id.Bt_social_submit);
        Bt_drugs_answerAgain = rootView.findViewById(R.id.Bt_social_answerAgain);

        Bt_drugs_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HRALifestyleActivity) getActivity()).jsonHraLife("G");
            }
        });

        // Flips the arrows at index 6, hiding the left one and showing the right one, before
        // replacing that item's fragment; the same index 6 goes to setFragmentForItem, so these
        // values must stay in step. The new DrugsFragment restores earlier answers from the host's
        // fields.
        Bt_drugs_answerAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HRALifestyleActivity) getActivity()).arrowLeft[6].setVisibility(View.GONE);
                ((HRALifestyleActivity) getActivity()).arrowRight[6].setVisibility(View.VISIBLE);
                Fragment fragment = new DrugsFragment();
                ((HRALifestyleActivity) getActivity()).setFragmentForItem(fragment, 6,true,0);

            }
        });

        return rootView;
    }
}
