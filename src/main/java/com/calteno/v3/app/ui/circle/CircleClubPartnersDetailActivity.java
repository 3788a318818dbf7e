/*
 * Shows a list of partner stores taken from the shared point info in AppManager.sHomeMePointInfo,
 * and the "type" intent extra picks the instant list or the gift list. onCreate builds an outer
 * adapter that gets exactly one MarketplaceComponent, and that component's nested adapter holds
 * the actual stores. Taps on nested items go to onGoToStore or onGoToAffiliateStore. Both handlers
 * share one 500 ms tap gate through mLastClickTime. onGoToStore adds the store's url to a fixed
 * base address and hands it to UrlHelper, which opens a profile screen for brand or store results
 * and only logs the other results.
 */
package com.calteno.v3.app.ui.circle;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.utils.AppManager;
import com.calteno.app.utils.UrlHelper;
import com.calteno.app.utils.common.AppLog;
import com.calteno.v3.app.base.BaseActivity;
import com.calteno.v3.app.base.adapter.BaseRecycleViewAdapter;
import com.calteno.v3.app.base.adapter.ClassViewHolderType;
import com.calteno.v3.app.model.AffiliateStore;
import com.calteno.v3.app.model.HomeMePointInfo;
import com.calteno.v3.app.model.HomeMePointRedemptionInstantResponse;
import com.calteno.v3.app.model.v3.marketplace.BrandStore;
import com.calteno.v3.app.model.v3.marketplace.MarketplaceComponent;
import com.calteno.v3.app.ui.goxipuser.CaltenoUserDetailActivity;
import com.calteno.v3.app.ui.marketplace.BaseMarketplaceItemViewHolder;
import com.calteno.v3.app.ui.marketplace.FeaturedBandStoreViewHolder;
import com.calteno.v3.app.ui.marketplace.MarketplaceHomeFragmentItemViewHolderType;

import java.util.ArrayList;

public class CircleClubPartnersDetailActivity extends BaseActivity{

    /**
     * Value of the "type" extra that selects the instant list; onCreate compares mType against it.
     */
    public static int TYPE_INSTANT = 1;
    /**
     * Value of the "type" extra that selects the gift list, shown through the affiliate store
     * adapter.
     */
    public static int TYPE_GIFT = 2;

    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;

    private BaseRecycleViewAdapter<MarketplaceComponent> mAdapter;

    private LinearLayoutManager mVerticalLinearLayoutManager;
    private Context mContext;

    /**
     * Uptime in milliseconds of the last tap that was accepted. It is shared by both tap handlers,
     * so a tap on either list blocks taps on the other for 500 ms.
     */
    private long mLastClickTime = 0;
    /**
     * This default is always overwritten in onCreate by the intent extra.
     */
    private int mType = TYPE_INSTANT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the "type" key is missing, getInt returns 0. That matches neither type, so no title
        // is set and no list is added.
        mType = getIntent().getExtras().getInt("type");

        mContext = this;
        mVerticalLinearLayoutManager = new LinearLayoutManager(this);
        mVerticalLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        // The outer list is keyed "stores" and uses the partners footer layout. Each row is one
        // MarketplaceComponent, and the stores themselves live in that component's nested adapter,
        // which is filled below.
        mAdapter = new BaseRecycleViewAdapter<MarketplaceComponent>(
                mContext,
                new ArrayList<MarketplaceComponent>(),
                new MarketplaceHomeFragmentItemViewHolderType(
                        MarketplaceComponent.class,
                        "stores",
                        R.layout.v3_circle_club_partners_header_recycleview_footer,
                        (itemView) -> new BaseMarketplaceItemViewHolder(itemView)
                )
        );

