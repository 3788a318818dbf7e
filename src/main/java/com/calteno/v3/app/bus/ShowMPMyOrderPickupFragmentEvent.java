/*
 * Bus event carrying a merchant id and an order number, both assigned by its one constructor.
 */
package com.calteno.v3.app.bus;

public class ShowMPMyOrderPickupFragmentEvent {

    public String merchantId, orderNumber;

    public ShowMPMyOrderPickupFragmentEvent(String merchantId, String orderNumber){

        this.merchantId = merchantId;
        this.orderNumber = orderNumber;
    }

}
