/*
 * One extra discount, with its title and amount taken off, read by Gson under snake_case keys.
 */
package com.calteno.model.app

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DiscountDetail : Serializable {
    @SerializedName(value = "discounted_amount")
    var discountedAmount: Double = 0.0
    @SerializedName(value = "discount_title")
    var discountTitle: String = ""
}
