/*
 * Shows the first banner of a collection as a header, a fit-center image and up to a three-column
 * product grid, with a fixed shop-all button. bind logs an impression, keeps the banner and shows
 * or hides each part according to which banner fields are empty. Taps on the header, image or
 * button all go to onClick, which logs a click and passes the kept banner to the callback given at
 * construction.
 */
package com.calteno.v4.app.ui.home.adapter.vh.type;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calteno.app.R;
import com.calteno.app.ui.DynamicHeightImageView;
import com.calteno.app.ui.FWTextView;
import com.calteno.model.app.BannerCollection;
import com.calteno.model.app.BannerCollectionBanner;
import com.calteno.v2.app.utils.AnalyticsHelper;
import com.calteno.v3.app.utils.AppUtils;
import com.calteno.v4.app.ui.ItemOffsetDecoration;

import io.reactivex.functions.Consumer;

public class FullImageWithThreeProductsViewHolder extends BannerCollectionViewHolderWithHeader {

    @BindView(R.id.banner_img)
    DynamicHeightImageView mBannerImg;
    @BindView(R.id.gridview)
    RecyclerView mRecyclerView;

    @BindView(R.id.tvShopAll)
    FWTextView tvShopAll;

    @BindView(R.id.rlProductGrid)
    RelativeLayout rlProductGrid;

    /**
     * Banner from the most recent bind. onClick hands it to the callback, so a click before any
     * bind passes null.
     */
    private BannerCollectionBanner mBanner;
    private Consumer<BannerCollectionBanner> mOnClickBanner;

    public FullImageWithThreeProductsViewHolder(View itemView, Consumer<BannerCollectionBanner> onClickBanner) {
        super(itemView);
        // mBannerImg is used right after super(itemView), so the superclass constructor must
        // already have bound the views.
        mBannerImg.setHeightRatio(0.52f);
        mOnClickBanner = onClickBanner;
    }

    @Override
    public void bind(BannerCollection item, int position) {
        super.bind(item, position);
        AnalyticsHelper.trackEvent("v4_home_banner_with_3_products_imp");
        // Only the first banner is shown, so the collection must hold at least one banner.
        mBanner = item.banners.get(0);

        // TextUtils.isEmpty counts null as empty. The header is hidden only when both texts are
        // empty. Otherwise each text shows only if present, so a title with no description shows
        // just the title line.
        if (TextUtils.isEmpty(mBanner.title) && TextUtils.isEmpty(mBanner.description)) {
            llHeader.setVisibility(View.GONE);
        } else {
            llHeader.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mBanner.title)) {
                tvHeaderTitle.setVisibility(View.VISIBLE);
                tvHeaderTitle.setText(AppUtils.replaceBrTagWithNextLine(mBanner.title));
            } else {
                tvHeaderTitle.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mBanner.description)) {
                tvHeaderContent.setVisibility(View.VISIBLE);
                tvHeaderContent.setText(AppUtils.replaceBrTagWithNextLine(mBanner.description));
            } else {
                tvHeaderContent.setVisibility(View.GONE);
            }
        }

        // An empty or null image URL hides the image, and its gap collapses.
        if (TextUtils.isEmpty(mBanner.image)) {
            mBannerImg.setVisibility(View.GONE);
        } else {
            mBannerImg.setVisibility(View.VISIBLE);
            mBannerImg.setImageUrlFitCenter(mBanner.image);
        }

        // A null or empty product list hides the whole grid container. Otherwise a new
        // three-column manager is attached, since one manager instance cannot serve two
        // RecyclerViews.
        if (mBanner.products != null && mBanner.products.size() != 0) {
            rlProductGrid.setVisibility(View.VISIBLE);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), 3);
            // a recycled holder already has its spacing decoration
            if (mRecyclerView.getItemDecorationCount() == 0) {
                ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(context, R.dimen.default_2);
                mRecyclerView.addItemDecoration(itemDecoration);
            }
            mRecyclerView.setLayoutManager(gridLayoutManager);
            // The product adapter comes from the collection item, so a rebound holder shows the
            // new collection's products.
            mRecyclerView.setAdapter(item.productAdapter);
        } else {
            rlProductGrid.setVisibility(View.GONE);
        }

        // The button label is a fixed string resource, not taken from the banner.
        tvShopAll.setText(R.string.v4_BUTTON__SHOP_THE_EDIT);
    }

    /**
     * Header, image and shop-all taps all land here, so they log the same click event and open the
     * same banner.
     */
    @OnClick({R.id.llHeader, R.id.banner_img, R.id.tvShopAll})
    public void onClick() {
        AnalyticsHelper.trackEvent("v4_home_banner_with_3_products_clk");
        if (mOnClickBanner != null) {
            // Consumer.accept declares Exception, so it is caught here. A failing callback prints
            // a stack trace and the click ends without rethrowing.
            try {
                mOnClickBanner.accept(mBanner);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
