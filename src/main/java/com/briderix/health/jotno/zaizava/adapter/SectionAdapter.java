/*
 * Merges a base adapter's rows with header rows. setSections records where each header lands.
 * Every position query then maps a list position either to a header or, by subtracting the headers
 * before it, to a base position. Base view types are shifted up by one so they never equal the
 * header type 0, which requires the base adapter not to use type -1.
 */
package com.briderix.health.jotno.zaizava.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wraps a list adapter and puts a header row before given positions of it. A header is inflated
 * from sectionResourceId and its title set on textResourceId. Header rows use view type 0, the
 * base adapter's rows their own type + 1.
 */
public class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType adds one to each base type and onCreateViewHolder subtracts it again,
     * leaving 0 for headers only.
     */
    private static final int SECTION_TYPE = 0;

    private final Context context;
    private final int sectionResourceId;
    private final int textResourceId;
    private final RecyclerView.Adapter baseAdapter;
    /**
     * Keyed by each header's own position in the combined list, so isSectionHeaderPosition is a
     * single lookup. valueAt iterates in ascending key order, which sectionedPositionToPosition
     * relies on.
     */
    private final SparseArray<Section> sections = new SparseArray<Section>();

    public SectionAdapter(Context context, int sectionResourceId, int textResourceId, RecyclerView.Adapter baseAdapter) {
        this.context = context;
        this.sectionResourceId = sectionResourceId;
        this.textResourceId = textResourceId;
        this.baseAdapter = baseAdapter;
    }

    public static class Section {
        int firstPosition;
        int sectionedPosition;
        CharSequence title;

        public Section(int firstPosition, CharSequence title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }
    }

    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public SectionViewHolder(View view, int textResourceId) {
            super(view);
            title = (TextView) view.findViewById(textResourceId);
        }
    }

    /**
     * Each header sits before base item firstPosition, so its own position is firstPosition plus
     * the number of headers before it. The caller gives the sections in order.
     */
    public void setSections(Section[] newSections) {
        sections.clear();
        int offset = 0;
        for (Section section : newSections) {
            // Sections at base positions 0 and 3 get list positions 0 and 4, because the first
            // header pushes the second down by one. Two sections with the same firstPosition get
            // consecutive list positions.
            section.sectionedPosition = section.firstPosition + offset;
            sections.append(section.sectionedPosition, section);
            ++offset;
        }
        notifyDataSetChanged();
    }

    public boolean isSectionHeaderPosition(int position) {
        return sections.get(position) != null;
    }

    public int sectionedPositionToPosition(int sectionedPosition) {
        if (isSectionHeaderPosition(sectionedPosition)) {
            // A header row has no base position.
            return RecyclerView.NO_POSITION;
        }
        int offset = 0;
        // Counts the headers at or before sectionedPosition and stops at the first one past it.
        // With headers at 0 and 4, list position 5 passes both and maps to base position 3. List
        // position 2 passes only one and maps to base position 1.
        for (int i = 0; i < sections.size(); i++) {
            if (sections.valueAt(i).sectionedPosition > sectionedPosition) {
                break;
            }
            --offset;
        }
        return sectionedPosition + offset;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SECTION_TYPE) {
            View view = LayoutInflater.from(context).inflate(sectionResourceId, parent, false);
            return new SectionViewHolder(view, textResourceId);
        } else {
            // Undoes the +1 from getItemViewType so the base adapter sees its own view type.
            return baseAdapter.onCreateViewHolder(parent, viewType - 1);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isSectionHeaderPosition(position)) {
            ((SectionViewHolder) holder).title.setText(sections.get(position).title);
        } else {
            // The holder was created by the base adapter for this row's type, so the base adapter
            // binds it at the base position.
            baseAdapter.onBindViewHolder(holder, sectionedPositionToPosition(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeaderPosition(position)
                ? SECTION_TYPE
                : baseAdapter.getItemViewType(sectionedPositionToPosition(position)) + 1;
    }

    @Override
    public int getItemCount() {
        // For example, 5 base rows and 2 headers give 7 list rows.
        return baseAdapter.getItemCount() + sections.size();
    }
}
