/*
 * One country in the shipping list, with its code, name, currency and conversion rate, phone, and
 * optional fields. It also carries flags read from the shipto and asia keys.
 */
package com.calteno.model.app

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ShippingCountry : Serializable {
    @SerializedName(value = "currency_rate")
    var currencyRate: Double = 0.0
    @SerializedName(value = "shipto")
    var isShipto: Boolean = false
    @SerializedName(value = "asia")
    var isAsia: Boolean = false
    var id: Int = 0
    var code: String = ""
    var currency: String = ""
    var name: String = ""
    var phone: String = ""
    @SerializedName("optional_fields")
    var optionalFields: String = ""
}
