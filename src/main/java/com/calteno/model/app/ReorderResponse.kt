/*
 * Reorder result pairing a nullable summary with a detail entry per product.
 */
package com.calteno.model.app

class ReorderResponse {
    var summary: ReorderSummary? =null
    var details: Array<ReorderDetail> = arrayOf()
}
