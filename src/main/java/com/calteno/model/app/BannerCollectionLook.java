/*
 * Carries one look tile read by Gson and passed between screens as Serializable; the fields start
 * at 0, empty strings or false, so an absent key leaves no null.
 */
package com.calteno.model.app;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One look tile of the home looks row; isLoaded is local state, set once its image has faded in.
 */
public class BannerCollectionLook implements Serializable {
    @SerializedName("id")
    public int id = 0;

    @SerializedName("image")
    public String image = "";

    @SerializedName("title")
    public String title = "";

    @SerializedName("name")
    public String name = "";

    public boolean isLoaded = false;
}
