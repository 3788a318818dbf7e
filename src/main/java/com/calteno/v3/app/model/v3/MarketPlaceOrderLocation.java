/*
 * Holds a latitude and longitude pair as boxed Doubles.
 */
package com.calteno.v3.app.model.v3;

import com.calteno.v3.app.model.BaseModel;

public class MarketPlaceOrderLocation extends BaseModel {
    public Double lat;
    public Double lng;

    public MarketPlaceOrderLocation() {
        lat = 0.0;
        // Both start at 0.0, so neither is null before assignment.
        lng = lat;
    }
}
