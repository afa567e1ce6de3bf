/*
 * Shows a tabbed, swipeable set of pages whose tabs depend on the "value" extra: "explore" gets
 * five numbered tabs, while "doctor" and "diagnosis" get the same five appointment-status tabs
 * under different titles. PagerAdapter builds the pages from the tab count and the mode, and two
 * listeners keep the selected tab and the visible page in step in both directions. The options
 * menu comes from menu_vital_sign, with its second item shown only in explore mode and the clear
 * item removed each time it is prepared. The static field exposes the current instance to other
 * code.
 */
package com.briderix.health.jotno.appointment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.activity.AdultSubscriptions;
import com.briderix.health.jotno.adapters.PagerAdapter;

public class AppointmentViewActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener {

    private Toolbar TB_Appointment;
    private TabLayout TL_Appointment;
    private ViewPager VP_Appointment;
    /**
     * Stays null when value matches none of the three modes; then no tabs are added and the pager
     * is given no adapter.
     */
    private PagerAdapter adapter;
    /**
     * Holds the most recently created instance. It is assigned in onCreate and cleared in
     * onDestroy while it still points at this instance.
     */
    public static Activity appointmentActivity;
    private FloatingActionButton FABAppointments;
    private MenuItem menuItem;
    private String value;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appintment_view);

        TB_Appointment = (Toolbar) findViewById(R.id.TB_Appointment);
        TL_Appointment = (TabLayout) findViewById(R.id.TL_Appointment);
        VP_Appointment = (ViewPager) findViewById(R.id.VP_Appointment);
        setSupportActionBar(TB_Appointment);
        appointmentActivity = AppointmentViewActivity.this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        value = getIntent().getStringExtra("value");
        // Tab positions must line up with PagerAdapter's page positions, since onTabSelected
        // passes the tab position straight to setCurrentItem.
        if (value.equalsIgnoreCase("explore")) {
            TL_Appointment.addTab(TL_Appointment.newTab().setText("one"));
            TL_Appointment.addTab(TL_Appointment.newTab().setText("two"));
            TL_Appointment.addTab(TL_Appointment.newTab().setText("three"));
            TL_Appointment.addTab(TL_Appointment.newTab().setText("four"));
            TL_Appointment.addTab(TL_Appointment.newTab().setText("five"));

            getSupportActionBar().setTitle("Explore Jotno");
            adapter = new PagerAdapter(getSupportFragmentManager(), TL_Appointment.getTabCount(), value);
        }else if (value.equalsIgnoreCase("doctor")) {
            TL_Appointment.addTab(TL_Appointment.newTab().setText("Referral"));
            TL_Appointment.addTab(TL_Appointment.newTab().setText("Scheduled"));
            TL_Appointment.addTab(TL_Appointment.newTab().setText("Confirmed"));
            TL_Appointment.addTab(TL_Appointment.newTab().setText("Completed"));
            TL_Appointment.addTab(TL_Appointment.newTab().setText("Rejected"));

            getSupportActionBar().setTitle("Appointment View");
            adapter = new PagerAdapter(getSupportFragmentManager(), TL_Appointment.getTabCount(), value);
        } else if (value.equalsIgnoreCase("diagnosis")) {
            TL_Appointment.addTab(TL_Appointment.newTab().setText("Referral"));
            TL_Appointment.addTab(TL_Appointment.newTab().setText("Scheduled"));
            TL_Appointment.addTab(TL_Appointment.newTab().setText("Confirmed"));
            TL_Appointment.addTab(TL_Appointment.newTab().setText("Completed"));
            TL_Appointment.addTab(TL_Appointment.newTab().setText("Rejected"));
            getSupportActionBar().setTitle("Lab Tests View");
            adapter = new PagerAdapter(getSupportFragmentManager(), TL_Appointment.getTabCount(), value);
        }

        TL_Appointment.setTabGravity(TabLayout.GRAVITY_FILL);
        VP_Appointment.setAdapter(adapter);
        // A limit of 10 exceeds the five pages, so all five pages are created and kept alive
        // together instead of being destroyed when the user moves away.
        VP_Appointment.setOffscreenPageLimit(10);
        TL_Appointment.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Tab clicks drive the pager here, while the listener added below moves the tab selection
        // when the user swipes the pager.
        TL_Appointment.addOnTabSelectedListener(this);

        VP_Appointment.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(TL_Appointment));

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        VP_Appointment.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_vital_sign, menu);

        // The item is taken by position, so the menu resource must define at least two items; only
        // explore mode shows it.
        menuItem = menu.getItem(1);
        if (value.equalsIgnoreCase("explore")){
            menuItem.setVisible(true);
        }else {
            menuItem.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.skip) {
            Intent intent = new Intent(AppointmentViewActivity.this, AdultSubscriptions.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        if (appointmentActivity == this) appointmentActivity = null;
        super.onDestroy();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Removing the clear item each time the menu is prepared keeps it from ever showing on
        // this screen.
        menu.removeItem(R.id.clear);
        return super.onPrepareOptionsMenu(menu);
    }

}
