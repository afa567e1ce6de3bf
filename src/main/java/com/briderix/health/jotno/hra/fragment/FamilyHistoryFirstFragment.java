/*
 * Asks whether family members have any of a fixed list of conditions, and lets the user mark them
 * in a RecyclerView. Yes reveals the list; No and the submit button both collapse every section of
 * the hosting HRAActivity with setAllVisibilityGone(10). A touch listener turns each single tap
 * into a selection. Tapping None resets all rows and empties familycheck, and tapping any other
 * row turns it red and adds it to familycheck once, after which the adapter is refreshed.
 */
package com.briderix.health.jotno.hra.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.adapters.ListAdapter;
import com.briderix.health.jotno.hra.activity.HRAActivity;
import com.briderix.health.jotno.model.ModelItem;

import java.util.ArrayList;

public class FamilyHistoryFirstFragment extends Fragment implements View.OnClickListener {
    private ListView mainListView;
    private TextView histfamilystatusyes, histfamilystatusno;
    private ArrayAdapter<String> listAdapter;

    /**
     * Titles of selected conditions in tap order, each at most once; cleared when None is tapped.
     */
    private ArrayList<String> familycheck = new ArrayList<>();
    /**
     * The tap handler compares titles case-insensitively against "None" to reset the selection, so
     * that entry's spelling matters.
     */
    private String[] conditions = new String[]{
            "None",

            "High Sugar Levels/Diabetes",
            "High Blood Pressure/Hypertension",
            "Heart Attack",
            "Seizeres/Fits",
            "Thyroid Problem",
            "Cancer"};

    private RecyclerView Rv_appointmentView;
    private Button Bt_family_submit;
    /**
     * One ModelItem per entry of conditions, in the same order, so an adapter position indexes
     * both.
     */
    private ArrayList<ModelItem> items;
    private ListAdapter adapter;
    TextView historyfamilyfirsttext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Rebuilt on each view creation, so every row starts out unselected.
        items=new ArrayList<>();

        View view=inflater.inflate(R.layout.item_family_history_first,container,false);

        Rv_appointmentView=(RecyclerView)view.findViewById(R.id.Fml_appointmentView);
        Bt_family_submit=(Button)view.findViewById(R.id.Bt_family_submit);
        Rv_appointmentView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager=new LinearLayoutManager(getActivity());
        Rv_appointmentView.setLayoutManager(layoutManager);
        Bt_family_submit.setOnClickListener(this);

        for (int i=0;i<conditions.length;i++)
        {
            ModelItem item=new ModelItem();
            item.setBabyTitle(conditions[i]);
            // White marks an unselected row; the tap handler sets red on selection.
            item.setFamilycolor(R.color.White);

             items.add(item);
        }

        adapter=new ListAdapter(getActivity(),items,13);
        Rv_appointmentView.setAdapter(adapter);

        histfamilystatusyes = (TextView)view.findViewById(R.id.hist_family_status_yes);
        histfamilystatusno = (TextView)view.findViewById(R.id.hist_family_status_no);

        // Yes only reveals the list; the submit button's visibility is changed later by the tap
        // handler.
        histfamilystatusyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Rv_appointmentView.setVisibility(View.VISIBLE);
            }
        });
        histfamilystatusno.setOnClickListener(new View.OnClickListener() {
            // The cast requires the fragment to be attached to HRAActivity; any other host makes
            // it throw ClassCastException.
            @Override
            public void onClick(View view) {
                ((HRAActivity) getActivity()).setAllVisibilityGone(10);
            }
        });
        // Taps on a list row: "None" clears the selection, anything else is added to it
        Rv_appointmentView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            // Because onSingleTapUp returns true, onTouchEvent reports true only when a single tap
            // ends, so drags and scrolls do not count as selections.
            GestureDetector gestureDetector=new GestureDetector(getActivity(),new GestureDetector.SimpleOnGestureListener()
            {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
            });

            // findChildViewUnder returns null when the touch lands outside any row, and then the
            // tap is ignored.
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                View child=rv.findChildViewUnder(e.getX(),e.getY());
                if (child!=null&&gestureDetector.onTouchEvent(e))
                {

                    int position=rv.getChildAdapterPosition(child);
                    ModelItem item=items.get(position);
                    // Example: tapping Cancer, then Heart Attack, then Cancer again leaves
                    // familycheck as [Cancer, Heart Attack]; tapping None afterwards empties it
                    // and hides both the list and the submit button.
                    if (item.getBabyTitle().equalsIgnoreCase("None")){
                        Rv_appointmentView.setVisibility(View.GONE);
                        Bt_family_submit.setVisibility(View.GONE);
                        for (int i=0;i<items.size();i++){
                            ModelItem item1=items.get(i);
                            item1.setFamilycolor(R.color.white);
                        }
                        familycheck.clear();
                    }else {
                        Bt_family_submit.setVisibility(View.VISIBLE);
                        if (!familycheck.contains(item.getBabyTitle())){
                            familycheck.add(item.getBabyTitle());
                        }
                        item.setFamilycolor(R.color.Red);
                        Log.e("familychechList",familycheck.toString());
                        Log.e("selectcolor",String.valueOf(item.getFamilycolor()));
                    }

                    // Redraws every row so that the color changes become visible.
                    adapter.notifyDataSetChanged();

                }
                // Returning false never claims the gesture, so the list still scrolls and its rows
                // still receive touches.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

            return view;
    }

    @Override
    public void onClick(View view) {
        // Submit closes all sections in the host through the same cast, so it has the same
        // HRAActivity requirement as the No button.
        switch (view.getId()){
            case R.id.Bt_family_submit:

            ((HRAActivity) getActivity()).setAllVisibilityGone(10);

                break;
            default:
                break;
        }
    }
}
