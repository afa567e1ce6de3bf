/*
 * Asks a yes/no question with a follow-up choice of four durations and stores the result in
 * HRALifestyleActivity.phyTwoAnswer: "1" to "4" for Ll_15min through Ll_1hour, or "0" for No. Yes
 * and No are two TextViews whose backgrounds swap, with bg_circle_red on the chosen one and
 * bg_circle_brown on the other. onCreateView rebuilds that look from the stored code, and onClick
 * updates both the look and the code. Choosing No also increments the host's count0 and passes a
 * new PhysicalActivityFragmentThree to the host's setFragmentForItem. Choosing Yes only reveals
 * LL_phy and waits for a duration tap.
 */
package com.briderix.health.jotno.hra.fragment.physical;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.hra.activity.HRALifestyleActivity;

public class PhysicalActivityFragmentTwo extends Fragment implements View.OnClickListener {
    private LinearLayout Ll_15min,Ll_30min,Ll_45min,Ll_1hour,LL_phy;
    private TextView Tv_phyYes,Tv_phyNo;
    public PhysicalActivityFragmentTwo() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.item_physical_2, container, false);
        Ll_15min=(LinearLayout)rootView.findViewById(R.id.Ll_15min);
        Ll_30min=(LinearLayout)rootView.findViewById(R.id.Ll_30min);
        Ll_45min=(LinearLayout)rootView.findViewById(R.id.Ll_45min);
        Ll_1hour=(LinearLayout)rootView.findViewById(R.id.Ll_1hour);
        // LL_phy is the only view whose visibility this class changes. Yes shows it and No hides
        // it, while the duration rows are only selected or deselected.
        LL_phy=(LinearLayout)rootView.findViewById(R.id.LL_phy);
        Tv_phyYes=(TextView) rootView.findViewById(R.id.Tv_phyYes);
        Tv_phyNo=(TextView)rootView.findViewById(R.id.Tv_phyNo);
        Ll_15min.setOnClickListener(this);
        Ll_30min.setOnClickListener(this);
        Ll_45min.setOnClickListener(this);
        Ll_1hour.setOnClickListener(this);
        Tv_phyYes.setOnClickListener(this);
        Tv_phyNo.setOnClickListener(this);

        // Codes "1" to "4" imply Yes was chosen, so each of those branches highlights the matching
        // row, makes LL_phy visible and paints Yes red and No brown. With a null or empty answer,
        // no row is highlighted, both buttons keep their layout backgrounds and LL_phy keeps its
        // layout visibility.
        String answer = ((HRALifestyleActivity)getActivity()).phyTwoAnswer;
        if (answer != null && !answer.isEmpty()){
            if (answer.equalsIgnoreCase("1")){
                Ll_15min.setSelected(true);
                LL_phy.setVisibility(View.VISIBLE);
                // setBackground exists only from API 16 (JELLY_BEAN), so older devices fall back
                // to setBackgroundDrawable for the same effect. The same check wraps every
                // background change in this class.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    Tv_phyYes.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_red));
                } else {
                    Tv_phyYes.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_red));
                }
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                    Tv_phyNo.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_brown));
                }else{
                    Tv_phyNo.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_brown));
                }
            }else if (answer.equalsIgnoreCase("2")){
                Ll_30min.setSelected(true);
                LL_phy.setVisibility(View.VISIBLE);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    Tv_phyYes.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_red));
                } else {
                    Tv_phyYes.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_red));
                }
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                    Tv_phyNo.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_brown));
                }else{
                    Tv_phyNo.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_brown));
                }
            }else if (answer.equalsIgnoreCase("3")){
                Ll_45min.setSelected(true);
                LL_phy.setVisibility(View.VISIBLE);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    Tv_phyYes.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_red));
                } else {
                    Tv_phyYes.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_red));
                }
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                    Tv_phyNo.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_brown));
                }else{
                    Tv_phyNo.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_brown));
                }
            }else if (answer.equalsIgnoreCase("4")){
                Ll_1hour.setSelected(true);
                LL_phy.setVisibility(View.VISIBLE);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    Tv_phyYes.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_red));
                } else {
                    Tv_phyYes.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_red));
                }
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                    Tv_phyNo.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_brown));
                }else{
                    Tv_phyNo.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_brown));
                }

            }else if (answer.equalsIgnoreCase("0")){
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                    Tv_phyYes.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_brown));
                }else{
                    Tv_phyYes.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_brown));
                }
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    Tv_phyNo.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_red));
                } else {
                    Tv_phyNo.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_red));
                }
            }
        }
        return rootView;
    }

    @Override
    public void onClick(View view) {
        // Duration taps follow the single-choice pattern: all four rows are set so only the tapped
        // one stays highlighted, then its code is stored, so Ll_45min stores "3". These branches
        // leave the Yes/No colours and LL_phy unchanged.
        if (view.getId()==R.id.Ll_15min){
            Ll_15min.setSelected(true);
            Ll_30min.setSelected(false);
            Ll_45min.setSelected(false);
            Ll_1hour.setSelected(false);
            ((HRALifestyleActivity)getActivity()).phyTwoAnswer = "1";
        }else if (view.getId()==R.id.Ll_30min){
            Ll_15min.setSelected(false);
            Ll_30min.setSelected(true);
            Ll_45min.setSelected(false);
            Ll_1hour.setSelected(false);
            ((HRALifestyleActivity)getActivity()).phyTwoAnswer = "2";
        }else if (view.getId()==R.id.Ll_45min){
            Ll_15min.setSelected(false);
            Ll_30min.setSelected(false);
            Ll_45min.setSelected(true);
            Ll_1hour.setSelected(false);
            ((HRALifestyleActivity)getActivity()).phyTwoAnswer = "3";
        }else if (view.getId()==R.id.Ll_1hour){
            Ll_15min.setSelected(false);
            Ll_30min.setSelected(false);
            Ll_45min.setSelected(false);
            Ll_1hour.setSelected(true);
            ((HRALifestyleActivity)getActivity()).phyTwoAnswer = "4";
        }else if (view.getId()==R.id.Tv_phyYes){
            // Yes reveals the duration rows. A duration row already selected keeps its answer;
            // otherwise the stored answer is blanked and stays "" until a duration row is tapped.
            LL_phy.setVisibility(View.VISIBLE);
            if (!Ll_15min.isSelected() && !Ll_30min.isSelected() && !Ll_45min.isSelected() && !Ll_1hour.isSelected())
                ((HRALifestyleActivity)getActivity()).phyTwoAnswer = "";

            // Yes paints itself red and No brown, the reverse of the No branch below.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Tv_phyYes.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_red));
            } else {
                Tv_phyYes.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_red));
            }
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                Tv_phyNo.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_brown));
            }else{
                Tv_phyNo.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_brown));
            }



        }else if (view.getId()==R.id.Tv_phyNo){
            // No hides LL_phy but does not clear the duration rows' selected flags. The stored
            // answer still becomes "0" whichever row was highlighted before.
            LL_phy.setVisibility(View.GONE);

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Tv_phyNo.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_red));
            } else {
                Tv_phyNo.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_red));
            }
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                Tv_phyYes.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_brown));
            }else{
                Tv_phyYes.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_circle_brown));
            }


            ((HRALifestyleActivity)getActivity()).phyTwoAnswer = "0";
            ((HRALifestyleActivity)getActivity()).count0++;
            // No moves on at once. After "0" is stored and count0 is incremented on the host, a
            // fresh PhysicalActivityFragmentThree goes to the host's setFragmentForItem, so the
            // duration choice is skipped.
            PhysicalActivityFragmentThree physicalFragmentThird = new PhysicalActivityFragmentThree();
            ((HRALifestyleActivity)getActivity()).setFragmentForItem(physicalFragmentThird,0,true,2);
        }
    }
}
