/*
 * Maps the JSON keys title and items to a voucher, defaulting to an empty string and a new
 * VoucherItem.
 */
package com.calteno.app.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Voucher implements Serializable{
    @SerializedName("title")
    public String title = "";

    @SerializedName("items")
    public VoucherItem items = new VoucherItem();
}
