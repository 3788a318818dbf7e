/*
 * Binds one gift-card partner from an AffiliateStore, showing its name and loading its image URL
 * into a fixed-ratio picture.
 */
package com.calteno.v3.app.ui.circle;

import android.view.View;

import com.calteno.app.R;
import com.calteno.app.ui.DynamicHeightImageView;
import com.calteno.app.ui.FWTextView;
import com.calteno.v3.app.base.adapter.BaseViewHolder;
import com.calteno.v3.app.model.AffiliateStore;

/**
 * One gift-card partner of the loyalty club: its picture and name.
 */
public class CircleAffiliateStoreViewHolder extends BaseViewHolder<AffiliateStore> {

    DynamicHeightImageView mainimg;
    FWTextView tvTitle;

    public CircleAffiliateStoreViewHolder(View itemView) {
        super(itemView);
        mainimg = itemView.findViewById(R.id.mainimg);
        tvTitle = itemView.findViewById(R.id.tvTitle);
    }

    @Override
    public void bind(AffiliateStore item, int position) {
        super.bind(item, position);
        // The text comes from the store's name field and the picture from its img field.
        tvTitle.setText(item.name);
        mainimg.setImageUrl(item.img);
        // The same card shape as the partner stores of the instant-rebate list.
        mainimg.setHeightRatio(0.52f);
    }
}
