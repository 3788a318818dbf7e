/*
 * Shows a collection's header image and title, each only if its view exists in the inflated
 * layout.
 */
package com.calteno.v4.app.ui.home.adapter.vh.type;

import android.view.View;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.calteno.app.R;
import com.calteno.app.ui.DynamicHeightImageView;
import com.calteno.app.ui.FWTextView;
import com.calteno.model.app.BannerCollection;
import com.calteno.v3.app.base.adapter.BaseViewHolder;

public class HeaderViewHolder extends BaseViewHolder<BannerCollection> {

    @BindView(R.id.banner_img)
    DynamicHeightImageView ivBanner;

    @BindView(2131297734)
    FWTextView tvTitle;

    public HeaderViewHolder(View view) {
        super(view);
    }

    @Override
    public void bind(BannerCollection bannerCollection, int pos) {
        // Both views come from optional bindings, so each is checked first; a layout without one
        // just skips that part.
        if (ivBanner != null) {
            String url = bannerCollection.image;
            // Glide shows the loading drawable in the view until the image at the collection's URL
            // has loaded.
            RequestBuilder requestBuilder =
                    Glide.with(context).load(url).placeholder(R.drawable.img_loading);
            requestBuilder.into(ivBanner);
        }
        if (tvTitle != null) {
            tvTitle.setText(bannerCollection.title);
        }
    }

}
