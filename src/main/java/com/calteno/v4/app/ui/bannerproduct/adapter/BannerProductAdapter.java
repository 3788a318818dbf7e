/*
 * Backs the banner product grid and fills its header with the banner's title, description and
 * image. The plain header holder and the header-with-empty-view holder are each created on first
 * request and reused after that. Both read from the HomeBanner given to the constructor. Every
 * position except the -4 type is bound by ProductAdapter.
 */
package com.calteno.v4.app.ui.bannerproduct.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.calteno.app.R;
import com.calteno.v3.app.base.adapter.BaseViewHolder;
import com.calteno.v3.app.base.adapter.ViewHolderType;
import com.calteno.v3.app.model.v3.HomeBanner;
import com.calteno.v3.app.ui.me.adapter.ProductAdapter;
import com.calteno.v4.app.ui.bannerproduct.adapter.vh.BannerProductViewHolder;
import com.calteno.v4.app.ui.bannerproduct.adapter.vh.BannerProductViewHolderWithEmptyView;

public class BannerProductAdapter extends ProductAdapter {
    private HomeBanner mHomeBanner;
    private BannerProductViewHolder mBannerProductViewHolder;
    private BannerProductViewHolderWithEmptyView mBannerProductViewHolderWithEmptyView;

    public BannerProductAdapter(Context context, HomeBanner aHomeBanner, ViewHolderType... types) {
        super(context, types);
        mHomeBanner = aHomeBanner;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // -4 is the header-with-empty-view item type
        if (getItemViewType(position) == -4) {
            // The cached empty-view header holder is filled from the banner, not the holder
            // argument.
            mBannerProductViewHolderWithEmptyView.buildContent(mHomeBanner.title,mHomeBanner.description,mHomeBanner.img);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    protected void onBindHeaderView(BaseViewHolder holder) {
        mBannerProductViewHolder.buildContent(mHomeBanner.title, mHomeBanner.description, mHomeBanner.img);
    }

    @Override
    public BaseViewHolder getHeaderViewHolder(ViewGroup aParent) {
        // Only the first call inflates. Later calls return the same instance, which
        // onBindHeaderView fills with the banner's content.
        if (mBannerProductViewHolder == null) {
            mBannerProductViewHolder = new BannerProductViewHolder(LayoutInflater
                    .from(aParent.getContext())
                    .inflate(getHeaderViewResId(), aParent, false));
        }
        return mBannerProductViewHolder;
    }

    @Override
    public BaseViewHolder getHeaderWithEmptyViewHolder(ViewGroup aParent) {
        if (mBannerProductViewHolderWithEmptyView == null) {
            // This holder inflates the same layout as the plain header, so both header variants
            // show the banner the same way.
            mBannerProductViewHolderWithEmptyView = new BannerProductViewHolderWithEmptyView(LayoutInflater
                    .from(aParent.getContext())
                    .inflate(getHeaderViewResId(), aParent, false));
        }
        return mBannerProductViewHolderWithEmptyView;
    }

    @Override
    protected int getHeaderViewResId() {
        // This one layout is shared by both header holders.
        return R.layout.v3_banner_product_header;
    }

}
