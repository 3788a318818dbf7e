/*
 * A tab of banner items read by Gson, plus a transient adapter slot that Gson and Java
 * serialization skip.
 */
package com.calteno.model.app;

import com.google.gson.annotations.SerializedName;
import com.calteno.v3.app.base.adapter.BaseRecycleViewAdapter;

import java.io.Serializable;
import java.util.ArrayList;

public class BannerTab implements Serializable {
    //Model---------------------------------------------
    @SerializedName("items")
    public ArrayList<BannerTabItem> items = new ArrayList();

    @SerializedName("slug")
    public String slug = "";

    @SerializedName("title")
    public String title = "";

    @SerializedName("type")
    public String type = "";

    @SerializedName("banner_header_type")
    public String bannerHeaderType = "";

    //Dashboard-------------------------------
    public transient BaseRecycleViewAdapter<BannerTabItem> bannerTabItemAdapter;

    //Function---------------------------------------------
    public boolean isCategory() {
        // Case-insensitive match on type, so "Category" and "CATEGORY" both count; the default ""
        // gives false, while an explicit JSON null type would throw NullPointerException.
        return type.equalsIgnoreCase("category");
    }
}
