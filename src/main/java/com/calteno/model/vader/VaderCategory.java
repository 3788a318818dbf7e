/*
 * Gson-mapped product category that can nest: each entry lists its child categories in the same
 * shape, which forms a tree of any depth.
 */
package com.calteno.model.vader;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class VaderCategory implements Serializable {

    @SerializedName("name")
    public String name = "";

    @SerializedName("slug")
    public String slug = "";

    @SerializedName("image")
    public String image = "";

    @SerializedName("selected")
    public boolean selected = false;

    @SerializedName("total_products")
    public int totalProducts = 0;

    /**
     * Empty, not null, for a leaf category or when the key is absent.
     */
    @SerializedName("children")
    public ArrayList<VaderCategory> children = new ArrayList<>();
}
