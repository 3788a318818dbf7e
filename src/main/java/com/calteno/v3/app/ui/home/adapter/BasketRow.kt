/*
 * Holds mutable state for one basket row, which is either a header (isHeader) or an entry carrying
 * a CartItem; both toggle methods invert their flag in place.
 */
package com.calteno.v3.app.ui.home.adapter

import com.calteno.model.app.CartItem

class BasketRow() {

    var isHeader = false  // header row

    var merchantId = 0
    /**
     * Rows start selected and collapsed.
     */
    var isSelected = true
    var storeImagePath = ""
    var storeName = ""
    var storePickupLocationId = 0
    var storePickupLocationAdapter: StorePickupLocationAdapter? = null
    var maxQuantity = 0
    var isReadOnly = false

    var isCollapse = true

    var cartItem : CartItem? = null
    fun toggleSelected() {
        isSelected = !isSelected
    }

    fun toggleCollapse() {
        isCollapse = !isCollapse
    }
}
