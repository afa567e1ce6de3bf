/*
 * Binds a list of library entries to RecyclerView rows. Each row inflates reports_item and fills
 * its three text views from the entry's name, type and date. The adapter keeps the caller's list
 * rather than copying it, so the row count follows that list's current size.
 */
package com.briderix.health.jotno.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.model.LibraryModel;

import java.util.List;

/**
 * Document library rows: file name, type (in the category view) and date.
 */
public class ExampleAdapter extends RecyclerView.Adapter<ExampleAdapter.MyViewHolder>{

    private Context mContext;
    /**
     * The caller's own list, used directly; changes to it appear once the caller notifies the
     * adapter.
     */
    private List<LibraryModel> libraryModelList;

    public ExampleAdapter(Context mContext, List<LibraryModel> libraryModelList) {
        this.mContext = mContext;
        this.libraryModelList = libraryModelList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.reports_item,parent,false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        LibraryModel libraryModel=libraryModelList.get(position);

        holder.TVName.setText(libraryModel.getName());
        // The "category" view shows the entry's type.
        holder.TVCategory.setText(libraryModel.getType());
        holder.TVDate.setText(libraryModel.getDate());
    }

    @Override
    public int getItemCount() {
        return libraryModelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Views are looked up once per holder, so binding a recycled row does not search the
         * layout again.
         */
        private TextView TVName,TVCategory,TVDate;

        public MyViewHolder(View itemView) {
            super(itemView);

            TVName=(TextView)itemView.findViewById(R.id.name);
            TVCategory=(TextView)itemView.findViewById(R.id.category);
            TVDate=(TextView)itemView.findViewById(R.id.date);
        }
    }
}
