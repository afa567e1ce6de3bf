/*
 * Shows the fixed list of family-history conditions as plain text rows in a ListView, one row per
 * entry, using the simplerow layout; it keeps no selection state.
 */
package com.briderix.health.jotno.hra.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.briderix.health.jotno.R;

public class FamilyHistoryFragment extends Fragment {

    private ListView mainListView;
    private ArrayAdapter<String> listAdapter;

    private String[] conditions = new String[]{
            "None",

            "High Sugar Levels/Diabetes",
            "High Blood Pressure/Hypertension",
            "Heart Attack",
            "Seizeres/Fits",
            "Thyroid Problem",
            "Cancer"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.item_family_history,container,false);

        mainListView = (ListView)view.findViewById(R.id.mainListView);

        // The rows follow the order of conditions, with None first, and each row shows its string
        // as given.
        listAdapter = new ArrayAdapter<>(getActivity(), R.layout.simplerow, conditions);
        mainListView.setAdapter(listAdapter);

        return view;
    }
}
