/*
 * Shows one product as a square image loaded from its main image URL, and hides the optional text
 * label when the layout has one.
 */
package com.calteno.v3.app.ui.home.adapter.vh;

import android.view.View;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calteno.app.R;
import com.calteno.app.ui.FWSquareImageView;
import com.calteno.app.ui.FWTextView;
import com.calteno.model.vader.VaderProduct;
import com.calteno.v3.app.base.adapter.BaseViewHolder;

import javax.annotation.Nullable;

public class VaderProductViewHolder extends BaseViewHolder<VaderProduct> {

    @BindView(R.id.img)
    FWSquareImageView image;

    @BindView(R.id.txt)
    @Nullable FWTextView txt;

    public VaderProductViewHolder(View view) {
        super(view);
    }

    @Override
    public void bind(VaderProduct product, int position) {
        super.bind(product, position);
        // Both the memory cache and the disk cache are bypassed, so every bind fetches the image
        // again instead of reusing a stored copy.
        Glide.with(itemView.getContext())
                .load(product.mainImage)
                .fitCenter()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(image);
        // txt is null when the layout has no R.id.txt view.
        if(txt != null) txt.setVisibility(View.GONE);
    }
}
