/*
 * Shows one square image of a home component: bind loads item.url into the square image view with
 * Glide and hides the text label.
 */
package com.calteno.v3.app.ui.me.viewholder;

import android.view.View;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calteno.app.R;
import com.calteno.app.ui.FWSquareImageView;
import com.calteno.app.ui.FWTextView;
import com.calteno.v3.app.base.adapter.BaseViewHolder;
import com.calteno.v3.app.model.v3.MemberHomeComponentImage;

public class HomeTabComponentSquareViewHolder extends BaseViewHolder<MemberHomeComponentImage> {

    @BindView(R.id.img)
    FWSquareImageView image;

    @BindView(R.id.txt)
    FWTextView txt;

    public HomeTabComponentSquareViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(MemberHomeComponentImage item, int position) {
        super.bind(item, position);

        // Memory and disk caching are both turned off, so each bind fetches item.url again;
        // fitCenter scales the image to fit inside the view without cropping.
        Glide.with(itemView.getContext())
                .load(item.url)
                .fitCenter()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(image);
        // Hidden on every bind, so a recycled holder never shows the label.
        txt.setVisibility(View.GONE);
    }
}
