/*
 * One pickup point of a merchant, with its own id, the merchant id, title, address and phone.
 */
package com.calteno.model.app

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class MerchantPickupLocation : Serializable {
    var id: Int = 0
    @SerializedName(value = "merchant_id")
    var merchantId: Int = 0
    var title: String = ""
    var address: String = ""
    var phone: String = ""
}
