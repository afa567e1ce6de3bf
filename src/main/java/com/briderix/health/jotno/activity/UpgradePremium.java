/*
 * Shows three premium options, opens another screen for the tapped one and keeps a static
 * reference to the live instance. The zaizova tile opens FirstActivity. The adult and mother tiles
 * both open AppointmentViewActivity with the extra value set to explore.
 */
package com.briderix.health.jotno.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.appointment.AppointmentViewActivity;
import com.briderix.health.jotno.zaizava.activity.FirstActivity;

public class UpgradePremium extends AppCompatActivity {

    private LinearLayout LLZaizova, LLAdult, LLMother;

    /**
     * Lets other code reach this screen. It is overwritten each time the screen is created and
     * becomes null once the instance it points to is destroyed.
     */
    public static Activity premium;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_premium);

        // Static reference to the most recently created instance. It is overwritten on each
        // creation and cleared when that instance is destroyed.
        premium = this;

        LLZaizova = (LinearLayout) findViewById(R.id.zaizova);
        LLAdult = (LinearLayout) findViewById(R.id.adult);
        LLMother = (LinearLayout) findViewById(R.id.mother);


        LLZaizova.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(UpgradePremium.this, FirstActivity.class);
                startActivity(i);

            }
        });

        LLAdult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(UpgradePremium.this, AppointmentViewActivity.class);
                i.putExtra("value", "explore");
                startActivity(i);


            }
        });

        LLMother.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(UpgradePremium.this, AppointmentViewActivity.class);
                i.putExtra("value", "explore");
                startActivity(i);


            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check keeps a newer instance's reference when an older instance is
        // destroyed after the newer one was created.
        if (premium == this) premium = null;
    }
}
