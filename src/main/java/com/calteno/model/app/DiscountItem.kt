/*
 * Prices for one line item before and after discount, plus the amount taken off, matched by
 * snake_case keys and by plain id.
 */
package com.calteno.model.app

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DiscountItem : Serializable {
    @SerializedName(value = "discounted_amount")
    var discountedAmount: Double = 0.0
    @SerializedName(value = "discounted_price")
    var discountedPrice: Double = 0.0
    @SerializedName(value = "original_price")
    var originalPrice: Double = 0.0
    var id: Int = 0
}
