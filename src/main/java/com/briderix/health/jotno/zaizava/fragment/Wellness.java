/*
 * Shows a fixed menu of seven wellness labels and turns a tap on three of them into a screen
 * change. onCreateView sets the host activity's title, fills the list in array order and attaches
 * a touch listener. The listener maps the tapped row's adapter position to a label string and
 * swaps a WellnessFragment for that label into the activity's frame. The position numbers depend
 * on the order of the wellness array, so the array and the branches must change together.
 */
package com.briderix.health.jotno.zaizava.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.zaizava.activity.Zaizava_LandingPage;
import com.briderix.health.jotno.zaizava.adapter.ListAdapter_Zaizava;
import com.briderix.health.jotno.zaizava.model.ModelItem_Zaizava;

import java.util.ArrayList;

public class Wellness extends Fragment{
    private RecyclerView Rv_zaizava_wellness;
    private ListAdapter_Zaizava adapterZaizava;
    private ArrayList<ModelItem_Zaizava> listWellness;
    /**
     * Order matters: indexes 4, 5 and 6 are the rows the touch listener opens, and their text
     * equals the type strings passed to WellnessFragment.newInstance.
     */
    private String[] wellness = {"Temperature", "Height or Length", "Weight", "Abdominal Circumference", "Location", "Lab Tests", "Pediatrician"};

    /**
     * An empty Bundle is still attached, so getArguments() on this fragment is non-null.
     */
    public static Wellness newInstance() {

        Bundle args = new Bundle();
        Wellness fragment = new Wellness();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.zaizava_wellness, container, false);

        // The host must be a Zaizava_LandingPage, because the title call just below casts
        // getActivity() to it and throws ClassCastException otherwise.
        Rv_zaizava_wellness = (RecyclerView) v.findViewById(R.id.Rv_zaizava_wellness);
        ((Zaizava_LandingPage) getActivity()).setActionBarTitle("Wellness");
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        Rv_zaizava_wellness.setLayoutManager(layoutManager);


        // A new list is made on each view creation, so rows never pile up across recreations.
        listWellness = new ArrayList<>();


        for (int i = 0; i < wellness.length; i++) {
            ModelItem_Zaizava item_zaizava = new ModelItem_Zaizava();
            item_zaizava.setWellness(wellness[i]);
            listWellness.add(item_zaizava);
        }


        // Mode 1 is passed to the same adapter class that the insurance and lab-test screens use
        // with other mode numbers.
        adapterZaizava = new ListAdapter_Zaizava(getActivity(), listWellness, 1);
        Rv_zaizava_wellness.setAdapter(adapterZaizava);

        Rv_zaizava_wellness.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                                                       // The detector's onTouchEvent returns true only when
                                                       // a gesture callback returns true, and here that is
                                                       // only onSingleTapUp. Navigation therefore fires
                                                       // when a tap's finger lifts, not on press, scroll or
                                                       // fling.
                                                       GestureDetector gestureDetector = new GestureDetector(getActivity(),
                                                               new GestureDetector.SimpleOnGestureListener() {

                                                                   @Override public boolean onSingleTapUp(MotionEvent e) {
                                                                       return true;
                                                                   }

                                                               });

                                                       @Override public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                                                           // Finds the row under the touch point. A touch in
                                                           // empty space below the last row gives null and is
                                                           // ignored.
                                                           View child = rv.findChildViewUnder(e.getX(), e.getY());
                                                           if (child != null && gestureDetector.onTouchEvent(e)) {

                                                               // This is the adapter position. If the row has no
                                                               // position yet it is -1 and matches no branch.
                                                               int position = rv.getChildAdapterPosition(child);

                                                               // Positions 0 to 3, Temperature through Abdominal
                                                               // Circumference, have no branch and do nothing when
                                                               // tapped.
                                                               if (position == 4) {
                                                                   Fragment fragment = WellnessFragment.newInstance("Location");
                                                                   FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                                                   // Replaces whatever is in Fl_layout with the
                                                                   // sub-screen under the tag "WellnessSub". The
                                                                   // transaction is not added to the back stack.
                                                                   fragmentManager.beginTransaction().replace(R.id.Fl_layout, fragment, "WellnessSub")
                                                                           .commit();
                                                               } else if (position == 5) {
                                                                   Fragment fragment = WellnessFragment.newInstance("Lab Tests");
                                                                   FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                                                   fragmentManager.beginTransaction().replace(R.id.Fl_layout, fragment, "WellnessSub")
                                                                           .commit();
                                                               } else if (position == 6) {
                                                                   Fragment fragment = WellnessFragment.newInstance("Pediatrician");
                                                                   FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                                                   fragmentManager.beginTransaction().replace(R.id.Fl_layout, fragment, "WellnessSub")
                                                                           .commit();
                                                               }


                                                           }

                                                           // Returning false never claims the gesture, so the
                                                           // RecyclerView keeps scrolling and its rows still
                                                           // get touches. For the same reason onTouchEvent
                                                           // below is never called.
                                                           return false;
                                                       }


                                                       @Override public void onTouchEvent(RecyclerView rv, MotionEvent e) {

                                                       }

                                                       @Override public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

                                                       }
                                                   }
        );

        return v;
    }
}
