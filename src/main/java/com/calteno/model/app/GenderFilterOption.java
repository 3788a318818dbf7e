/*
 * Gender filter choice from the app config, with a name, a code, a selection-box value, an
 * image-search flag with its text, and an integer order.
 */
package com.calteno.model.app;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GenderFilterOption implements Serializable {
    @SerializedName("name")
    public String name = "";

    @SerializedName("code")
    public String code = "";

    @SerializedName("selection_box")
    public String selectionBox = "";

    @SerializedName("support_image_search")
    public boolean supportImageSearch = false;

    @SerializedName("image_search_text")
    public String imageSearchText = "";

    @SerializedName("order")
    public int order = 0;
}
