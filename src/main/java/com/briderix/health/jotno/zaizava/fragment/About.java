/*
 * Builds a dashboard with three tab buttons, and each tab shows one of three panels and hides the
 * other two. Image tiles either swap another fragment into the activity container R.id.Fl_layout
 * or start PrescriptionActivity. The fragment is itself the click listener for every button and
 * tile, and onClick dispatches on the view id. The spends panel is a vertical list built from
 * three parallel arrays that are read at the same index. It is handed to ListAdapter with mode 4.
 */
package com.briderix.health.jotno.zaizava.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.adapters.ListAdapter;
import com.briderix.health.jotno.model.ModelItem;
import com.briderix.health.jotno.prescription.PrescriptionActivity;

import java.util.ArrayList;

public class About extends Fragment implements View.OnClickListener {

    private LinearLayout LL_health, Ll_service, LLTotalSpends;
    private Button Bt_myHealth, Bt_myService, Bt_totalSpend;
    private ImageView Iv_wellness, Iv_appointment, Iv_diagnostics, Iv_prescription,
            Iv_secondary, Iv_therapist,Iv_growthChart, Iv_babyDetail, Iv_pediatricion;
    /**
     * spendsName, percentage and percentageBar are read at the same index, so they must stay the
     * same length. The loop runs to spendsName.length and would throw if either other array were
     * shorter. Index 0, for example, gives "E-commerce", "95%" and 95.
     */
    private String[] spendsName = {"E-commerce", "Lab Tests", "Medications", "Doctor Check-ups", "Hospitals", "Nutrition", "Ayurveda", "Travel"};
    private String[] percentage = {"95%", "85%", "75%", "65%", "55%", "45%", "35%", "25%"};
    private int[] percentageBar = {95, 85, 75, 65, 55, 45, 35, 25};
    private RecyclerView RVSpends;
    /**
     * The list is a field that onCreateView only appends to, so each new view created for the same
     * fragment instance adds another eight entries.
     */
    private ArrayList<ModelItem> arrayList = new ArrayList<>();

    public About() {
    }

    /**
     * The arguments Bundle is empty; nothing is read back from it.
     */
    public static About newInstance() {
        Bundle args = new Bundle();

        About fragment = new About();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_zaizava_dashboard, container, false);
        LL_health = (LinearLayout) v.findViewById(R.id.LL_health);
        Ll_service = (LinearLayout) v.findViewById(R.id.Ll_service);
        LLTotalSpends = (LinearLayout) v.findViewById(R.id.total_spends);
        Bt_myHealth = (Button) v.findViewById(R.id.Bt_myHealth);
        Bt_myService = (Button) v.findViewById(R.id.Bt_myService);
        Bt_totalSpend = (Button) v.findViewById(R.id.Bt_totalSpend);
        Iv_wellness = (ImageView) v.findViewById(R.id.Iv_wellness);
        Iv_appointment = (ImageView) v.findViewById(R.id.Iv_appointment);
        Iv_diagnostics = (ImageView) v.findViewById(R.id.Iv_diagnostics);
        Iv_prescription = (ImageView) v.findViewById(R.id.Iv_prescription);
        Iv_secondary = (ImageView) v.findViewById(R.id.Iv_secondary);
        Iv_therapist = (ImageView) v.findViewById(R.id.Iv_therapist);
        Iv_growthChart = (ImageView) v.findViewById(R.id.Iv_growthChart);
        Iv_babyDetail = (ImageView) v.findViewById(R.id.Iv_babyDetail);
        Iv_pediatricion = (ImageView) v.findViewById(R.id.Iv_pediatricion);

        Iv_wellness.setOnClickListener(this);
        Iv_appointment.setOnClickListener(this);
        Iv_diagnostics.setOnClickListener(this);
        Iv_prescription.setOnClickListener(this);
        Iv_secondary.setOnClickListener(this);
        Iv_therapist.setOnClickListener(this);
        Bt_myHealth.setOnClickListener(this);
        Bt_myService.setOnClickListener(this);
        Bt_totalSpend.setOnClickListener(this);
        // The starting tab state is My Health selected. Which panel is visible at first comes from
        // the layout.
        Bt_myHealth.setSelected(true);
        Iv_growthChart.setOnClickListener(this);
        Iv_babyDetail.setOnClickListener(this);
        Iv_pediatricion.setOnClickListener(this);

