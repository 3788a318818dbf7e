/*
 * Gson-mapped groups of related products for one product detail. There are three lists of
 * VaderProduct, from the same store, similar, and general, and each starts empty.
 */
package com.calteno.model.vader;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class VaderRelatedProduct implements Serializable {

    @SerializedName("same_store")
    public ArrayList<VaderProduct> sameStore = new ArrayList<>();

    @SerializedName("similar")
    public ArrayList<VaderProduct> similar = new ArrayList<>();

    @SerializedName("products")
    public ArrayList<VaderProduct> products = new ArrayList<>();

}
