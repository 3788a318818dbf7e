/*
 * Wraps the first_purchase_voucher JSON entry, which starts as a newly constructed Voucher.
 */
package com.calteno.app.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoucherCampaign implements Serializable{

    @SerializedName("first_purchase_voucher")
    public Voucher firstPurchaseVoucher = new Voucher();

}
