/*
 * Inflates the item_medical_history_1 layout and creates a TooltipWindow over the neurology pop-up
 * layout, with the activity itself as the context.
 */
package com.briderix.health.jotno.hra.prelim;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.hra.TooltipWindow;

public class PrelimActivity extends AppCompatActivity {

    Context mContext;
    ImageView ivNeurologyOptions, ivEyeOptions;
    TooltipWindow tooltipWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_medical_history_1);
        mContext = this;

        // mContext must be assigned first, because it is the context handed to this constructor.
        tooltipWindow = new TooltipWindow(mContext, R.layout.item_pop_up_mh_neurology);
    }
}