        mRecyclerView.setLayoutManager(mVerticalLinearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setBackgroundColor(Color.WHITE);
        mRecyclerView.setAdapter(mAdapter);

        // Without cached point info the screen stays empty and the title keeps its layout default.
        if (AppManager.sHomeMePointInfo != null) {
            HomeMePointInfo homeMePointInfo = AppManager.sHomeMePointInfo;

            FWTextView mTitleTextView = (FWTextView) findViewById(R.id.mTitleTextView);
            ArrayList<MarketplaceComponent> comps = new ArrayList<>();
            if (mType == TYPE_INSTANT) {
                mTitleTextView.setText(getString(R.string.CIRCLE__INSTANT_REBATE));

                ArrayList<BrandStore> stores = new ArrayList<>();
                // Copies each instant response into a BrandStore so the featured store view holder
                // can show it. Fields with no source, such as description, reference_ids and slug,
                // are set to empty strings.
                for (HomeMePointRedemptionInstantResponse store : homeMePointInfo.redemption_method.instant) {
                    BrandStore brandStore = new BrandStore();
                    // The id is the store's position in the list, taken before the add: the first
                    // store gets 0 and the third gets 2.
                    brandStore.id = (long) stores.size();
                    brandStore.name = store.name;
                    brandStore.featured_image = store.img;
                    brandStore.logo_image = store.logo_img;
                    brandStore.description = "";
                    brandStore.reference_ids = "";
                    brandStore.slug = "";
                    brandStore.url = store.url;
                    stores.add(brandStore);
                }

                MarketplaceComponent comp = new MarketplaceComponent();
                comp.type = "stores";
                // This tag tells the two kinds of component apart. The gift branch sets "gift"
                // instead.
                comp.caltenoCircleClubPartnerType = "instant";
                comp.stores = stores;
                comp.mStoreAdapter = new BaseRecycleViewAdapter<>(
                        mContext,
                        comp.stores,
                        new ClassViewHolderType(
                                BrandStore.class,
                                R.layout.v3_mp_list_featured_item,
                                (itemView) -> new FeaturedBandStoreViewHolder(itemView)
                        )
                );
                // Taps on a store row go through the shared tap gate in onGoToStore.
                comp.mStoreAdapter.setOnItemClick(this::onGoToStore);
                comps.add(comp);

                // The outer adapter gets a list with this single component.
                mAdapter.addAll(comps);
            }
            else if (mType == TYPE_GIFT) {
                mTitleTextView.setText(getString(R.string.CIRCLE__GIFT_CARD));

                MarketplaceComponent comp = new MarketplaceComponent();
                comp.type = "stores";
                comp.caltenoCircleClubPartnerType = "gift";
                // The gift list is assigned by reference, so the component and its adapter both
                // use the same list object held in the point info.
                comp.affiliateStores = homeMePointInfo.redemption_method.gift;
                comp.mAffiliateStoreAdapter = new BaseRecycleViewAdapter<>(
                        mContext,
                        comp.affiliateStores,
                        new ClassViewHolderType(
                                AffiliateStore.class,
                                R.layout.v3_circle_affiliate_store,
                                (itemView) -> new CircleAffiliateStoreViewHolder(itemView)
                        )
                );
                // Taps on an affiliate row go to onGoToAffiliateStore, which shares the same tap
                // gate.
                comp.mAffiliateStoreAdapter.setOnItemClick(this::onGoToAffiliateStore);
                comps.add(comp);

                mAdapter.addAll(comps);
            }
        }
    }

