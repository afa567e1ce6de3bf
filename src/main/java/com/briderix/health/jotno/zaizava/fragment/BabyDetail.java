/*
 * Shows the baby detail layout as a fragment and, each time its view is created, sets the host's
 * action bar title to "Baby Detail". getActivity() is cast to Zaizava_LandingPage, so any other
 * host throws ClassCastException. newInstance attaches an empty arguments Bundle.
 */
package com.briderix.health.jotno.zaizava.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.zaizava.activity.Zaizava_LandingPage;

public class BabyDetail extends Fragment {

    public BabyDetail() {

    }

    public static BabyDetail newInstance() {
        Bundle args = new Bundle();
        BabyDetail fragment = new BabyDetail();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is created without attaching it to container; the fragment manager adds it.
        View v = inflater.inflate(R.layout.zaizava_baby_detail, container, false);
        ((Zaizava_LandingPage) getActivity()).setActionBarTitle("Baby Detail");
        return v;
    }
}
