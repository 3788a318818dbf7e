/*
 * Serializable per-merchant group in a cart, listing its items, its pickup locations and its own
 * totals.
 */
package com.calteno.model.app

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CartMerchant : Serializable {

    var id : Int = 0

    @SerializedName("merchant_id")
    var merchantId: Int = 0

    @SerializedName("store_name")
    var storeName: String = ""

    @SerializedName("store_image")
    var storeImage: String = ""

    @SerializedName("store_pickup_location_id")
    var storePickupLocationId : Int = 0

    @SerializedName("store_pickup_locations")
    var pickupLocations = arrayOf<MerchantPickupLocation>()

    var items = arrayOf<CartItem>()

    /**
     * Nullable, unlike the non-null totals on Cart, so callers must handle a merchant without
     * totals.
     */
    var totals : CartTotal? = null

}
