/*
 * Shows the drugs of one prescription. The list arrives whole in the "drugList" extra and goes
 * straight to a ListAdapter; nothing is fetched here.
 */
package com.briderix.health.jotno.prescription;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.adapters.ListAdapter;
import com.briderix.health.jotno.model.ModelItem;

import java.util.ArrayList;

/**
 * Lists the drugs of one prescription, passed by PrescriptionActivity as the "drugList" extra.
 */
public class PrescriptionDetailActivity extends AppCompatActivity {

    private RecyclerView Rv_drugList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prescription_detail);
        getSupportActionBar().setTitle("Prescription Detail");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The unchecked cast needs the sender to put an ArrayList of ModelItem into the intent as
        // a Serializable.
        ArrayList<ModelItem> drugList = (ArrayList<ModelItem>) getIntent().getSerializableExtra("drugList");

        Rv_drugList = (RecyclerView) findViewById(R.id.Rv_drugList);
        Rv_drugList.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        Rv_drugList.setLayoutManager(layoutManager);
        // The list is shown as received; this screen neither filters nor sorts it.
        Rv_drugList.setAdapter(new ListAdapter(this, drugList, 15));
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled above acts like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
