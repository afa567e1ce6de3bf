/*
 * Lets the user pick one of eight baby age ranges and then move on to the features screen.
 * onCreate binds the views and builds one ModelItem per entry of babyService, shown through a
 * ListAdapter in a RecyclerView. It also registers the activity itself as click listener for the
 * eight range panels and the proceed text. onClick keeps the range panels mutually exclusive by
 * marking only the tapped one as selected, and reveals the service container on the first pick.
 * The chosen range lives only in the views' selected state and is not passed on when proceeding.
 */
package com.briderix.health.jotno.zaizava.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.activity.FeaturesAvailable;
import com.briderix.health.jotno.adapters.ListAdapter;
import com.briderix.health.jotno.model.ModelItem;

import java.util.ArrayList;

public class FirstActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * One panel per three-month age range, named by its bounds from 1_3 up to 22_24;
     * Ll_serviceView is the container that onClick reveals.
     */
    private LinearLayout  Ll_baby1_3,Ll_baby4_6,Ll_baby7_9,Ll_baby10_12,Ll_baby13_15,
            Ll_baby16_18,Ll_baby19_21,Ll_baby22_24,Ll_serviceView;
    private RecyclerView Rv_babyContent;
    private TextView Tv_proceed;

    /**
     * Ten service names, each becoming one list row whichever age range is chosen.
     */
    private String []babyService={"Feeding and Sleep Monitor","Growth Chart","Vaccinations","Appointments",
            "Data Upload","Album Upload","Community Interaction","Baby Store","Illness and Emergencies",
            "Medications"};

    private ArrayList<ModelItem>items;
    private ListAdapter adapter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zaizava_feature);
        this.setTitle("Zaizava");

        Rv_babyContent=(RecyclerView)findViewById(R.id.Rv_babyContent);
        Ll_baby1_3=(LinearLayout)findViewById(R.id.Ll_baby1_3);
        Ll_baby4_6=(LinearLayout)findViewById(R.id.Ll_baby4_6);
        Ll_baby7_9=(LinearLayout)findViewById(R.id.Ll_baby7_9);
        Ll_baby10_12=(LinearLayout)findViewById(R.id.Ll_baby10_12);
        Ll_baby13_15=(LinearLayout)findViewById(R.id.Ll_baby13_15);
        Ll_baby16_18=(LinearLayout)findViewById(R.id.Ll_baby16_18);
        Ll_baby19_21=(LinearLayout)findViewById(R.id.Ll_baby19_21);
        Ll_baby22_24=(LinearLayout)findViewById(R.id.Ll_baby22_24);
        Ll_serviceView=(LinearLayout)findViewById(R.id.Ll_serviceView);
        Tv_proceed=(TextView)findViewById(R.id.Tv_proceed);

        // Tells the RecyclerView that adapter changes do not alter its own size, which holds here
        // because the ten items are set once.
        Rv_babyContent.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager=new LinearLayoutManager(this);
        Rv_babyContent.setLayoutManager(layoutManager);

        // All nine click sources share this activity as listener, so onClick tells them apart by
        // view id.
        Ll_baby1_3.setOnClickListener(this);
        Ll_baby4_6.setOnClickListener(this);
        Ll_baby7_9.setOnClickListener(this);
        Ll_baby10_12.setOnClickListener(this);
        Ll_baby13_15.setOnClickListener(this);
        Ll_baby16_18.setOnClickListener(this);
        Ll_baby19_21.setOnClickListener(this);
        Ll_baby22_24.setOnClickListener(this);

        // items is rebuilt from babyService on each onCreate, so a recreated activity starts with
        // the same ten rows.
        items=new ArrayList<ModelItem>();
        for (int i=0;i<babyService.length;i++){
            ModelItem item=new ModelItem();
            item.setBabyService(babyService[i]);
            items.add(item);
        }
        adapter = new ListAdapter(this,items,9);
        Rv_babyContent.setAdapter(adapter);

        // Proceed is wired separately from the range panels and works even before any age range is
        // picked.
        Tv_proceed.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Each branch shows the service container and sets selected to true on exactly one panel
        // and false on the other seven. For example, tapping Ll_baby7_9 after Ll_baby1_3 clears
        // the first panel and marks the third, so the selected state points only to the current
        // range.
        if (v.getId()==R.id.Ll_baby1_3){
            // Once shown, the container is never hidden again by this activity.
            Ll_serviceView.setVisibility(View.VISIBLE);
            Ll_baby1_3.setSelected(true);
            Ll_baby4_6.setSelected(false);
            Ll_baby7_9.setSelected(false);
            Ll_baby10_12.setSelected(false);
            Ll_baby13_15.setSelected(false);
            Ll_baby16_18.setSelected(false);
            Ll_baby19_21.setSelected(false);
            Ll_baby22_24.setSelected(false);
        }else if (v.getId()==R.id.Ll_baby4_6){
            Ll_serviceView.setVisibility(View.VISIBLE);
            Ll_baby1_3.setSelected(false);
            Ll_baby4_6.setSelected(true);
            Ll_baby7_9.setSelected(false);
            Ll_baby10_12.setSelected(false);
            Ll_baby13_15.setSelected(false);
            Ll_baby16_18.setSelected(false);
            Ll_baby19_21.setSelected(false);
            Ll_baby22_24.setSelected(false);
        }else if (v.getId()==R.id.Ll_baby7_9){
            Ll_serviceView.setVisibility(View.VISIBLE);
            Ll_baby1_3.setSelected(false);
            Ll_baby4_6.setSelected(false);
            Ll_baby7_9.setSelected(true);
            Ll_baby10_12.setSelected(false);
            Ll_baby13_15.setSelected(false);
            Ll_baby16_18.setSelected(false);
            Ll_baby19_21.setSelected(false);
            Ll_baby22_24.setSelected(false);
        }else if (v.getId()==R.id.Ll_baby10_12){
            Ll_serviceView.setVisibility(View.VISIBLE);
            Ll_baby1_3.setSelected(false);
            Ll_baby4_6.setSelected(false);
            Ll_baby7_9.setSelected(false);
            Ll_baby10_12.setSelected(true);
            Ll_baby13_15.setSelected(false);
            Ll_baby16_18.setSelected(false);
            Ll_baby19_21.setSelected(false);
            Ll_baby22_24.setSelected(false);
        }else if (v.getId()==R.id.Ll_baby13_15){
            Ll_serviceView.setVisibility(View.VISIBLE);
            Ll_baby1_3.setSelected(false);
            Ll_baby4_6.setSelected(false);
            Ll_baby7_9.setSelected(false);
            Ll_baby10_12.setSelected(false);
            Ll_baby13_15.setSelected(true);
            Ll_baby16_18.setSelected(false);
            Ll_baby19_21.setSelected(false);
            Ll_baby22_24.setSelected(false);
        }else if (v.getId()==R.id.Ll_baby16_18){
            Ll_serviceView.setVisibility(View.VISIBLE);
            Ll_baby1_3.setSelected(false);
            Ll_baby4_6.setSelected(false);
            Ll_baby7_9.setSelected(false);
            Ll_baby10_12.setSelected(false);
            Ll_baby13_15.setSelected(false);
            Ll_baby16_18.setSelected(true);
            Ll_baby19_21.setSelected(false);
            Ll_baby22_24.setSelected(false);
        }else if (v.getId()==R.id.Ll_baby19_21){
            Ll_serviceView.setVisibility(View.VISIBLE);
            Ll_baby1_3.setSelected(false);
            Ll_baby4_6.setSelected(false);
            Ll_baby7_9.setSelected(false);
            Ll_baby10_12.setSelected(false);
            Ll_baby13_15.setSelected(false);
            Ll_baby16_18.setSelected(false);
            Ll_baby19_21.setSelected(true);
            Ll_baby22_24.setSelected(false);
        }else if (v.getId()==R.id.Ll_baby22_24){
            Ll_serviceView.setVisibility(View.VISIBLE);
            Ll_baby1_3.setSelected(false);
            Ll_baby4_6.setSelected(false);
            Ll_baby7_9.setSelected(false);
            Ll_baby10_12.setSelected(false);
            Ll_baby13_15.setSelected(false);
            Ll_baby16_18.setSelected(false);
            Ll_baby19_21.setSelected(false);
            Ll_baby22_24.setSelected(true);
        }else if (v.getId()==R.id.Tv_proceed){
            Intent i=new Intent(FirstActivity.this, FeaturesAvailable.class);
            startActivity(i);
        }
    }
}
