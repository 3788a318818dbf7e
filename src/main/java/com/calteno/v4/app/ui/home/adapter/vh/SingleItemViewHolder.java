/*
 * Holder for one product image: bind sets the product's image URL on the view, then loads the same
 * URL through Glide with a loading placeholder.
 */
package com.calteno.v4.app.ui.home.adapter.vh;

import android.view.View;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.calteno.app.R;
import com.calteno.app.ui.DynamicHeightImageView;
import com.calteno.model.kylo.KyloProduct;
import com.calteno.v3.app.base.adapter.BaseViewHolder;

public class SingleItemViewHolder extends BaseViewHolder<KyloProduct> {

    @BindView(R.id.ivItem)
    DynamicHeightImageView mItemView;

    public SingleItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(KyloProduct item, int position) {
        mItemView.setImageUrl(item.image);

        // context comes from the base holder; img_loading shows until item.image has loaded.
        Glide.with(context)
                .load(item.image)
                .placeholder(R.drawable.img_loading)
                .into(mItemView);
    }

}
