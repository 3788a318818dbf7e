/*
 * Gson-mapped product variant: its id, size label, inventory count and an in-stock flag sent
 * separately from the inventory.
 */
package com.calteno.model.vader;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VaderVariant implements Serializable {

    @SerializedName("id")
    public int id = 0;

    @SerializedName("size")
    public String size = "";

    @SerializedName("inventory")
    public int inventory = 0;

    @SerializedName("in_stock")
    public boolean inStock = false;

}
