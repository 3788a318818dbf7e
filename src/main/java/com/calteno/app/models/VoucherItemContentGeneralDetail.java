/*
 * Wraps the general JSON entry, a VoucherItemContentDetail constructed up front so it starts
 * non-null.
 */
package com.calteno.app.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoucherItemContentGeneralDetail implements Serializable{

    @SerializedName("general")
    public VoucherItemContentDetail general = new VoucherItemContentDetail();

}
