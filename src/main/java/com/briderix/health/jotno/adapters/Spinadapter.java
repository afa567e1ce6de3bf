package com.briderix.health.jotno.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.briderix.health.jotno.model.DoctorModel;

import java.util.ArrayList;

/**
 * ArrayAdapter over the caller's own list, so entries the caller adds show after
 * notifyDataSetChanged(). Each entry shows its toString(), the codedesc.
 */
public class Spinadapter extends ArrayAdapter<DoctorModel> {

    public Spinadapter(Context context, ArrayList<DoctorModel> arrayList) {
        super(context, android.R.layout.simple_spinner_item, arrayList);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
