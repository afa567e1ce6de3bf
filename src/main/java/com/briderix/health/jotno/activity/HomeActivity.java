/*
 * Only inflates the home layout; no views are bound and no listeners are set in code, so the
 * screen shows what the layout defines.
 */
package com.briderix.health.jotno.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.briderix.health.jotno.R;

public class HomeActivity extends AppCompatActivity {
    RecyclerView mainMenu,subMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diamond_main);
    }
}
