/*
 * Shows child milestone lists for three age ranges, one page at a time, and the left and right
 * arrow views step between them. The field check holds the current page (0, 1 or 2). onClick moves
 * check by one and hides the arrow at either end. adapterSet rebuilds the rows for a page from one
 * of three string arrays, labels the range, and wraps a mode-6 ListAdapter_Zaizava in a
 * SectionAdapter that becomes the RecyclerView's adapter. A touch interceptor watches for single
 * taps on rows without consuming any touch.
 */
package com.briderix.health.jotno.zaizava.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.zaizava.activity.Zaizava_LandingPage;
import com.briderix.health.jotno.zaizava.adapter.ListAdapter_Zaizava;
import com.briderix.health.jotno.zaizava.adapter.SectionAdapter;
import com.briderix.health.jotno.zaizava.model.ModelItem_Zaizava;

import java.util.ArrayList;
import java.util.List;

public class Growth_Chart extends Fragment implements View.OnClickListener{
    private TextView Tv_months,Tv_growthRight,Tv_growthLeft;
    private RecyclerView Rv_zaizava_growth;
    private ArrayList<ModelItem_Zaizava> listgrowth;
    /**
     * Each of the three milestone arrays has seven entries; adapterSet turns one array into seven
     * rows.
     */
    private String[] growth_sub0_3 = {"Baby's first opened", "Head holding while on tummy", "Baby sucks his own hand", "Baby react out for toy "
    , "Baby follows moving toy", "Baby calm down with gentle sound", "Baby smiles at you"};

    private String[] growth_sub4_6 = {"Baby rolls over", "Baby transfer objects between hands", "Baby reaches out for toys", "Baby reaches out for toys with both hands"
            , "Baby places objects in mouth", "Baby shows interest in surrounding", "Baby responds to sounds"};

    private String[] growth_sub7_9 = {"Baby sits without support", "Baby crawls", "Baby has pincer grasp", "Baby follows things with constant eyes"
            , "Baby turns page of book", "Baby concentrated in surrounding", "Baby spends time with familiar adults"};
    private ListAdapter_Zaizava adapterZaizava;
    /**
     * Current page index: 0 for 0-3 months, 1 for 4-6 months, 2 for 7-9 months. Only onClick
     * changes it, one step at a time.
     */
    private  int check=0;

    public Growth_Chart(){

    }

