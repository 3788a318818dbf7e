/*
 * Binds a look to a square image cell, loaded with Glide, and hides the optional text view
 * whenever the row layout has one.
 */
package com.calteno.v4.app.ui.home.adapter;

import android.view.View;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calteno.app.R;
import com.calteno.app.ui.FWSquareImageView;
import com.calteno.app.ui.FWTextView;
import com.calteno.model.kylo.KyloLook;
import com.calteno.v3.app.base.adapter.BaseViewHolder;

import javax.annotation.Nullable;

public class ItemCollectionProductViewHolder extends BaseViewHolder<KyloLook> {

    @BindView(R.id.img)
    FWSquareImageView image;

    /**
     * Optional in the layout; when present it is always hidden for looks.
     */
    @Nullable
    @BindView(R.id.txt)
    FWTextView txt;

    public ItemCollectionProductViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(KyloLook model, int position) {
        super.bind(model, position);
        // With both the memory cache and the disk cache off, every bind loads the image again,
        // scaled to fit the centre of the square view.
        Glide.with(itemView.getContext()).load(model.image).fitCenter().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(image);
        if (txt != null){
            txt.setVisibility(View.GONE);
        }
    }
}
