/*
 * Shows a titled screen whose content depends on the "type" argument: either one of three fixed
 * catalogues in a three-column grid, or three care-package tiles. newInstance stores the type.
 * onCreateView shows it as the title, fills arrayList from the matching pair of parallel image and
 * title arrays, binds that list through ListAdapter and hides the payment layout for the catalogue
 * types. The package tiles are wired to onClick, which opens CarePackage with the package name and
 * price.
 */
package com.briderix.health.jotno.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.adapters.ListAdapter;
import com.briderix.health.jotno.model.ModelItem;
import com.briderix.health.jotno.zaizava.activity.CarePackage;

import java.util.ArrayList;

public class FeaturesFragment extends Fragment implements View.OnClickListener {

    private RecyclerView RVBaby;




    private LinearLayout LLPayments;
    private LinearLayout LLCare;
    private LinearLayout LLCarePlus;
    private LinearLayout LLCarePlusPlus;

    private TextView TVTitle;
    private String type;

    /**
     * image[i] and title[i] describe one tile. The fill loop runs over the image array, so each
     * title array needs at least as many entries as its image array.
     */
    private int image[] = {R.mipmap.syringe,R.mipmap.baby,R.mipmap.baby_cord,
            R.mipmap.food,R.mipmap.wellness};

    private String title[] = {"Vaccination","New Born Screening",
            "Baby Cord","Food & Nutrition","Wellness Visits"};

    private int image1[] = {R.mipmap.lab,R.mipmap.ayurveda,R.mipmap.prescription,
            R.mipmap.advocacy,R.mipmap.pills,R.mipmap.community};

    private String title1[] = {"Lab & Diagonostics","Ayurveda","Prescription",
            "Advocacy","Medications","Community Interactions"};

    private ArrayList<ModelItem> arrayList = new ArrayList<>();

    private int image2[] = {R.mipmap.growth,R.mipmap.ehr,R.mipmap.health_network,
            R.mipmap.hra,R.mipmap.appointments};

    private String title2[] = {"Growth & Development","EHR","Health Network","HRA",
            "Appointments"};

    public static FeaturesFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type",type);
        FeaturesFragment fragment = new FeaturesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_features,container,false);

        // A missing type defaults to "", which matches no branch: the grid gets an empty adapter,
        // and the payment layout stays visible.
        type = getArguments().getString("type","");

        TVTitle = (TextView)view.findViewById(R.id.title);

        TVTitle.setText(type);

        RVBaby = (RecyclerView)view.findViewById(R.id.recycler_baby_care);

        LLPayments = (LinearLayout)view.findViewById(R.id.layout_payment);

        LLCare = (LinearLayout)view.findViewById(R.id.layout_care);
        LLCarePlus = (LinearLayout)view.findViewById(R.id.layout_care_plus);
        LLCarePlusPlus = (LinearLayout)view.findViewById(R.id.layout_care_plus_plus);

        LLCare.setOnClickListener(this);
        LLCarePlus.setOnClickListener(this);
        LLCarePlusPlus.setOnClickListener(this);

        // Three columns: the five features fill one row of three and one of two, and the six
        // services fill two full rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),3);
        RVBaby.setLayoutManager(gridLayoutManager);

        // onCreateView can run again on the same instance when the view is recreated, and
        // arrayList is a field, so clearing it prevents duplicate tiles.
        arrayList.clear();
        if(type.equalsIgnoreCase("My Features")){
            for(int i=0;i<image.length;i++){
                ModelItem item = new ModelItem();
                item.setImage(image[i]);
                item.setBabyTitle(title[i]);
                arrayList.add(item);
            }

            LLPayments.setVisibility(View.GONE);
        }else if(type.equalsIgnoreCase("My Services")){

            for(int i=0;i<image1.length;i++){
                ModelItem item = new ModelItem();
                item.setImage(image1[i]);
                item.setBabyTitle(title1[i]);
                arrayList.add(item);
            }

            LLPayments.setVisibility(View.GONE);
        }else if(type.equalsIgnoreCase("My Health")){

            for(int i=0;i<image2.length;i++){
                ModelItem item = new ModelItem();
                item.setImage(image2[i]);
                item.setBabyTitle(title2[i]);
                arrayList.add(item);
            }

            LLPayments.setVisibility(View.GONE);
        }else if(type.equalsIgnoreCase("Packages Provided By Us are")){
           RVBaby.setVisibility(View.GONE);
        }

        // ListAdapter gets 8 as its third argument here, while AppointmentView passes 1.
        if(!type.equalsIgnoreCase("Packages Provided By Us are")) {
            ListAdapter listAdapter = new ListAdapter(getActivity(), arrayList,8);
            RVBaby.setAdapter(listAdapter);
        }

        return view;
    }

    @Override
    public void onClick(View view) {
        // Package amounts go to CarePackage as strings, unlike the double amount that
        // AppointmentView sends to Zaizava_payment.
        switch (view.getId()){
            // Care is priced "0", Care + "20" and Care ++ "45". A click from any other view id
            // falls through with no action.
            case R.id.layout_care:
                Intent intent = new Intent(getActivity(), CarePackage.class);
                intent.putExtra("type","Care");
                intent.putExtra("amount","0");
                startActivity(intent);
                break;
            case R.id.layout_care_plus:
                Intent intent1 = new Intent(getActivity(), CarePackage.class);
                intent1.putExtra("type","Care +");
                intent1.putExtra("amount","20");
                startActivity(intent1);
                break;
            case R.id.layout_care_plus_plus:
                Intent intent2 = new Intent(getActivity(), CarePackage.class);
                intent2.putExtra("type","Care ++");
                intent2.putExtra("amount","45");
                startActivity(intent2);
                break;
        }
    }

}
