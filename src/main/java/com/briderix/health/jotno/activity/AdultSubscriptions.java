/*
 * Presents two subscription choices and sends each to its own screen. The individual button opens
 * the subscription screen directly. The family button opens the dependants screen with a type
 * extra that marks where it came from. The action bar's up arrow acts as back.
 */
package com.briderix.health.jotno.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.subscription.SubscriptionActivity;

public class AdultSubscriptions extends AppCompatActivity {


    private Button BTIndividual, BTFamily;
    /**
     * Holds the most recently created instance, assigned in onCreate, so code elsewhere can reach
     * this activity through a static reference.
     */
    public static Activity adultSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adult_subscriptions);
        adultSubscription = this;
        BTIndividual = (Button) findViewById(R.id.individual);
        BTFamily = (Button) findViewById(R.id.family);
        BTIndividual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AdultSubscriptions.this, SubscriptionActivity.class);
                startActivity(intent);
            }
        });
        BTFamily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AdultSubscriptions.this, AddDependants.class);
                // Marks the request as coming from the adult subscription flow, under the key
                // "type".
                intent.putExtra("type", "AdultSubscription");
                startActivity(intent);

            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Subscriptions");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
