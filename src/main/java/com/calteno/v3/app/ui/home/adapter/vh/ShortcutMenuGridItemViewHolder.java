/*
 * Shows one shortcut entry in a home grid. bind loads the item's image URL into a circular image
 * view through Glide with a cross-fade, and sets the label from the first non-empty of store name,
 * brand name and title.
 */
package com.calteno.v3.app.ui.home.adapter.vh;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;
import com.calteno.model.app.BannerTabItem;
import com.calteno.v3.app.base.adapter.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

public class ShortcutMenuGridItemViewHolder extends BaseViewHolder<BannerTabItem> {

    @BindView(R.id.mCircleImageView)
    CircleImageView mCircleImageView;
    @BindView(R.id.tvTitle)
    FWTextView tvTitle;

    public ShortcutMenuGridItemViewHolder(View view) {
        super(view);
    }
    /**
     * Built once per holder and reused on every bind. The placeholder and the error image are both
     * img_loading, so a failed load keeps showing the loading image.
     */
    RequestOptions options = new RequestOptions().fitCenter().placeholder(R.drawable.img_loading).error(R.drawable.img_loading);

    @Override
    public void bind(final BannerTabItem item, int position) {
        super.bind(item, position);

        Glide.with(itemView.getContext())
                .load(item.imageUrl)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(new DrawableImageViewTarget(mCircleImageView) {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        super.onResourceReady(resource, transition);
                        mCircleImageView.setImageDrawable(resource);
                    }
                });
        // Null and empty both count as missing. For example, storeName "" with brandName "Shoes"
        // shows Shoes; if both are missing, the title is shown even when it is empty.
        if (!TextUtils.isEmpty(mItem.storeName)) {
            tvTitle.setText(mItem.storeName);
        } else if (!TextUtils.isEmpty(mItem.brandName)) {
            tvTitle.setText(mItem.brandName);
        } else {
            tvTitle.setText(mItem.title);
        }
    }
}
