/*
 * Discount result for a whole order, read by Gson. It gives totals before and after discount, any
 * point redemption, the applied promo code, and breakdowns per item and for shipping.
 */
package com.calteno.model.app

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

class DiscountInformation : Serializable {
    @SerializedName(value = "original_total")
    var originalTotal: Double = 0.0
    @SerializedName(value = "discounted_amount")
    var discountedAmount: Double = 0.0
    @SerializedName(value = "discounted_total")
    var discountedTotal: Double = 0.0
    @SerializedName(value = "point_redemption_amount")
    var pointRedemptionAmount: Double = 0.0
    @SerializedName(value = "point_use")
    var pointUse: Int = 0
    @SerializedName(value = "additional_discounts")
    var additionalDiscounts: ArrayList<DiscountDetail> = arrayListOf()
    @SerializedName(value = "discount_appied")
    var discountApplied: DiscountPromoCode = DiscountPromoCode()
    /**
     * These two fields have no SerializedName, so their keys are items and shipping. When a key is
     * absent, the empty list or zero-filled object set here remains.
     */
    var items: ArrayList<DiscountItem> = arrayListOf()
    var shipping: DiscountShipping = DiscountShipping()



}
