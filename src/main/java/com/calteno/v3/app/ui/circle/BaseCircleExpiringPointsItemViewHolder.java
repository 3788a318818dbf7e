/*
 * Binds one expiring-points section by attaching the item's own adapter to a vertical nested list.
 */
package com.calteno.v3.app.ui.circle;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calteno.app.R;
import com.calteno.v3.app.base.adapter.BaseViewHolder;
import com.calteno.v3.app.model.HomeMeExpiringPointsAdapterItem;

/**
 * One expiring-points section: a vertical list driven by the item's own adapter.
 */
public class BaseCircleExpiringPointsItemViewHolder extends BaseViewHolder<HomeMeExpiringPointsAdapterItem> {

    RecyclerView mRecyclerView;

    public BaseCircleExpiringPointsItemViewHolder(View itemView) {
        super(itemView);
        mRecyclerView = itemView.findViewById(R.id.mRecyclerView);
    }

    @Override
    public void bind(HomeMeExpiringPointsAdapterItem item, int position) {
        super.bind(item, position);
        // The layout manager is replaced on every bind, so a recycled holder starts with a fresh
        // layout for the new item's adapter.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        mRecyclerView.setAdapter(item.itemAdapter);
    }
}
