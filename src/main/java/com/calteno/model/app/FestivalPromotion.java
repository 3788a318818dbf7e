/*
 * Festival promotion parsed by Gson: an id, a code, title, description, image, period, theme
 * colour and url. period and themeColor stay raw strings, not parsed into dates or colours here.
 */
package com.calteno.model.app;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FestivalPromotion implements  Serializable {
    @SerializedName("code")
    public String code = "";

    @SerializedName("description")
    public String description = "";

    @SerializedName("id")
    public int id = 0;

    @SerializedName("image")
    public String image = "";

    @SerializedName("period")
    public String period = "";

    @SerializedName("theme_color")
    public String themeColor = "";

    @SerializedName("title")
    public String title = "";

    @SerializedName("url")
    public String url = "";
}
