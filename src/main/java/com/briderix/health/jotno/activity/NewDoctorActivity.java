/*
 * Only inflates its layout on creation; it reads no extras and sets up no views or listeners in
 * code.
 */
package com.briderix.health.jotno.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.briderix.health.jotno.R;

public class NewDoctorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_doctor);
    }
}
