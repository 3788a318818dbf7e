/*
 * Shows a titled two-column product grid whose adapter is taken from the collection.
 */
package com.calteno.v4.app.ui.home.adapter.vh.type;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.model.app.BannerCollection;
import com.calteno.v3.app.base.adapter.BaseViewHolder;

public class MarketplaceProductViewHolder extends BaseViewHolder<BannerCollection> {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.titleTextView)
    TextView titleTextView;

    public MarketplaceProductViewHolder(View v) {
        super(v);
    }

    @Override
    public void bind(final BannerCollection bannerCollection, int pos) {
        super.bind(bannerCollection, pos);
        titleTextView.setText(bannerCollection.title);
        // Each bind builds a new two-column layout manager that replaces the one from the previous
        // bind.
        final GridLayoutManager gridLayoutManager =
                new GridLayoutManager(itemView.getContext(), 2);



        gridLayoutManager.setSpanSizeLookup(
                new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Position 0 spans both columns, and so does every item when the adapter
                        // reports no items; other items take one column each. With five items,
                        // item 0 fills the first row and items 1 to 4 fill two rows of two.
                        return (position == 0 || bannerCollection.productAdapter.getItemCount() == 0)
                                ? gridLayoutManager.getSpanCount() : 1;
                    }
                });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(bannerCollection.productAdapter);

        // The listener only passes scroll events on to the base implementation.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

}
