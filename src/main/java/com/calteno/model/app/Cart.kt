/*
 * Serializable cart mapped from JSON with Gson. It groups items per merchant in cartMerchants and
 * carries discount, point, shipping, payment and totals data. totalItems recounts quantities
 * locally, separately from the server's totalCartItems.
 */
package com.calteno.model.app

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Cart : Serializable {

    @SerializedName("carts")
    var cartMerchants = arrayOf<CartMerchant>()

    @SerializedName("applied_discount_code")
    var appliedDiscountCode: String? = null

    @SerializedName("point_use")
    var caltenoPointUseAmount: Int = 0

    @SerializedName("point_redemption_amount")
    var caltenoPointRedemptionAmount : Double = 0.0

    /**
     * Has no SerializedName, so it maps to the JSON keys success and message.
     */
    var success: Boolean = false

    @SerializedName("total_cart_items")
    var totalCartItems: Int = 0

    var message: String = ""

    var shipping: Shipping = Shipping()

    var payment: Payment = Payment()

    var totals: CartTotal = CartTotal()

    /**
     * Get total items saved in cart
     */
    val totalItems: Int
        get() {
            // Sums quantity across every merchant's items. For example, one merchant with
            // quantities 2 and 1 and another with 3 give 6. An empty cart gives 0.
            var items = 0
            for (cartMerchant in cartMerchants) {
                for (cartItem in cartMerchant.items) {
                    items += cartItem.quantity
                }
            }

            return items
        }

}
