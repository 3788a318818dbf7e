package com.calteno.model.app

import com.google.gson.annotations.SerializedName

class CartProductVariant {

    var id: Int = 0

    var size: String = ""

    var sku: String = ""

    var inventory: Int = 0

    @SerializedName("in_stock")
    var inStock: Boolean = false
}
