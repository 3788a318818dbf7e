/*
 * Gson-mapped price filter option naming one range in two currencies.
 */
package com.calteno.model.vader;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VaderPriceFilter implements Serializable {

    @SerializedName("name")
    public String name = "";

    /**
     * Both ranges start as new instances, so they are non-null unless the JSON sets them to null.
     */
    @SerializedName("usd")
    public VaderPrice usd = new VaderPrice();

    @SerializedName("local_currency")
    public VaderPrice localCurrency = new VaderPrice();

}