    public static Growth_Chart newInstance() {
        Bundle args = new Bundle();
        Growth_Chart fragment = new Growth_Chart();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v =inflater.inflate(R.layout.zaizava_growth_chart,container,false);
        Rv_zaizava_growth=(RecyclerView)v.findViewById(R.id.Rv_zaizava_growth);
        Tv_growthLeft=(TextView)v.findViewById(R.id.Tv_growthLeft);
        Tv_months=(TextView)v.findViewById(R.id.Tv_months);
        Tv_growthRight=(TextView)v.findViewById(R.id.Tv_growthRight);
        ((Zaizava_LandingPage) getActivity()).setActionBarTitle("Growth Chart");

        Rv_zaizava_growth.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        Rv_zaizava_growth.setLayoutManager(layoutManager);
        Tv_growthLeft.setOnClickListener(this);
        Tv_growthRight.setOnClickListener(this);

        // The first page is built before any click, matching the starting value of check.
        adapterSet(0);
        Rv_zaizava_growth.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            // onSingleTapUp returns true, so onTouchEvent below reports true only when the event
            // ends a single tap.
            GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

            });

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

                View child = rv.findChildViewUnder(e.getX(), e.getY());
                // The row under the touch point is looked up first, so taps on empty space are
                // ignored.
                if (child != null && gestureDetector.onTouchEvent(e)) {
                    rv.getChildAdapterPosition(child);
                }

                // Returning false means the listener never takes over touches, so scrolling and
                // child clicks behave as usual.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });



        return v;
    }

    @Override
    public void onClick(View v) {
        // Right arrow trace: from page 0 it goes to 1 and shows the left arrow; from page 1 it
        // goes to 2 and hides the right arrow. On page 2 neither branch runs.
        if(v.getId()==R.id.Tv_growthRight){
            if(check==0){
                check++;
                adapterSet(check);
                Tv_growthLeft.setVisibility(View.VISIBLE);
            }else if(check==1){
                check++;
                adapterSet(check);
                Tv_growthRight.setVisibility(View.GONE);
            }
        }else if(v.getId()==R.id.Tv_growthLeft){
            // Left arrow mirrors the right one: from 2 to 1 it shows the right arrow again, and
            // from 1 to 0 it hides the left arrow. On page 0 nothing happens.
            if(check==2){
                check--;
                adapterSet(check);
                Tv_growthRight.setVisibility(View.VISIBLE);
            }
            else if(check==1){
                check--;
                adapterSet(check);
                Tv_growthLeft.setVisibility(View.GONE);
            }
        }
    }

    private void adapterSet(int value){
        // A fresh list and adapter are built on every call, so earlier pages leave no rows behind.
        listgrowth=new ArrayList<>();
        if(value==0){
        for(int i=0;i<growth_sub0_3.length;i++){
            ModelItem_Zaizava item_zaizava=new ModelItem_Zaizava();
            item_zaizava.setGrowth(growth_sub0_3[i]);
            listgrowth.add(item_zaizava);
        }
            Tv_months.setText("0-3 Months");
        // Mode 6 binds the growth text and gives it the Subhead text appearance.
        adapterZaizava=new ListAdapter_Zaizava(getActivity(),listgrowth,6);
        Rv_zaizava_growth.setAdapter(adapterZaizava);}
        else if(value==1){
            for(int i=0;i<growth_sub4_6.length;i++){
                ModelItem_Zaizava item_zaizava=new ModelItem_Zaizava();
                item_zaizava.setGrowth(growth_sub4_6[i]);
                listgrowth.add(item_zaizava);
            }
            Tv_months.setText("4-6 Months");
            adapterZaizava=new ListAdapter_Zaizava(getActivity(),listgrowth,6);
            Rv_zaizava_growth.setAdapter(adapterZaizava);}

        else if(value==2){
            for(int i=0;i<growth_sub7_9.length;i++){
                ModelItem_Zaizava item_zaizava=new ModelItem_Zaizava();
                item_zaizava.setGrowth(growth_sub7_9[i]);
                listgrowth.add(item_zaizava);
            }
            Tv_months.setText("7-9 Months");
            adapterZaizava=new ListAdapter_Zaizava(getActivity(),listgrowth,6);
            Rv_zaizava_growth.setAdapter(adapterZaizava);}
        // The sections pair the numbers 0, 3 and 6 with the headings PHYSICAL, SENSORY and
        // LANGUAGE. All three numbers fall inside every page's seven rows.
        List<SectionAdapter.Section> sections = new ArrayList<SectionAdapter.Section>();

//Sections
        sections.add(new SectionAdapter.Section(0,"PHYSICAL"));
        sections.add(new SectionAdapter.Section(3,"SENSORY"));
        sections.add(new SectionAdapter.Section(6,"LANGUAGE"));

//Add your adapter to the sectionAdapter
        SectionAdapter.Section[] HeadData = new SectionAdapter.Section[sections.size()];
        // The section adapter wraps whichever adapterZaizava was just built. If value is outside 0
        // to 2, no new adapter is built, so it wraps the previous one (or null on the first call).
        SectionAdapter mSectionedAdapter = new
                SectionAdapter(getActivity(),R.layout.section,R.id.section_text,adapterZaizava);
        mSectionedAdapter.setSections(sections.toArray(HeadData));

//Apply this adapter to the RecyclerView
        Rv_zaizava_growth.setAdapter(mSectionedAdapter);

    }
}
