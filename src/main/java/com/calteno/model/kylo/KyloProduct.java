/*
 * Gson-mapped product as tagged in a look: its id, main image and a shop link that replaces the
 * usual one.
 */
package com.calteno.model.kylo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class KyloProduct implements Serializable {

    @SerializedName("id")
    public int id = -1;

    @SerializedName("main_image")
    public String image = "";

    @SerializedName("override_shop_link")
    public String overrideShopLink = "";

}
