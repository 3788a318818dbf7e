/*
 * One entry in a BannerTab, parsed by Gson, naming a title, image, category data, brand and store,
 * a member id and a gender. Text fields default to empty and memberId to 0 when absent.
 */
package com.calteno.model.app;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BannerTabItem implements Serializable {
    @SerializedName("title")
    public String title = "";

    @SerializedName("image_url")
    public String imageUrl = "";

    @SerializedName("categories")
    public String categories = "";

    @SerializedName("category_slug")
    public String categorySlug = "";

    @SerializedName("brand_name")
    public String brandName = "";

    @SerializedName("store_name")
    public String storeName = "";

    @SerializedName("member_id")
    public int memberId = 0;

    @SerializedName("gender")
    public String gender = "";
}
