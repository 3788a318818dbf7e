/*
 * Fills a featured brand-store card from a BrandStore: its name, an HTML description rendered
 * through Html.fromHtml, a circular logo image and a main image given a fixed height ratio of
 * 0.52.
 */
package com.calteno.v3.app.ui.marketplace;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.app.ui.DynamicHeightImageView;
import com.calteno.app.ui.FWCircleImageView;
import com.calteno.app.ui.FWTextView;
import com.calteno.v3.app.base.adapter.BaseViewHolder;
import com.calteno.v3.app.model.v3.marketplace.BrandStore;

public class FeaturedBandStoreViewHolder extends BaseViewHolder<BrandStore> {

    @BindView(R.id.mainimg)
    DynamicHeightImageView mainimg;

    @BindView(R.id.mCircleImageView)
    public FWCircleImageView mCircleImageView;

    @BindView(R.id.tvTitle)
    FWTextView tvTitle;

    @BindView(R.id.tvDesc)
    FWTextView tvDesc;


    public FeaturedBandStoreViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(BrandStore item, int position) {
        super.bind(item, position);

        // Name, logo and main image are set from the item on every bind, so each rebind overwrites
        // the previous store's values.
        tvTitle.setText(item.name);

        // An empty description clears tvDesc, so a recycled holder does not show the
        // previous store's text.
        if (!TextUtils.isEmpty(item.description)) {
            tvDesc.setText(Html.fromHtml(item.description));
        } else {
            tvDesc.setText("");
        }

        mCircleImageView.setImageUrl(item.logo_image);

        mainimg.setImageUrl(item.featured_image);
        // The ratio is the same 0.52 for every store, set after the image URL.
        mainimg.setHeightRatio(0.52f);
    }

}
