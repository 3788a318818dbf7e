/*
 * Shows the cover of a collection's first magazine as a full-width image whose height follows the
 * collection's image ratio, and passes that magazine to a callback on click. It also declares the
 * click callback interface that the content row holder uses.
 */
package com.calteno.v4.app.ui.home.adapter.vh.type;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.calteno.app.R;
import com.calteno.app.ui.DynamicHeightImageView;
import com.calteno.app.utils.ScreenUtils;
import com.calteno.app.utils.common.StringUtils;
import com.calteno.model.app.BannerCollection;
import com.calteno.model.app.BannerCollectionMagazine;
import com.calteno.v3.app.base.adapter.BaseViewHolder;

public class MagazineCoverViewHolder extends BaseViewHolder<BannerCollection> {

    @BindView(R.id.banner_img)
    DynamicHeightImageView ivBanner;

    /**
     * Kept from the latest bind so the click handler can read its first magazine.
     */
    private BannerCollection mBannerCollection;
    OnClickMagazine onClickMagazine;

    public MagazineCoverViewHolder(View v, OnClickMagazine onClickMagazine) {
        super(v);
        this.onClickMagazine = onClickMagazine;
    }

    @Override
    public void bind(BannerCollection bannerCollection, int pos) {

        mBannerCollection = bannerCollection;
        if (ivBanner != null && bannerCollection.magazines != null && !bannerCollection.magazines.isEmpty()) {
            // Prefer the cover image, fall back to the home image
            String coverImage = bannerCollection.magazines.get(0).coverImage;
            String magazineImage = StringUtils.isNullOrEmpty(coverImage) ? bannerCollection.magazines.get(0).homeImage : coverImage;
            RequestBuilder requestBuilder =
                    Glide.with(context).load(magazineImage).placeholder(R.drawable.img_loading);
            requestBuilder.into(ivBanner);
        }

        // The height is set even when no image was loaded: (2 - imageRatio) times the screen
        // width, so a ratio of 0.8 on a 1000 px screen gives 1200 px.
        int width = (int) ScreenUtils.getScreenWidth(itemView.getContext());
        double imageRatio = bannerCollection.imageRatio;
        int height = (int) ((int) ((1 - imageRatio + 1) * width) + ScreenUtils.convertDpToPixel(0, itemView.getContext()));
        ivBanner.getLayoutParams().height = height;
    }

    @OnClick(R.id.banner_img)
    public void onClick() {
        if (onClickMagazine != null) {
            try {
                // A collection with a null or empty magazine list throws inside this try, and the
                // exception is only printed, so the click does nothing.
                onClickMagazine.onItemClick(mBannerCollection.magazines.get(0));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Used by both magazine holders to hand the tapped magazine back to the code that created
     * them.
     */
    public interface OnClickMagazine {
        void onItemClick(BannerCollectionMagazine bannerCollectionMagazine);
    }

}
