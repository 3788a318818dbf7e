/*
 * Shows a featured brand-store collection as a title above a three-column grid. bind sets the
 * title and attaches the grid adapter carried by the item, so the cells themselves are bound by
 * that adapter.
 */
package com.calteno.v4.app.ui.home.adapter.vh.type;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.model.app.BannerCollection;
import com.calteno.v3.app.base.adapter.BaseViewHolder;

public class FeaturedBrandStoreViewHolder extends BaseViewHolder<BannerCollection> {

    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    public FeaturedBrandStoreViewHolder(View itemView) {
        super(itemView);
    }


    @Override
    public void bind(BannerCollection item, int position) {
        super.bind(item, position);
        titleTextView.setText(item.title);
        // A fresh three-column manager is created on each bind. One LayoutManager instance cannot
        // serve two RecyclerViews, so managers are never shared between holders.
        GridLayoutManager manager = new GridLayoutManager(itemView.getContext(), 3);
        recyclerView.setLayoutManager(manager);
        // The adapter belongs to the item, so the grid's cells follow the collection. Rebinding a
        // recycled holder swaps in the new collection's adapter.
        recyclerView.setAdapter(item.featuredBrandStoreAdapter);
    }
}
