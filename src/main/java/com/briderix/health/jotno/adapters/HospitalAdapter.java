/*
 * Shows hospitals in a RecyclerView by binding each DoctorModel's hospital name and about text
 * into a hospital_item row. As in the doctor list, the constructor keeps the caller's list for
 * display plus a backup copy. filter refills the displayed list from the backup and then redraws.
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

public class HospitalAdapter extends RecyclerView.Adapter<HospitalAdapter.MyViewHolder>{
    private ArrayList<DoctorModel> arrayList;
    /**
     * Filled once in the constructor, and the only source filter reads from.
     */
    private ArrayList<DoctorModel> copyList;
    private Context context;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The row is inflated against parent without being attached, because RecyclerView attaches
        // rows itself.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.hospital_item,parent,false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        final DoctorModel doctorModel=arrayList.get(position);

        String hospitalName=doctorModel.getHospitalName();
        String aboutUs=doctorModel.getAbout();
        holder.TVHospitalName.setText(hospitalName);
        holder.TVAboutUs.setText(aboutUs);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public HospitalAdapter(ArrayList<DoctorModel> arrayList, Context context) {
        // This keeps the caller's list object itself, so filtering clears and refills that list.
        this.arrayList = arrayList;
        this.context = context;
        copyList= new ArrayList<>();
        copyList.addAll(arrayList);
    }

    // Shows only the hospitals whose name contains the given text, ignoring case and spaces
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        arrayList.clear();
        if (charText.length() == 0) {
            arrayList.addAll(copyList);
        }
        else
        {
            for (DoctorModel wp : copyList)
            {
                // Spaces are stripped from both the hospital name and the query before comparing.
                // For example, "City Care" becomes "citycare", so both "city care" and "citycare"
                // match it. The query was lowercased above and the name is lowercased here.
                if (wp.getHospitalName().replaceAll(" ","").toLowerCase(Locale.getDefault()).contains(charText.replaceAll(" ","")))
                {
                    arrayList.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView TVHospitalName,TVAboutUs;

        public MyViewHolder(View itemView) {
            super(itemView);

            TVHospitalName=(TextView)itemView.findViewById(R.id.hospital_name);
            TVAboutUs=(TextView)itemView.findViewById(R.id.aboutUs);
        }


    }
}
