/*
 * Shows one brand store as a cell in the featured-brand grid. bind puts the store's name into the
 * text view and passes the logo and featured-image URLs to the image views, which load them.
 */
package com.calteno.v4.app.ui.home.adapter.vh.type;

import android.view.View;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.app.ui.DynamicHeightImageView;
import com.calteno.app.ui.FWCircleImageView;
import com.calteno.app.ui.FWTextView;
import com.calteno.model.app.BannerCollectionBrandStore;
import com.calteno.v3.app.base.adapter.BaseViewHolder;

public class FeaturedBrandStoreItemViewHolder extends BaseViewHolder<BannerCollectionBrandStore> {

    @BindView(R.id.featuredImageView)
    DynamicHeightImageView featuredImageView;
    @BindView(R.id.logoImageView)
    public FWCircleImageView logoImageView;
    @BindView(R.id.nameTextView)
    FWTextView nameTextView;
    @BindView(R.id.descriptionTextView)
    FWTextView descriptionTextView;

    public FeaturedBrandStoreItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(BannerCollectionBrandStore item, int position) {
        super.bind(item, position);
        nameTextView.setText(item.name);
        logoImageView.setImageUrl(item.logoImage);
        featuredImageView.setImageUrl(item.featuredImage);
        // The height ratio is set again on every bind, so a recycled cell always uses 0.52
        // whatever it showed before.
        featuredImageView.setHeightRatio(0.52f);
        // The description view is hidden on every bind, so this cell never shows a description
        // even though the view is bound.
        descriptionTextView.setVisibility(View.GONE);
    }
}
