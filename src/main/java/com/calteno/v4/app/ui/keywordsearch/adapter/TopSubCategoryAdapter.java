/*
 * Shows sub category names one per row for SubCategoryListFragment. getItemVH inflates each row
 * into a VHItem, whose txt field ButterKnife fills, and onBindItemView sets the item's name and
 * picks a font by position.
 */
package com.calteno.v4.app.ui.keywordsearch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;
import com.calteno.model.app.TopCategoryItem;
import com.calteno.v3.app.base.BaseRecycleViewAdapter;

public class TopSubCategoryAdapter extends BaseRecycleViewAdapter<TopCategoryItem> {
    public TopSubCategoryAdapter(Context c) {
        super(c);
    }

    @Override
    protected RecyclerView.ViewHolder getItemVH(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.v4_search_sub_category_item, parent, false);
        return new VHItem(v);
    }

    @Override
    protected void onBindItemView(RecyclerView.ViewHolder vh, int position) {
        final TopCategoryItem item = getItem(position);
        VHItem h = (VHItem) vh;
        h.txt.setText(item.name);
        // Row 0 is the "All" entry SubCategoryListFragment inserts first, so it gets the bold font
        // and every other row gets medium. Both branches set a font so a recycled holder never
        // keeps the font of its earlier position.
        if (position == 0) {
            h.txt.setCustomText("Roboto-Bold.ttf");
        } else {
            h.txt.setCustomText("Roboto-Medium.ttf");
        }
    }

    class VHItem extends RecyclerView.ViewHolder {

        @BindView(R.id.txt)
        FWTextView txt;

        public VHItem(View v) {
            super(v);
            // Fills txt from the row view before onBindItemView uses it.
            ButterKnife.bind(this, v);
        }
    }
}
