/*
 * Shows the features of one subscription tier and starts that tier's sign-up. The tier name comes
 * in as the "type" intent extra. onCreate uses it as the action bar title, picks the matching
 * feature array, turns each entry into a ModelItem in packageList and hands that list to a
 * ListAdapter on a vertical RecyclerView. The button's click listener checks the same type again:
 * the free tier goes straight to the landing page, and the paid tiers open the payment screen with
 * a name and an amount.
 */
package com.briderix.health.jotno.zaizava.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.adapters.ListAdapter;
import com.briderix.health.jotno.model.ModelItem;

import java.util.ArrayList;

public class CarePackage extends AppCompatActivity {
    /**
     * Feature names for the "Care" tier. carePlus has 10 entries and carePlusPlus has 13, and both
     * start with these same six in the same order, so each tier lists a superset of the one below
     * it.
     */
    private
    String[] care = {
            "Birth Details",
            "Health Risk Assessment",
            "Appointments",
            "Tememed Calls",
            "Vaccination",
            "Prescription",


    };

    private String type;

    private
    String[] carePlus = {
            "Birth Details",
            "Health Risk Assessment",
            "Appointments",
            "Tememed Calls",
            "Vaccination",
            "Prescription",
            "Advocacy",
            "Growth & Development",
            "Baby Cord",
            "Medication"

    };
    private
    String[] carePlusPlus = {
            "Birth Details",
            "Health Risk Assessment",
            "Appointments",
            "Tememed Calls",
            "Vaccination",
            "Prescription",
            "Advocacy",
            "Growth & Development",
            "Baby Cord",
            "Medication",
            "EHR",
            "Food & Nutrition",
            "Ayurveda"

    };

    private Button BTSubscription;
    private RecyclerView RVPackages;
    private TextView TVSubscriptionTitle;

    /**
     * Filled once in onCreate and shown as it is by the adapter; nothing clears it, so it relies
     * on onCreate running once per instance.
     */
    private ArrayList<ModelItem> packageList = new ArrayList<>();

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_care_package);

        Intent getType = getIntent();
        type = getType.getStringExtra("type");

        BTSubscription = (Button) findViewById(R.id.subscription_btn);
        // Assumes the activity theme supplies an action bar; the tier name becomes its title.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(type);

        RVPackages = (RecyclerView) findViewById(R.id.packageDetails);
        TVSubscriptionTitle = (TextView) findViewById(R.id.subscription_title);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RVPackages.setLayoutManager(linearLayoutManager);
        ModelItem modelItem;

        // Tier names are matched ignoring case, so for example "care +" selects carePlus. A type
        // that matches none of the three leaves packageList empty, and the title and button keep
        // the text set in the layout.
        if (type.equalsIgnoreCase("Care")) {
            TVSubscriptionTitle.setText("Care Subscription");
            for(int i=0; i<care.length; i++)
            {
                modelItem = new ModelItem();
                modelItem.setBabyTitle(care[i]);
                packageList.add(modelItem);
            }
            BTSubscription.setText("Try Now");

        } else if (type.equalsIgnoreCase("Care +")) {
            TVSubscriptionTitle.setText("Care + Subscription");
            for(int i=0; i<carePlus.length; i++)
            {
                modelItem = new ModelItem();
                modelItem.setBabyTitle(carePlus[i]);
                packageList.add(modelItem);
            }
            BTSubscription.setText("Pay Now");


        } else if (type.equalsIgnoreCase("Care ++")) {
            TVSubscriptionTitle.setText("Care ++ Subscription");
            for(int i=0; i<carePlusPlus.length; i++)
            {
                modelItem = new ModelItem();
                modelItem.setBabyTitle(carePlusPlus[i]);
                packageList.add(modelItem);
            }
            BTSubscription.setText("Pay Now");
        }

        ListAdapter arrayAdapter = new ListAdapter(this, packageList, 12);
        RVPackages.setAdapter(arrayAdapter);

        BTSubscription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Care tier has no payment step here: it opens the landing page and shows a
                // toast.
                if (type.equalsIgnoreCase("Care")) {

                    Intent intent = new Intent(CarePackage.this, Zaizava_LandingPage.class);
                    startActivity(intent);

                    Toast.makeText(CarePackage.this, "You have subscribed to Care Package", Toast.LENGTH_LONG).show();

                } else if (type.equalsIgnoreCase("Care +")) {
                    //Care Plus Package Functionalities
                    Intent intent=new Intent(CarePackage.this,Zaizava_payment.class);
                    intent.putExtra("type","Care +");
                    // 20.00 is a double literal, so the amount travels as a double extra and must
                    // be read back with getDoubleExtra.
                    intent.putExtra("amount",20.00);
                    startActivity(intent);;



                } else if (type.equalsIgnoreCase("Care ++")) {
                    //Care Plus Plus Package Functionalities
                    Intent intent=new Intent(CarePackage.this,Zaizava_payment.class);
                    intent.putExtra("type","Care ++");
                    intent.putExtra("amount",45.00);
                    startActivity(intent);;

                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow, enabled in onCreate, behaves like the back key; super is
        // still called for every item.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
