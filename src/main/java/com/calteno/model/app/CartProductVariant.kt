/*
 * Serializable product variant with size, SKU, inventory count and stock flag.
 */
package com.calteno.model.app

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CartProductVariant : Serializable {

    var id: Int = 0

    var size: String = ""

    var sku: String = ""

    var inventory: Int = 0

    @SerializedName("in_stock")
    var inStock: Boolean = false
}
