/*
 * Holder for one e-shop post item: bind sets the item's main image URL on the view, then loads the
 * same URL through Glide with a loading placeholder.
 */
package com.calteno.v4.app.ui.home.adapter.vh;

import android.view.View;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.calteno.app.R;
import com.calteno.app.models.APIModel;
import com.calteno.app.ui.DynamicHeightImageView;
import com.calteno.v3.app.base.adapter.BaseViewHolder;

public class SearchSingleItemViewHolder extends BaseViewHolder<APIModel.CaltenoEshopPostItem> {

    @BindView(R.id.ivItem)
    DynamicHeightImageView mItemView;

    public SearchSingleItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(APIModel.CaltenoEshopPostItem item, int position) {
        mItemView.setImageUrl(item.mainimg);

        // context is inherited from the base holder; Glide shows img_loading until mainimg has
        // loaded.
        Glide.with(context)
                .load(item.mainimg)
                .placeholder(R.drawable.img_loading)
                .into(mItemView);
    }

}
