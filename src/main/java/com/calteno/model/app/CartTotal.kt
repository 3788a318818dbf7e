package com.calteno.model.app

class CartTotal {

    var delivery : Double = 0.0

    var subtotal : Double = 0.0

    var total : Double = 0.0

    var currency : String = ""
}
