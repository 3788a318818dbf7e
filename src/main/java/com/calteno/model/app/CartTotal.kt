/*
 * Serializable set of cart amounts in one currency, all defaulting to zero.
 */
package com.calteno.model.app

import java.io.Serializable

class CartTotal : Serializable {

    var delivery : Double = 0.0

    var subtotal : Double = 0.0

    var total : Double = 0.0

    var currency : String = ""
}
