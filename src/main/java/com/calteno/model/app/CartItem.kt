package com.calteno.model.app

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CartItem : Serializable {

    var id: Int = 0

    @SerializedName("merchant_id")
    var merchantId: Int = 0

    @SerializedName("variant_id")
    var variantId: Int = 0

    var quantity: Int = 0

    var product: CartProduct = CartProduct()

    /**
     * The product's variant with variantId, or null when the product no longer has it.
     */
    val variant: CartProductVariant?
        get() = product.getVariantById(variantId)
}
