/*
 * Result of re-adding one product. It gives the quantity asked for, the quantity actually added
 * and whether the step succeeded.
 */
package com.calteno.model.app

import com.google.gson.annotations.SerializedName

class ReorderDetail {
    @SerializedName(value = "required_qty")
    var requiredQty: Int = 0
    @SerializedName(value = "product_id")
    var productId: Int = 0
    @SerializedName(value = "added_qty")
    var addedQty: Int = 0
    var success: Boolean = false
}
