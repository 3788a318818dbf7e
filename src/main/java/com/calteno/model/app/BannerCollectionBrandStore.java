/*
 * Brand entry for a banner collection, parsed by Gson: a name, two image fields and a query
 * string, each defaulting to empty.
 */
package com.calteno.model.app;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BannerCollectionBrandStore implements Serializable {
    @SerializedName("name")
    public String name = "";

    @SerializedName("featured_image")
    public String featuredImage = "";

    @SerializedName("logo_image")
    public String logoImage = "";

    @SerializedName("query")
    public String query = "";
}
