package com.calteno.model.app

class DiscountPromoCode {
    /**
     * An empty code means no promo code applies.
     */
    var code: String = ""
    var title: String = ""
}
