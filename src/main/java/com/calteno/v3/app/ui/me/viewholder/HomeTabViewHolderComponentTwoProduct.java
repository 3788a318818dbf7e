/*
 * Shows a component's product list two per row. bind gives the nested RecyclerView a two-column
 * GridLayoutManager, zero padding, a single GridSpaceItemDecoration spaced by the default_2
 * dimension, and the component's mProductListAdapter.
 */
package com.calteno.v3.app.ui.me.viewholder;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.v3.app.base.adapter.BaseViewHolder;
import com.calteno.v3.app.decoration.GridSpaceItemDecoration;
import com.calteno.v3.app.model.v3.MemberHomeComponent;

/**
 * 2 Products per row
 */
public class HomeTabViewHolderComponentTwoProduct extends BaseViewHolder<MemberHomeComponent> {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    public HomeTabViewHolderComponentTwoProduct(View itemView) {
        super(itemView);

    }

    @Override
    public void bind(MemberHomeComponent item, int position) {
        super.bind(item, position);

        GridLayoutManager mLayoutManager = new GridLayoutManager(itemView.getContext(), 2);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Padding is reset on every bind so a recycled view keeps none from earlier use.
        mRecyclerView.setPadding(0,0,0,0);


        // A new decoration is made on every bind, so decorations from earlier binds are removed
        // first.
        GridSpaceItemDecoration spaceItemDecoration = new GridSpaceItemDecoration(mRecyclerView.getResources().getDimensionPixelSize(R.dimen.default_2));
        mRecyclerView.setLayoutManager(mLayoutManager);

        while (mRecyclerView.getItemDecorationCount() > 0) {
            mRecyclerView.removeItemDecorationAt(0);
        }
        mRecyclerView.addItemDecoration(spaceItemDecoration);
        // The adapter comes from the component, so the product data travels with the model rather
        // than with the holder.
        mRecyclerView.setAdapter(item.mProductListAdapter);
    }
}
