/*
 * Shows one fixed plan name and price and, when Subscribe is tapped, starts Zaizava_payment with
 * the plan name as the "type" extra and the price as the double "amount" extra. onCreate wires the
 * views once, and the Up arrow in the action bar is routed to the Back behaviour.
 */
package com.briderix.health.jotno.subscription;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.zaizava.activity.Zaizava_payment;

/**
 * The individual plan: its price and a Subscribe button that opens the payments screen.
 */
public class SubscriptionActivity extends AppCompatActivity {

    private static final String PLAN = "Individual";
    /**
     * Kept as a double because it travels as a double extra, so the payment screen has to read it
     * with getDoubleExtra. Joined into text it prints as "500.0", so the price line reads "Price:
     * ৳ 500.0".
     */
    private static final double PRICE = 500.00;
    private TextView TVPlan, TVPrice;
    private Button BTSubscribe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);
        // getSupportActionBar() returns null when the theme gives no action bar, so this line and
        // the next need a theme that supplies one.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Subscription");
        TVPlan = (TextView) findViewById(R.id.plan_name);
        TVPrice = (TextView) findViewById(R.id.plan_price);
        BTSubscribe = (Button) findViewById(R.id.subscribe);
        TVPlan.setText("Plan: " + PLAN);
        TVPrice.setText("Price: ৳ " + PRICE);
        BTSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SubscriptionActivity.this, Zaizava_payment.class);
                intent.putExtra("type", PLAN);
                intent.putExtra("amount", PRICE);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the Up arrow enabled in onCreate. It acts like Back, and the item
        // is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
