/*
 * Serves as a menu of three tiles, each opening another screen with a "type" extra. The reports
 * tile goes to ListDocuments with "My Reports". The Hra tile and the vital signs tile both open
 * Dashboard, which can tell them apart only by that extra's value.
 */
package com.briderix.health.jotno.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.briderix.health.jotno.R;

public class DashboardStartScreen extends AppCompatActivity {


    private LinearLayout LLMyReports, LLMyVitalSigns, LLMyHra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_start_screen);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Dashboard");
        LLMyReports = (LinearLayout) findViewById(R.id.layout_my_reports);
        LLMyVitalSigns = (LinearLayout) findViewById(R.id.layout_vital_signs);
        LLMyHra = (LinearLayout) findViewById(R.id.layout_hra);
        LLMyReports.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DashboardStartScreen.this, ListDocuments.class);
                intent.putExtra("type", "My Reports");
                startActivity(intent);
            }
        });
        LLMyHra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dashboard receives "DashboardHra" here and "dashboard" from the vital signs
                // tile; these strings are the only difference between the two launches.
                Intent intent = new Intent(DashboardStartScreen.this, Dashboard.class);
                intent.putExtra("type", "DashboardHra");
                startActivity(intent);
            }
        });
        LLMyVitalSigns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DashboardStartScreen.this, Dashboard.class);
                intent.putExtra("type", "dashboard");
                startActivity(intent);
            }
        });

    }

    /**
     * The up arrow behaves like back, and the call still reaches super, whose result for the item
     * is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
