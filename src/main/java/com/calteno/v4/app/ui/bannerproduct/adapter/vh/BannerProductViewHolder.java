/*
 * Banner product row that reuses the empty-view holder's bindings but lets its container wrap its
 * content and hides the empty view.
 */
package com.calteno.v4.app.ui.bannerproduct.adapter.vh;

import android.view.View;
import android.widget.FrameLayout;

public class BannerProductViewHolder extends BannerProductViewHolderWithEmptyView {

    public BannerProductViewHolder(View v) {
        super(v);
        llContainar.getLayoutParams().height = FrameLayout.LayoutParams.WRAP_CONTENT;
        incEmptyView.setVisibility(View.GONE);
    }

}
