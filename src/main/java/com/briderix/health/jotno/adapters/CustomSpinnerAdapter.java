package com.briderix.health.jotno.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briderix.health.jotno.model.DoctorModel;

import java.util.ArrayList;

/**
 * Spinner adapter over the caller's list of code entries. Each entry shows its codedesc.
 */
public class CustomSpinnerAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<DoctorModel> arrayList;
    private LayoutInflater inflater;

    public CustomSpinnerAdapter(Context context, ArrayList<DoctorModel> arrayList, Activity activity) {
        this.context = context;
        this.arrayList = arrayList;
        inflater = activity.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindRow(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindRow(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    private View bindRow(int position, View convertView, ViewGroup parent, int layout) {
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(layout, parent, false);
        }
        TextView textView = (TextView) view.findViewById(android.R.id.text1);
        textView.setText(arrayList.get(position).getCodedesc());
        return view;
    }
}
