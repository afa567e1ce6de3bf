/*
 * Shows a medication question. Tapping "yes" reveals a comments area, and a text field offers a
 * fixed set of three suggestions once at least one character has been typed.
 */
package com.briderix.health.jotno.hra.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briderix.health.jotno.R;

public class MedicationHistoryFragment extends Fragment {

    private TextView histMedicationYes;
    private LinearLayout LLMedicationComments;
    /**
     * Suggestion entries as shown in the dropdown; the first two keep their trailing commas.
     */
    private String[] nameList = {"Name,","Dose,","Duration"};
    private AutoCompleteTextView autoCompleteTextinput;
    ArrayAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_medication_history, container, false);

        histMedicationYes = (TextView) view.findViewById(R.id.hist_medication_yes);
        autoCompleteTextinput = (AutoCompleteTextView) view.findViewById(R.id.autoCompleteTextView);
        LLMedicationComments = (LinearLayout) view.findViewById(R.id.layout_histmedication_comments);
        // The adapter filters by prefix, so typing "D" suggests "Dose," and typing "N" suggests
        // "Name,".
        adapter = new ArrayAdapter(getActivity(),android.R.layout.simple_list_item_1,nameList);
        autoCompleteTextinput.setAdapter(adapter);
        // A threshold of 1 opens suggestions after the first character, not after the default two.
        autoCompleteTextinput.setThreshold(1);
        autoCompleteTextinput.setAdapter(adapter);
        // Only "yes" is wired; once the comments layout has been shown, nothing here hides it
        // again.
        histMedicationYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LLMedicationComments.setVisibility(View.VISIBLE);
            }
        });



        return view;
    }


}
