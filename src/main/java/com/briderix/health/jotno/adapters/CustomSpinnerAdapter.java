package com.briderix.health.jotno.adapters;

import android.app.Activity;
import android.content.Context;

import com.briderix.health.jotno.model.DoctorModel;

import java.util.ArrayList;

/**
 * Spinner adapter over the caller's list of code entries. Each entry shows its codedesc.
 */
public class CustomSpinnerAdapter extends Spinadapter {

    public CustomSpinnerAdapter(Context context, ArrayList<DoctorModel> arrayList, Activity activity) {
        super(context, arrayList);
    }
}
