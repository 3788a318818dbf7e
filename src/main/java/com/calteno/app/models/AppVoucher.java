/*
 * Voucher holding a discount code and content, read from JSON keys discount_code and contents;
 * construction swaps the null contents for an empty object.
 */
package com.calteno.app.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppVoucher implements Serializable {
    @SerializedName(value = "discount_code")
    public String discountCode = "";

    @SerializedName(value = "contents")
    public VoucherItemContent contents = null;

    public AppVoucher() {
        contents = new VoucherItemContent();
    }
}
