/*
 * Describes one banner section read by Gson, whose lists of promotions, magazines, products,
 * looks, brands, tabs and banners all start empty. Alongside the parsed data it carries view-side
 * state: adapter references and the last pager and product positions.
 */
package com.calteno.model.app;

import com.google.gson.annotations.SerializedName;
import com.calteno.model.vader.VaderProduct;
import com.calteno.v3.app.base.adapter.BaseRecycleViewAdapter;
import com.calteno.v3.app.model.BaseModel;
import com.calteno.v3.app.ui.home.adapter.Type3000SubBannerPageViewPagerAdapter;
import com.calteno.v4.app.ui.home.adapter.FullSliderPageViewPagerAdapter;

import java.util.ArrayList;

public class BannerCollection extends BaseModel {
    @SerializedName("delay")
    public int delay = 0;

    @SerializedName("description")
    public String description = "";

    /**
     * Starts at -1, not 0, so an omitted duration differs from an explicit 0.
     */
    @SerializedName("duration")
    public int duration = -1;

    @SerializedName("festival_promotions")
    public ArrayList<FestivalPromotion> festivalPromotions = new ArrayList();

    @SerializedName("image")
    public String image = "";

    /**
     * Starts at 1.0, equal width and height, when the JSON gives no ratio.
     */
    @SerializedName("image_ratio")
    public double imageRatio = 1.0;

    @SerializedName("magazines")
    public ArrayList<BannerCollectionMagazine> magazines = new ArrayList();

    @SerializedName("products")
    public ArrayList<VaderProduct> products = new ArrayList();

    @SerializedName("looks")
    public ArrayList<BannerCollectionLook> looks = new ArrayList();

    @SerializedName("brands")
    public ArrayList<BannerCollectionBrandStore> brands = new ArrayList();

    @SerializedName("tabs")
    public ArrayList<BannerTab> tabs = new ArrayList();

    @SerializedName("title")
    public String title = "";

    @SerializedName("type")
    public int type = 0;

    /**
     * Marked transient, so both Gson and Java serialization skip these adapters; they stay null
     * after parsing until assigned.
     */
    public transient Type3000SubBannerPageViewPagerAdapter type3000SubBannerPageViewPagerAdapter;
    public transient BaseRecycleViewAdapter<VaderProduct> productAdapter;
    public transient FullSliderPageViewPagerAdapter fullSliderPageViewPagerAdapter;
    public transient BaseRecycleViewAdapter<BannerCollectionBrandStore> featuredBrandStoreAdapter;
    /**
     * These two counters are not transient, so unlike the adapters they take part in
     * serialization, and they carry no SerializedName mapping.
     */
    public int lastViewPagerPosition = 0;
    public int lastProductVisiblePosition = 0;

    @SerializedName("banners")
    public ArrayList<BannerCollectionBanner> banners = new ArrayList();
}