    public void onGoToStore(BrandStore store) {
        // Drops taps that come within 500 ms of the last accepted tap. For example, with taps at
        // 1000 and 1300 ms the second is ignored (300 < 500), and a tap at 1600 ms passes. Ignored
        // taps do not reset the timer.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 500) return;
        mLastClickTime = SystemClock.elapsedRealtime();
        // A null or empty url makes the tap do nothing, but the tap timer has already been
        // updated.
        if (!TextUtils.isEmpty(store.url)) {
            try {
                // store.url is used as a path under the fixed base address before it is parsed.
                String url = "https://www.marketplace.example/" + store.url;
                // The activity is captured so the anonymous handler can start the next screen and
                // close this one.
                Activity currentActivity = this;
                UrlHelper.INSTANCE.parse(url, new UrlHelper.OnParseHandler() {
                    @Override
                    public void showMagazineHome(@NonNull String hash) {
                        // This result and every other one apart from brand and store profiles are
                        // only logged as errors, so the tap shows no visible result.
                        AppLog.e("UNHANDLED: com.calteno.v3.app.ui.circle.CircleClubPartnersDetailActivity::showMagazineHome()");
                    }

                    @Override
                    public void showMarketplaceHome(@NonNull String hash) {
                        AppLog.e("UNHANDLED: com.calteno.v3.app.ui.circle.CircleClubPartnersDetailActivity::showMarketplaceHome()");
                    }

                    @Override
                    public void showProduct(int id) {
                        AppLog.e("UNHANDLED: com.calteno.v3.app.ui.circle.CircleClubPartnersDetailActivity::showProduct()");
                    }

                    @Override
                    public void showProductSearch(@NonNull String query) {
                        AppLog.e("UNHANDLED: com.calteno.v3.app.ui.circle.CircleClubPartnersDetailActivity::showProductSearch()");
                    }

                    @Override
                    public void showFindSimilarResult(int productId) {
                        AppLog.e("UNHANDLED: com.calteno.v3.app.ui.circle.CircleClubPartnersDetailActivity::showFindSimilarResult()");
                    }

                    @Override
                    public void showBrandProfile(@NonNull String id, @NonNull String slug) {
                        // Opens the brand profile, then finishes this screen so it is not left
                        // under the profile.
                        CaltenoUserDetailActivity.startWithBrand(currentActivity, id, slug);
                        currentActivity.finish();
                    }

                    @Override
                    public void showStoreProfile(@NonNull String id, @NonNull String slug) {
                        // Same as the brand case, but it opens a store profile.
                        CaltenoUserDetailActivity.startWithStore(currentActivity, id, slug);
                        currentActivity.finish();
                    }

                    @Override
                    public void showBanner(@NonNull String imageUrl) {
                        AppLog.e("UNHANDLED: com.calteno.v3.app.ui.circle.CircleClubPartnersDetailActivity::showBanner()");
                    }

                    @Override
                    public void showMagazine(@NonNull String urlStaffPick) {
                        AppLog.e("UNHANDLED: com.calteno.v3.app.ui.circle.CircleClubPartnersDetailActivity::showMagazine()");
                    }

                    @Override
                    public void openWebBrowser(@NonNull String url) {
                        AppLog.e("UNHANDLED: com.calteno.v3.app.ui.circle.CircleClubPartnersDetailActivity::openWebBrowser()");
                    }

                    @Override
                    public void sendEmail(@Nullable String address, @Nullable String subject, @Nullable String content) {
                        AppLog.e("UNHANDLED: com.calteno.v3.app.ui.circle.CircleClubPartnersDetailActivity::sendEmail()");
                    }

                    @Override
                    public void handleIntentUri(@NonNull String url) {
                        AppLog.e("UNHANDLED: com.calteno.v3.app.ui.circle.CircleClubPartnersDetailActivity::handleIntentUri()");
                    }

                    @Override
                    public void failure() {
                        AppLog.e("UNHANDLED: com.calteno.v3.app.ui.circle.CircleClubPartnersDetailActivity::failure()");
                    }
                });
            } catch (Exception ex) {
                // Any exception from parsing is printed and swallowed, so the screen stays open.
                ex.printStackTrace();
            }
        }
    }

    public void onGoToAffiliateStore(AffiliateStore affiliateStore) {
        // Uses the same 500 ms gate and shared timestamp as onGoToStore.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 500) return;
        mLastClickTime = SystemClock.elapsedRealtime();
    }

    @Override
    public int getLayout() {
        // Layout for this screen; it must contain the mRecyclerView and mTitleTextView ids used in
        // onCreate.
        return R.layout.v3_activity_circle_club_partners_detail;
    }

    @Override
    public void updateUI() {

    }
}
