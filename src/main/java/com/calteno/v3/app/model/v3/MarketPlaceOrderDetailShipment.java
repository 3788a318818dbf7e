/*
 * Holds a delivery address with name, region, two address lines and a tracking URL; orders,
 * merchants and products use it for shipment or delivery.
 */
package com.calteno.v3.app.model.v3;

import com.calteno.v3.app.model.BaseModel;

public class MarketPlaceOrderDetailShipment extends BaseModel {
    public Long id;
    public String first_name;
    public String last_name;
    public String state;
    public String country;
    public String city;
    public String address;
    public String address2;
    public String tracking_url;

    public MarketPlaceOrderDetailShipment() {
    }
}
