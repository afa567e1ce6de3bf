/*
 * Shows a vertical list of document entries through ExampleAdapter, built in onCreateView from
 * three fixed prescription records.
 */
package com.briderix.health.jotno.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.adapters.ExampleAdapter;
import com.briderix.health.jotno.model.LibraryModel;

import java.util.ArrayList;
import java.util.List;

public class DocumentLibraryFragment extends Fragment {
    RecyclerView rvDocument;
    List<LibraryModel> libraryModelList;

    public static DocumentLibraryFragment newInstance() {
        return new DocumentLibraryFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_document_lib, container, false);
        rvDocument = (RecyclerView) rootView.findViewById(R.id.rvDocument);
        libraryModelList = new ArrayList<>();
        // Produces prescription0.png, prescription1.png and prescription2.png, all of type
        // "prescription" with the same fixed date text. The list is rebuilt each time the view is
        // created.
        for (int i = 0; i < 3; i++) {
            LibraryModel libraryModel = new LibraryModel();
            libraryModel.setName("prescription" + i + ".png");
            libraryModel.setType("prescription");
            libraryModel.setDate("01-08-2017");
            libraryModelList.add(libraryModel);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvDocument.setLayoutManager(linearLayoutManager);
        rvDocument.setAdapter(new ExampleAdapter(getContext(), libraryModelList));

        return rootView;
    }
}
