/*
 * Totals of a reorder: quantity added against quantity required, across all products.
 */
package com.calteno.model.app

import com.google.gson.annotations.SerializedName

class ReorderSummary {
    @SerializedName(value = "total_added_qty")
    var totalAddedQty: Int = 0
    @SerializedName(value = "total_required_qty")
    var totalRequiredQty: Int = 0

}
