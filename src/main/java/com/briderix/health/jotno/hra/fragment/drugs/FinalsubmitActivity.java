/*
 * Confirmation screen shown once the HRA has been submitted. Its one button opens Dashboard and
 * passes "type" = "DashboardHra" for Dashboard to read.
 */
package com.briderix.health.jotno.hra.fragment.drugs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.activity.Dashboard;

/**
 * Shown after the last lifestyle section (drugs) has been posted. The button opens the HRA dashboard.
 */
public class FinalsubmitActivity extends AppCompatActivity {

    private Button Bt_finalDashboard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finalsubmit);
        // Sets the title on the activity itself rather than through getSupportActionBar.
        setTitle("HRA Submitted");

        Bt_finalDashboard = (Button) findViewById(R.id.Bt_finalDashboard);
        Bt_finalDashboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FinalsubmitActivity.this, Dashboard.class);
                // This extra is the only data Dashboard receives from here.
                intent.putExtra("type", "DashboardHra");
                // This activity is not finished, so back from Dashboard returns to it.
                startActivity(intent);
            }
        });
    }
}
