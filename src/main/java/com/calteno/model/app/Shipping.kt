/*
 * Shipping choices for checkout: the selected address id, the saved addresses and the countries
 * offered.
 */
package com.calteno.model.app

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

class Shipping : Serializable {
    @SerializedName("shipping_address_id")
    var shippingAddressId: Int = 0
    var addresses: ArrayList<Address> = arrayListOf()
    var countries: ArrayList<ShippingCountry> = arrayListOf()
}
