/*
 * Groups the bottom_banner and code_popup JSON entries. Each is a VoucherItemContentGeneralDetail
 * created up front, so both fields start non-null.
 */
package com.calteno.app.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoucherItemContent implements Serializable {

    @SerializedName("bottom_banner")
    public VoucherItemContentGeneralDetail bottomBanner = new VoucherItemContentGeneralDetail();

    @SerializedName("code_popup")
    public VoucherItemContentGeneralDetail codePopup = new VoucherItemContentGeneralDetail();

}
