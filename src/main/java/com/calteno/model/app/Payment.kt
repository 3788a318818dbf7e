/*
 * List of saved cards, read from the credit_cards key and empty by default.
 */
package com.calteno.model.app

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Payment : Serializable {
    @SerializedName("credit_cards")
    var creditCards: Array<CreditCard> = arrayOf()
}
