/*
 * Builds one of two fixed lists for a RecyclerView, chosen by the "type" string that newInstance
 * stores in the arguments and onCreateView reads back. For "Insurance" it pairs each hospital name
 * with the text at the same index, shows the insurance layout and wires the search box so each
 * edit re-filters the adapter. For "Advocacy" it lists the advocacy lines with no names. Any other
 * type leaves the list without an adapter. The row list is a field that both branches share, and
 * it is emptied before each build.
 */
package com.briderix.health.jotno.zaizava.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.zaizava.adapter.ListAdapter_Zaizava;
import com.briderix.health.jotno.zaizava.model.ModelItem_Zaizava;

import java.util.ArrayList;

public class InsuranceAdvocacyFragment extends Fragment {

    private LinearLayout LLInsurance;
    private RecyclerView RVInsurance;
    private EditText ETSearchByName;
    /**
     * Parallel to about: row i takes hospitalName[i] and about[i], so both arrays must keep the
     * same length (four each), or the loop indexes past the end of about.
     */
    private String[] hospitalName = {"Manipal Hospital", "Appollo Hospital", "Ganga Hospital", "Chettinad Hospital"};
    private String[] about = {"Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmond tempor incididunt ut labore etdolore magna aliqua. Ut enim and minim venim, quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat. Duis aute irure dolor reprehenderit in voluptatevelit esse cillum dolore eu fugiat nulla pariatur. Excepteur sint occaecatcupidatat non proident, sunt in culpa qui officia deserunt mollit anim idest laborum.",
            "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmond tempor incididunt ut labore etdolore magna aliqua. Ut enim and minim venim, quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat. Duis aute irure dolor reprehenderit in voluptatevelit esse cillum dolore eu fugiat nulla pariatur. Excepteur sint occaecatcupidatat non proident, sunt in culpa qui officia deserunt mollit anim idest laborum.",
            "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmond tempor incididunt ut labore etdolore magna aliqua. Ut enim and minim venim, quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat. Duis aute irure dolor reprehenderit in voluptatevelit esse cillum dolore eu fugiat nulla pariatur. Excepteur sint occaecatcupidatat non proident, sunt in culpa qui officia deserunt mollit anim idest laborum.",
            "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmond tempor incididunt ut labore etdolore magna aliqua. Ut enim and minim venim, quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat. Duis aute irure dolor reprehenderit in voluptatevelit esse cillum dolore eu fugiat nulla pariatur. Excepteur sint occaecatcupidatat non proident, sunt in culpa qui officia deserunt mollit anim idest laborum."};
    private ArrayList<ModelItem_Zaizava> arrayList = new ArrayList<>();
    private String type;
    private String[] advocacyDetails = {"Immediate after the child birth,its being advised to every mother is to check for the proper immunization", "Products related to mother and child after the child birth to 6 months duration and its usage", "Guidance and usage of child products according to its age", "Alert for all the mothers to have proper idea on how to utilize the diapers and its need of change from time to time", "Availability all types and baby products and offers", "Mother and Baby costumes after her delivery"};


    /**
     * This is the only route by which type reaches onCreateView. A fragment built with the plain
     * constructor has no arguments, so getArguments() is null and reading type there throws.
     */
    public static InsuranceAdvocacyFragment newInstance(String type) {

        Bundle args = new Bundle();
        args.putString("type", type);
        InsuranceAdvocacyFragment fragment = new InsuranceAdvocacyFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_insure_advo, container, false);

        // The comparisons below ignore case, so "insurance" also selects the insurance list. A
        // null type throws on the first equalsIgnoreCase.
        type = getArguments().getString("type");


        LLInsurance = (LinearLayout) view.findViewById(R.id.layout_insurance);
        RVInsurance = (RecyclerView) view.findViewById(R.id.recycler_insurance);
        ETSearchByName = (EditText) view.findViewById(R.id.search_by_name);

        LinearLayoutManager linearManager = new LinearLayoutManager(getContext());
        linearManager.setOrientation(LinearLayoutManager.VERTICAL);
        RVInsurance.setLayoutManager(linearManager);

        // The field outlives the view, so without this clear a second onCreateView, for example
        // after coming back from the back stack, would append the rows again and give eight
        // insurance rows instead of four.
        arrayList.clear();
        if (type.equalsIgnoreCase("Insurance")) {
            // Only this branch shows the insurance layout and tints the list background. The
            // Advocacy branch leaves both at their layout defaults.
            LLInsurance.setVisibility(View.VISIBLE);
            RVInsurance.setBackgroundColor(Color.parseColor("#C27BA0"));

            for (int i = 0; i < hospitalName.length; i++) {
                ModelItem_Zaizava modelItem = new ModelItem_Zaizava();
                modelItem.setHospitalName(hospitalName[i]);
                modelItem.setHospitalDetails(about[i]);
                arrayList.add(modelItem);
            }
            // Declared final so the anonymous TextWatcher below can call filter on it. The adapter
            // gets mode 3 and the same list object that was just filled.
            final ListAdapter_Zaizava list = new ListAdapter_Zaizava(getContext(), arrayList, 3);
            RVInsurance.setAdapter(list);


            ETSearchByName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Runs after every change, deletions included, and passes the whole current
                    // text. Clearing the box passes an empty string to filter.
                    list.filter(editable.toString());
                }
            });
        } else if (type.equalsIgnoreCase("Advocacy")) {
            // Each advocacy row sets only the details text and leaves the item's hospital name
            // unset. The adapter gets mode 5 here instead of 3.
            for (int i = 0; i < advocacyDetails.length; i++) {
                ModelItem_Zaizava item = new ModelItem_Zaizava();
                item.setHospitalDetails(advocacyDetails[i]);
                arrayList.add(item);
            }
            ListAdapter_Zaizava advocacyAdapter = new ListAdapter_Zaizava(getActivity(), arrayList, 5);
            RVInsurance.setAdapter(advocacyAdapter);
        }

        return view;
    }
}
