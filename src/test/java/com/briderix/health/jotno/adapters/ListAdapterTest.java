/*
 * Checks that ListAdapter colours each spend row by its percentage. It builds one ModelItem per
 * entry of bands and binds every position into a fresh view holder on a plain FrameLayout parent.
 * It then reads back the bar progress, the name's text colour and the colour filter on the bar's
 * first layer.
 */
package com.briderix.health.jotno.adapters;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.LayerDrawable;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.model.ModelItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ListAdapterTest {

    @Test
    public void spendBarsTakeTheColourBandOfTheirPercentage() {
        // {percentage, colour}: both ends of every band.
        int[][] bands = {{100, 0xFF20537E}, {90, 0xFF20537E}, {89, 0xFF45C1C2}, {80, 0xFF45C1C2},
                {79, 0xFFB7D871}, {70, 0xFFB7D871}, {69, 0xFFF0E189}, {60, 0xFFF0E189}, {59, 0xFFF19134},
                {50, 0xFFF19134}, {49, 0xFF24537E}, {40, 0xFF24537E}, {39, 0xFF3DC5C4}, {30, 0xFF3DC5C4},
                {29, 0xFFB7D871}, {20, 0xFFB7D871}, {19, 0xFFFF00FF}, {10, 0xFFFF00FF}, {9, 0xFFFF0000}, {0, 0xFFFF0000}};
        // Items are added in bands order, so adapter position i corresponds to bands[i].
        ArrayList<ModelItem> items = new ArrayList<>();
        for (int[] band : bands) {
            ModelItem item = new ModelItem();
            item.setSpendsName("Spend " + band[0]);
            item.setPercentage(band[0] + "%");
            item.setPercentageBar(band[0]);
            items.add(item);
        }
        ListAdapter adapter = new ListAdapter(RuntimeEnvironment.getApplication(), items, 4);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        for (int i = 0; i < bands.length; i++) {
            // A new holder for each position keeps colours from an earlier bind from carrying
            // over.
            ListAdapter.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            ProgressBar bar = holder.itemView.findViewById(R.id.percentage_bar);
            // The message names the percentage, so a failure shows which row broke.
            String row = "row of " + bands[i][0] + "%";
            assertEquals(row, bands[i][0], bar.getProgress());
            assertEquals(row, bands[i][1], ((TextView) holder.itemView.findViewById(R.id.spends_name)).getCurrentTextColor());
            // The band colour must reach the first layer of the bar's LayerDrawable as an SRC_IN
            // filter. The comparison relies on PorterDuffColorFilter equality, which matches
            // colour and mode.
            assertEquals(row, new PorterDuffColorFilter(bands[i][1], PorterDuff.Mode.SRC_IN),
                    ((LayerDrawable) bar.getProgressDrawable()).getDrawable(0).getColorFilter());
        }
    }
}
