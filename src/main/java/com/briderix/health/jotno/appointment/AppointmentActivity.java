/*
 * Hosts one appointment screen at a time in the Fl_view container and swaps it as the user
 * navigates. onCreate picks the starting fragment from the "value" extra: the doctor and diagnosis
 * modes show AppointmentActivity_Fragment tagged with that mode, while "schedule" and "Confirmed"
 * show an AppointmentView status list. The floating action menu replaces the content with an
 * AppointmentView for another status, each time passing the same kind. None of these transactions
 * is added to the back stack, so onBackPressed rebuilds the starting screen itself, or finishes
 * the activity when that screen is already showing.
 */
package com.briderix.health.jotno.appointment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.briderix.health.jotno.R;
import com.briderix.health.jotno.fragment.AppointmentView;

public class AppointmentActivity extends AppCompatActivity implements View.OnClickListener {

    private FloatingActionButton fab_rejected, fab_completed, fab_confirmed, fab_scheduled, fab_Referral;
    public FloatingActionMenu fab_menu_viewAppointment;
    /**
     * values is the launch mode; in the doctor and diagnosis modes it is also the tag of the
     * starting fragment, which onBackPressed looks up to decide whether to finish.
     */
    private String values;
    // doctor or diagnosis: the listings AppointmentView shows; "schedule" gets it from the booking.
    private String kind;
    private FrameLayout Fl_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointments);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        fab_menu_viewAppointment = (FloatingActionMenu) findViewById(R.id.fab_menu_viewAppointment);
        fab_rejected = (FloatingActionButton) findViewById(R.id.fab_rejected);
        fab_completed = (FloatingActionButton) findViewById(R.id.fab_completed);
        fab_confirmed = (FloatingActionButton) findViewById(R.id.fab_confirmed);
        fab_scheduled = (FloatingActionButton) findViewById(R.id.fab_scheduled);
        fab_Referral = (FloatingActionButton) findViewById(R.id.fab_Referral);
        Fl_view = (FrameLayout) findViewById(R.id.Fl_view);
        fab_completed.setVisibility(View.GONE);
        fab_rejected.setOnClickListener(this);
        fab_completed.setOnClickListener(this);
        fab_confirmed.setOnClickListener(this);
        fab_scheduled.setOnClickListener(this);
        fab_Referral.setOnClickListener(this);
        values = getIntent().getStringExtra("value");
        // Without a "kind" extra the mode itself becomes kind, so value "Confirmed" with no kind
        // gives AppointmentView the kind "Confirmed".
        kind = getIntent().hasExtra("kind") ? getIntent().getStringExtra("kind") : values;

        if (values.equalsIgnoreCase("doctor")) {
            getSupportActionBar().setTitle("Manage Appointments");
            Fragment fragment = AppointmentActivity_Fragment.newInstance(values);
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.Fl_view, fragment, values).commit();
        } else if (values.equalsIgnoreCase("diagnosis")) {
            getSupportActionBar().setTitle("Create Lab Test");
            Fragment fragment = AppointmentActivity_Fragment.newInstance(values);
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.Fl_view, fragment, values).commit();
        } else if (values.equalsIgnoreCase("schedule")) {
            // The schedule screen is tagged "Scheduled" rather than with values, so onBackPressed
            // checks that tag in a separate branch.
            Fragment fragment = AppointmentView.newInstance("Scheduled", kind);
            getSupportFragmentManager().beginTransaction().replace(R.id.Fl_view, fragment, "Scheduled").commit();
        } else if (values.equalsIgnoreCase("Confirmed")) {
            Fragment fragment = AppointmentView.newInstance("Confirmed", kind);
            getSupportFragmentManager().beginTransaction().replace(R.id.Fl_view, fragment, "Confirmed").commit();
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Each button closes the menu if it is open and swaps in the matching status list under a tag
     * equal to the status name, replacing whatever fragment was shown.
     */
    @Override
    public void onClick(View v) {
        String getTag = null;
        Fragment fragment = null;
        if (v.getId() == R.id.fab_rejected) {
            fragment = AppointmentView.newInstance("Rejected", kind);
            getTag = "Rejected";
            if (fab_menu_viewAppointment.isOpened()) {
                fab_menu_viewAppointment.close(true);
            }
        } else if (v.getId() == R.id.fab_completed) {
            fragment = AppointmentView.newInstance("Completed", kind);
            getTag = "Completed";
            if (fab_menu_viewAppointment.isOpened()) {
                fab_menu_viewAppointment.close(true);
            }
        } else if (v.getId() == R.id.fab_confirmed) {
            fragment = AppointmentView.newInstance("Confirmed", kind);
            getTag = "Confirmed";
            if (fab_menu_viewAppointment.isOpened()) {
                fab_menu_viewAppointment.close(true);
            }
        } else if (v.getId() == R.id.fab_scheduled) {
            fragment = AppointmentView.newInstance("Scheduled", kind);
            getTag = "Scheduled";
            if (fab_menu_viewAppointment.isOpened()) {
                fab_menu_viewAppointment.close(true);
            }
        } else if (v.getId() == R.id.fab_Referral) {
            fragment = AppointmentView.newInstance("Referral", kind);
            getTag = "Referral";
            if (fab_menu_viewAppointment.isOpened()) {
                fab_menu_viewAppointment.close(true);
            }
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.Fl_view, fragment, getTag).commit();

    }

    /**
     * Example: started with "doctor", the user taps Rejected; back finds no fragment tagged
     * "doctor", so the doctor fragment is rebuilt, and a second back finds it visible and
     * finishes.
     */
    @Override
    public void onBackPressed() {
        Fragment appointmentActivityFragment = getSupportFragmentManager().findFragmentByTag(values);
        if (appointmentActivityFragment != null && appointmentActivityFragment.isVisible()) {
            finish();
            super.onBackPressed();
        } else if (values.equalsIgnoreCase("doctor")) {
            getSupportActionBar().setTitle("Doctors Directory");
            values = "doctor";
            Fragment fragment = AppointmentActivity_Fragment.newInstance(values);
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.Fl_view, fragment, values).commit();
        } else if (values.equalsIgnoreCase("diagnosis")) {
            getSupportActionBar().setTitle("Create Lab Test");
            Fragment fragment = AppointmentActivity_Fragment.newInstance(values);
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.Fl_view, fragment, values).commit();
        } else if (values.equalsIgnoreCase("schedule") && getSupportFragmentManager().findFragmentByTag("Scheduled") != null) {
            finish();
        } else {
            // schedule and Confirmed return to their first list.
            String first = values.equalsIgnoreCase("schedule") ? "Scheduled" : "Confirmed";
            getSupportFragmentManager().beginTransaction().replace(R.id.Fl_view, AppointmentView.newInstance(first, kind), first).commit();
        }
    }

    /**
     * Lets other code holding this activity set the action bar title.
     */
    public void setActionBarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }


}
