/*
 * Gson-mapped set of every filter group a product search can offer: categories, brands, stores,
 * genders, colors, discounts, prices, shipping and aftersales. Each group is a list of option
 * objects from this package, and every list starts empty, so a group the response leaves out is
 * empty rather than null.
 */
package com.calteno.model.vader;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class VaderFilter implements Serializable {

    /**
     * Categories, brands and stores share the slug-and-name option type.
     */
    @SerializedName("categories")
    public ArrayList<VaderEntityFilter> categories = new ArrayList<>();

    @SerializedName("brands")
    public ArrayList<VaderEntityFilter> brands = new ArrayList<>();

    @SerializedName("stores")
    public ArrayList<VaderEntityFilter> stores = new ArrayList<>();

    @SerializedName("genders")
    public ArrayList<VaderGenderFilter> genders = new ArrayList<>();

    @SerializedName("colors")
    public ArrayList<VaderColorFilter> colors = new ArrayList<>();

    @SerializedName("discounts")
    public ArrayList<VaderDiscountFilter> discounts = new ArrayList<>();

    @SerializedName("prices")
    public ArrayList<VaderPriceFilter> prices = new ArrayList<>();

    @SerializedName("shipping")
    public ArrayList<VaderShippingFilter> shipping = new ArrayList<>();

    @SerializedName("aftersales")
    public ArrayList<VaderAftersalesFilter> aftersales = new ArrayList<>();
}
