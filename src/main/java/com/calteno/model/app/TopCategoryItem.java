/*
 * Gson model of a search-tab category; the fields have no initial values, so a key missing from
 * the JSON leaves its string null and id 0.
 */
package com.calteno.model.app;

import com.google.gson.annotations.SerializedName;
import com.calteno.v3.app.model.BaseModel;

/**
 * A top category of the search tab, or one of its sub categories.
 */
public class TopCategoryItem extends BaseModel {
    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("description")
    public String description;

    @SerializedName("image")
    public String image;

    @SerializedName("category_slug")
    public String categorySlug;
}
