/*
 * Magazine teaser parsed by Gson with an id, slug, category, titles, two image fields and a
 * creation timestamp. createdAt is kept as raw text and is not parsed here.
 */
package com.calteno.model.app;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BannerCollectionMagazine implements Serializable {
    @SerializedName("category_name")
    public String categoryName = "";

    @SerializedName("created_at")
    public String createdAt = "";

    @SerializedName("cover_image")
    public String coverImage = "";

    @SerializedName("home_image")
    public String homeImage = "";

    @SerializedName("id")
    public int id = 0;

    @SerializedName("slug")
    public String slug = "";

    @SerializedName("subtitle")
    public String subtitle = "";

    @SerializedName("title")
    public String title = "";
}
