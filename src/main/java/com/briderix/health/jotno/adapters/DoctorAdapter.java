/*
 * Displays a searchable list of doctors in a RecyclerView, where each doctor_item row shows the
 * name, number, degree, timings and email. The constructor keeps the caller's list as the
 * displayed list and copies its current entries into a backup. filter rebuilds the displayed list
 * from that backup and then asks the view to redraw.
 */
package com.briderix.health.jotno.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.model.DoctorModel;

import java.util.ArrayList;
import java.util.Locale;

public class DoctorAdapter extends RecyclerView.Adapter<DoctorAdapter.MyViewHolder>{

    private Context mContext;
    private ArrayList<DoctorModel> arrayList;
    /**
     * Snapshot taken once in the constructor, and filter rebuilds from it in both branches, so
     * entries added to the caller's list later disappear at the next filter call.
     */
    private ArrayList<DoctorModel> copyList;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.doctor_item,parent,false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

       final DoctorModel doctorModel=arrayList.get(position);

        String name=doctorModel.getName().trim();
        // Each field is trimmed before display, so whitespace around the stored values does not
        // reach the row.
        String number=doctorModel.getNumber().trim();
        String degree=doctorModel.getDegree().trim();
        String timings=doctorModel.getTimings().trim();
        String email=doctorModel.getEmail().trim();

        holder.TVName.setText(name);
        holder.TVDegree.setText(degree);
        holder.TVNumber.setText(number);
        holder.TVTimings.setText(timings);
        holder.TVMail.setText(email);

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public DoctorAdapter(Context mContext,ArrayList<DoctorModel> arrayList) {
        this.mContext = mContext;
        // This stores the same list object the caller passed, not a copy, so filter's clear and
        // add also change the caller's list.
        this.arrayList=arrayList;
        copyList= new ArrayList<>();
        copyList.addAll(arrayList);
    }

    // Shows only the doctors whose name contains the given text, ignoring case
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        arrayList.clear();
        // An empty query puts every backed-up doctor back.
        if (charText.length() == 0) {
            arrayList.addAll(copyList);
        }
        else
        {
            for (DoctorModel wp : copyList)
            {
                // For example, the query "Ra" becomes "ra", so "Rahman" ("rahman") matches and
                // "Karim" ("karim") does not.
                if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText))
                {
                    arrayList.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView TVName,TVNumber,TVDegree,TVMail,TVTimings;

        public MyViewHolder(View itemView) {
            super(itemView);

            TVName=(TextView)itemView.findViewById(R.id.name);
            TVNumber=(TextView)itemView.findViewById(R.id.number);
            TVDegree=(TextView)itemView.findViewById(R.id.degree);
            TVMail=(TextView)itemView.findViewById(R.id.mail);
            TVTimings=(TextView)itemView.findViewById(R.id.timings);



        }
    }
}
