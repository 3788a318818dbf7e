/*
 * Bus event carrying a DiscountInformation; the constructor does not set the code field.
 */
package com.calteno.v3.app.bus;

import com.calteno.model.app.DiscountInformation;

public class MPCheckoutUpdatePromoListEvent {

    public DiscountInformation discountInformation;
    /**
     * Stays null unless the sender assigns it after construction.
     */
    public String code;

    public MPCheckoutUpdatePromoListEvent(DiscountInformation discountInformation){
        this.discountInformation = discountInformation;
    }
}
