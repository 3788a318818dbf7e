/*
 * Gson-mapped promotion shown on a product: a title, a code and its terms text.
 */
package com.calteno.model.vader;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VaderPromotionTag implements Serializable {

    @SerializedName("title")
    public String title = "";

    @SerializedName("code")
    public String code = "";

    @SerializedName("terms")
    public String terms = "";

}
