/*
 * Shows a list of model items in a RecyclerView, and the mode number passed to the constructor
 * decides which row layout is inflated, which views each holder looks up and which model fields
 * are bound. The constructor keeps the caller's list as the displayed list and also copies its
 * contents into a private backing list. filter() clears the displayed list and refills it from
 * that copy, so the caller's own list object changes too. It then notifies the RecyclerView to
 * redraw.
 */
package com.briderix.health.jotno.zaizava.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.zaizava.model.ModelItem_Zaizava;

import java.util.ArrayList;
import java.util.Locale;

public class ListAdapter_Zaizava extends RecyclerView.Adapter<ListAdapter_Zaizava.ViewHolder> {

    private Context context;
    private ArrayList<ModelItem_Zaizava> items;
    /**
     * Mode selector read by onCreateViewHolder, onBindViewHolder and the holder: 1 and 6 share the
     * wellness layout, 2 is lab tests and 3 is insurance, while 4 has view lookups in the holder
     * only.
     */
    int checkAdapter;
    /**
     * Snapshot of the items taken once in the constructor and used as the only source for
     * filter(); entries added to the caller's list later are not in it, so the next filter call
     * drops them.
     */
    private ArrayList<ModelItem_Zaizava> arrayList = new ArrayList<>();

    public ListAdapter_Zaizava(Context context, ArrayList<ModelItem_Zaizava> items, int checkAdapter) {
        this.context = context;
        this.items = items;
        this.checkAdapter = checkAdapter;
        arrayList.addAll(items);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        // Mode 6 reuses the wellness row; the holder only changes its text style.
        if (checkAdapter == 1 || checkAdapter == 6) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.zaizava_wellness_item, parent, false);
        } else if (checkAdapter == 2) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.lab_tests_item, parent, false);
        }else if (checkAdapter == 3) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.insurance_adv_item, parent, false);
        }
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (checkAdapter == 1) {
            holder.Tv_wellness.setText(items.get(position).getWellness());

        } else if (checkAdapter==2){
            holder.TVTestName.setText(items.get(position).getTest_name());
            holder.TVHospitalName.setText(items.get(position).getHospital_name());
            holder.TVHospitalLocation.setText(items.get(position).getHospital_location());

        } else if(checkAdapter==4){

        }
        else if(checkAdapter==6){
            // Mode 6 binds the growth text into the same Tv_wellness view that mode 1 fills with
            // wellness text.
            holder.Tv_wellness.setText(items.get(position).getGrowth());
        }else if (checkAdapter==3){
            // Visibility is set on every bind, so a recycled row is always shown in mode 3.
            holder.LLInsurance.setVisibility(View.VISIBLE);
            holder.TVInsuranceHospitalName.setText(items.get(position).getHospitalName());
            holder.TVInsuranceHospitalDetails.setText(items.get(position).getHospitalDetails());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView Tv_wellness;
        private TextView TVTestName;
        private TextView TVHospitalName;
        private TextView TVHospitalLocation;
        private TextView TVPercentage;
        private TextView TVSpendsName;
        private TextView TVInsuranceHospitalName;
        private TextView TVInsuranceHospitalDetails;
        private ProgressBar SBPercentage;
        private LinearLayout LLInsurance;

        /**
         * As an inner class the holder reads the enclosing adapter's checkAdapter and context, so
         * the same mode chooses both the layout and the view ids looked up here.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            if (checkAdapter == 1 || checkAdapter == 6) {
                Tv_wellness = (TextView) itemView.findViewById(R.id.Tv_wellness);

               if(checkAdapter==6){

                    // The setTextAppearance(int) overload exists only from API 23; older devices
                    // need the overload that takes a Context.
                    if (Build.VERSION.SDK_INT >= 23) {
                        Tv_wellness.setTextAppearance(R.style.TextAppearance_AppCompat_Subhead);
                    } else {
                        Tv_wellness.setTextAppearance(context, R.style.TextAppearance_AppCompat_Subhead);
                    }
                }
            }
            else if (checkAdapter == 4) {
                TVPercentage = (TextView) itemView.findViewById(R.id.percentage);
                TVSpendsName = (TextView) itemView.findViewById(R.id.spends_name);
                SBPercentage = (ProgressBar) itemView.findViewById(R.id.percentage_bar);

            } else if (checkAdapter == 2) {
                TVTestName = (TextView) itemView.findViewById(R.id.test_name);
                TVHospitalName = (TextView) itemView.findViewById(R.id.hospital_name);
                TVHospitalLocation = (TextView) itemView.findViewById(R.id.hospital_location);
            } else  if (checkAdapter == 3) {
                // Mode 3 looks up the same hospital_name id as mode 2, but inside the insurance
                // row layout.
                TVInsuranceHospitalName = (TextView) itemView.findViewById(R.id.hospital_name);
                TVInsuranceHospitalDetails = (TextView) itemView.findViewById(R.id.details);
                LLInsurance=(LinearLayout)itemView.findViewById(R.id.layout_insurance);
            }
        }
    }

    public void setProgressBarColor(ProgressBar seakBar, int newColor) {

        // The cast assumes the bar's progress drawable is a LayerDrawable and throws
        // ClassCastException otherwise; SRC_IN then tints the drawn pixels with the new color.
        LayerDrawable ld = (LayerDrawable) seakBar.getProgressDrawable();

        ld.setColorFilter(newColor, PorterDuff.Mode.SRC_IN);

    }

    public void filter(String charText) {
        // Both the query and each hospital name are lowercased with the default locale, so
        // matching ignores case: "city" matches "City Hospital" and "Unicity Clinic".
        charText = charText.toLowerCase(Locale.getDefault());
        items.clear();
        // An empty query restores every item from the snapshot.
        if (charText.length() == 0) {
            items.addAll(arrayList);
        } else {
            for (ModelItem_Zaizava wp : arrayList) {
                // Only the hospital name is matched, whatever the adapter's mode.
                if ((wp.getHospitalName().toLowerCase(Locale.getDefault()).contains(charText))) {
                    items.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }
}
