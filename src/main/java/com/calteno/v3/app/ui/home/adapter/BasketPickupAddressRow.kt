/*
 * Holds mutable flags, ids and text for one address option; toggleSelected flips its selection
 * flag in place.
 */
package com.calteno.v3.app.ui.home.adapter

class BasketPickupAddressRow {
    var isSelected = false
    var isShipToMyAddress = false
    var isOrPickupAt = false
    var storePickupLocationId = 0
    var merchantId = 0
    var title = ""
    var address = ""
    var phone = ""

    fun toggleSelected() {
        isSelected = !isSelected
    }
}