        RVSpends = (RecyclerView) v.findViewById(R.id.recycler_spends);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RVSpends.setLayoutManager(linearLayoutManager);

        // One ModelItem is built per spend: the label, the percentage text and the integer bar
        // value taken from the same index.
        for (int i = 0; i < spendsName.length; i++) {
            ModelItem modelItem = new ModelItem();
            modelItem.setPercentage(percentage[i]);
            modelItem.setSpendsName(spendsName[i]);
            modelItem.setPercentageBar(percentageBar[i]);
            arrayList.add(modelItem);
        }

        // 4 is the mode argument passed to ListAdapter for these spend rows.
        ListAdapter listAdapter = new ListAdapter(getContext(), arrayList,4);
        RVSpends.setAdapter(listAdapter);

        return v;
    }

    @Override
    public void onClick(View v) {
        // Each tab branch shows exactly one panel, hides the other two and marks only its own
        // button selected, so the three branches must stay in step when a tab is added.
        if(v.getId()==R.id.Bt_myHealth){
            LL_health.setVisibility(View.VISIBLE);
            Ll_service.setVisibility(View.GONE);
            LLTotalSpends.setVisibility(View.GONE);
            Bt_myHealth.setSelected(true);
            Bt_myService.setSelected(false);
            Bt_totalSpend.setSelected(false);
        }else if (v.getId()==R.id.Bt_myService){
            Ll_service.setVisibility(View.VISIBLE);
            LL_health.setVisibility(View.GONE);
            LLTotalSpends.setVisibility(View.GONE);
            Bt_myService.setSelected(true);
            Bt_myHealth.setSelected(false);
            Bt_totalSpend.setSelected(false);
        }else if (v.getId()==R.id.Iv_wellness){
            // replace() swaps this dashboard out of R.id.Fl_layout under the given tag. The
            // transaction is not added to the back stack, so Back does not return to it through
            // the fragment manager.
            Fragment fragment=Wellness.newInstance();
            FragmentManager fragmentManager=getActivity().getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.Fl_layout,fragment,"wellness")
                    .commit();
        }
        else if (v.getId()==R.id.Bt_totalSpend){
            Bt_totalSpend.setSelected(true);
            Bt_myService.setSelected(false);
            Bt_myHealth.setSelected(false);
            Ll_service.setVisibility(View.GONE);
            LL_health.setVisibility(View.GONE);
            LLTotalSpends.setVisibility(View.VISIBLE);
        }else if (v.getId()==R.id.Iv_growthChart){
            Fragment fragment=Growth_Chart.newInstance();
            FragmentManager fragmentManager=getActivity().getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.Fl_layout,fragment,"Growth_Chart")
                    .commit();
        } else if (v.getId()==R.id.Iv_babyDetail){
            Fragment fragment=BabyDetail.newInstance();
            FragmentManager fragmentManager=getActivity().getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.Fl_layout,fragment,"babyDetail")
                    .commit();
        }else if (v.getId()==R.id.Iv_appointment){
            // The appointment tile opens InsuranceAdvocacyFragment with the argument "Insurance".
            Fragment fragment=InsuranceAdvocacyFragment.newInstance("Insurance");
            FragmentManager fragmentManager=getActivity().getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.Fl_layout,fragment,"InsuranceAdv")
                    .commit();
        }
        else if (v.getId()==R.id.Iv_pediatricion){
            // The pediatrician tile opens WellnessFragment with "Pediatrician" under the tag
            // "WellnessSub".
            Fragment fragment=WellnessFragment.newInstance("Pediatrician");
            FragmentManager fragmentManager=getActivity().getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.Fl_layout,fragment,"WellnessSub")
                    .commit();
        } else if (v.getId()==R.id.Iv_prescription){
            // Prescription opens a separate activity instead of a fragment, passing "Prescription"
            // under the extra key "type".
            Intent i = new Intent(getActivity(), PrescriptionActivity.class);
            i.putExtra("type","Prescription");
            startActivity(i);
        }
    }
}
