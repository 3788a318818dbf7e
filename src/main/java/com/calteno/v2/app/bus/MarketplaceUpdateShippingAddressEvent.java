/*
 * Wraps a Shipping object in a public field so it can be passed along as a single event object.
 */
package com.calteno.v2.app.bus;

import com.calteno.model.app.Shipping;

public class MarketplaceUpdateShippingAddressEvent {
    public Shipping shipping;

    public MarketplaceUpdateShippingAddressEvent(Shipping shipping) {
        this.shipping = shipping;
    }
}
