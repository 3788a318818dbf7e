/*
 * Field-less marker object; only its type tells a receiver anything.
 */
package com.calteno.v2.app.bus;

public class MarketplaceUpdateShippingPaymentEvent {

    public MarketplaceUpdateShippingPaymentEvent() {
    }
}
