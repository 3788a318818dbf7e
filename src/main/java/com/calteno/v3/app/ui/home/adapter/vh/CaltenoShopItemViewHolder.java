/*
 * Shows one shop item as a square image, loaded by Glide from its main image with fitCenter
 * scaling and a cross-fade. The optional text view, which exists only in some layouts, is hidden
 * on every bind.
 */
package com.calteno.v3.app.ui.home.adapter.vh;

import android.view.View;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.calteno.app.R;
import com.calteno.app.ui.FWSquareImageView;
import com.calteno.app.ui.FWTextView;
import com.calteno.v3.app.base.adapter.BaseViewHolder;
import com.calteno.v3.app.model.CaltenoShopItem;

import javax.annotation.Nullable;

public class CaltenoShopItemViewHolder extends BaseViewHolder<CaltenoShopItem> {
    @BindView(R.id.img)
    FWSquareImageView image;
    /**
     * The binding uses an optional lookup, so this stays null when the layout has no txt view.
     */
    @BindView(R.id.txt)
    @Nullable
    FWTextView txt;

    public CaltenoShopItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(CaltenoShopItem data, int position) {
        super.bind(data, position);

        // Glide is started from the item view's context, so the request follows that context's
        // lifecycle.
        Glide.with(itemView.getContext()).load(data.getMainImage()).fitCenter().transition(DrawableTransitionOptions.withCrossFade()).into(image);

        if(txt!=null) {
            txt.setVisibility(View.GONE);
        }
    }
}
