/*
 * Shipping part of a discount result. It gives delivery cost before and after discount and the
 * amount taken off, plus the address and country ids it was worked out for.
 */
package com.calteno.model.app

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DiscountShipping : Serializable {
    @SerializedName(value = "discounted_delivery_cost")
    var discountedDeliveryCost: Double = 0.0
    @SerializedName(value = "dicounted_amount")
    var discountedAmount: Double = 0.0
    @SerializedName(value = "original_delivery_cost")
    var originalDeliveryCost: Double = 0.0
    @SerializedName(value = "address_id")
    var addressId: Int = 0
    @SerializedName(value = "country_id")
    var countryId: Int = 0
}
