/*
 * One banner inside a collection, parsed by Gson, with text, an image, an optional link and
 * attached products.
 */
package com.calteno.model.app;

import com.google.gson.annotations.SerializedName;
import com.calteno.app.utils.common.StringUtils;
import com.calteno.model.vader.VaderProduct;

import java.io.Serializable;
import java.util.ArrayList;

public class BannerCollectionBanner implements Serializable {
    @SerializedName("description")
    public String description = "";

    @SerializedName("id")
    public int id = 0;

    @SerializedName("image")
    public String image = "";

    @SerializedName("products")
    public ArrayList<VaderProduct> products = new ArrayList();

    @SerializedName("title")
    public String title = "";

    @SerializedName("url")
    public String url = "";

    //Function-----------------------------------
    public boolean isOpenWebView() {
        // Negates StringUtils.isNullOrEmpty on url, so a banner counts as a web link only when
        // that check rejects url.
        return !StringUtils.isNullOrEmpty(url);
    }
}
