/*
 * Serializable product entry in a cart, with local and USD prices, stock state and its variants.
 * getVariantById finds a variant by id.
 */
package com.calteno.model.app

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CartProduct : Serializable {

    var id: Int = 0

    @SerializedName("calteno_product_id")
    var caltenoProductId: Int = 0

    var title: String = ""

    var category: String = ""

    var brand: String = ""

    var color: String = ""

    /**
     * Each price has a USD counterpart, and discounted prices are stored separately. Both default
     * to 0.0 when absent from the JSON.
     */
    var price: Double = 0.toDouble()

    @SerializedName("price_usd")
    var priceUSD: Double = 0.toDouble()

    @SerializedName("discounted_price")
    var discountedPrice: Double = 0.toDouble()

    @SerializedName("discounted_price_usd")
    var discountedPriceUSD: Double = 0.toDouble()

    /* Currency product is being sold as */
    var currency: String = ""

    @SerializedName("main_image")
    var mainImage: String = ""

    @SerializedName("in_stock")
    var inStock: Boolean = false

    var variants = arrayOf<CartProductVariant>()

    /**
     * Linear scan returning the first variant with that id, or null. For example, variants with
     * ids 5 and 7 searched for 7 return the second one, while 9 returns null.
     */
    fun getVariantById(variantId: Int): CartProductVariant? {
        for (productVariant in variants) {
            if (productVariant.id == variantId) {
                return productVariant
            }
        }
        return null
    }
}
