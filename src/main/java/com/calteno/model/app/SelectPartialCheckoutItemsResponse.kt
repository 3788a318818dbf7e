/*
 * Holds the token returned after choosing items for a partial checkout.
 */
package com.calteno.model.app

import com.google.gson.annotations.SerializedName

class SelectPartialCheckoutItemsResponse {
    @SerializedName(value = "partial_checkout_token")
    var partialCheckoutToken: String = ""
}
