/*
 * Code and title of an applied promotion, each keyed by its own name.
 */
package com.calteno.model.app

import java.io.Serializable

class DiscountPromoCode : Serializable {
    var code: String = ""
    var title: String = ""
}
