/*
 * Holds the voucher_app entry as an AppVoucher, which starts as a newly constructed instance.
 */
package com.calteno.app.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoucherItem implements Serializable{

    @SerializedName("voucher_app")
    public AppVoucher voucherApp = new AppVoucher();

}
