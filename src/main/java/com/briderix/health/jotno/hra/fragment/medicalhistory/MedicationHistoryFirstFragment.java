/*
 * Walks the user through two yes/no medication questions, then hands control back to HRAActivity.
 * A yes on the first panel hides it and shows the second. A yes on the second reveals a comments
 * area with an autocomplete input. The submit button and either no answer call
 * setAllVisibilityGone(10) on the host, and the casts need the fragment to be hosted by
 * HRAActivity.
 */
package com.briderix.health.jotno.hra.fragment.medicalhistory;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.hra.activity.HRAActivity;

public class MedicationHistoryFirstFragment extends Fragment {
    private RelativeLayout historymedicationfirst,historymadicationtwo;
    private TextView histmedicationfirstyes,histmadicationtwono;
    private TextView histmedicationfirstno;
    private TextView histMedicationYes;
    private Button Bt_medicationSubmit;
    private LinearLayout LLMedicationComments;
    ArrayAdapter adapter;
    private AutoCompleteTextView autoCompleteTextinput;

    /**
     * Suggestions offered by the autocomplete input, shown exactly as written here, trailing
     * commas included.
     */
    private String[] nameList={"Name,","Dose,","Duration"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.item_medication_history_first,container,false);

        historymedicationfirst=(RelativeLayout)view.findViewById(R.id.history_medication_first);
        historymadicationtwo=(RelativeLayout)view.findViewById(R.id.history_madication_two);
        histmedicationfirstyes=(TextView)view.findViewById(R.id.hist_medicationfirst_yes);
        histmedicationfirstno=(TextView)view.findViewById(R.id.hist_medicationfirst_no);
        histmadicationtwono=(TextView)view.findViewById(R.id.hist_madication_two_no);
        Bt_medicationSubmit=(Button)view.findViewById(R.id.Bt_medicationSubmit);
        // Makes the same call as the two no answers below, so submitting and answering no lead to
        // the same step in the activity.
        Bt_medicationSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HRAActivity)getActivity()).setAllVisibilityGone(10);
            }
        });


        // Moves from the first question to the second by visibility alone. The first panel stays
        // in the layout, only hidden.
        histmedicationfirstyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                historymedicationfirst.setVisibility(View.GONE);
                historymadicationtwo.setVisibility(View.VISIBLE);
            }
        });
        histMedicationYes=(TextView)view.findViewById(R.id.hist_medication_two_yes);
        autoCompleteTextinput=(AutoCompleteTextView)view.findViewById(R.id.autoCompleteTextViewtwo);
        LLMedicationComments=(LinearLayout)view.findViewById(R.id.layout_histmedication_first_comments);

        adapter=new ArrayAdapter(getActivity(),android.R.layout.simple_list_item_1,nameList);
        autoCompleteTextinput.setAdapter(adapter);
        // With a threshold of 1, suggestions from nameList start to appear after the first typed
        // character.
        autoCompleteTextinput.setThreshold(1);
        autoCompleteTextinput.setAdapter(adapter);


        // Only shows the comments area; nothing in this fragment hides it again.
        histMedicationYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LLMedicationComments.setVisibility(View.VISIBLE);
            }
        });

        histmedicationfirstno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HRAActivity)getActivity()).setAllVisibilityGone(10);
            }
        });

        histmadicationtwono.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HRAActivity)getActivity()).setAllVisibilityGone(10);
            }
        });

        return view;
    }
}
