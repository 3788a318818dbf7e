/*
 * Holds the card type and display text for an order's payment.
 */
package com.calteno.v3.app.model.v3;

import com.calteno.v3.app.model.BaseModel;

public class MarketPlaceOrderPaymentDetail extends BaseModel {
    public String card_type;
    public String card_display;

    public MarketPlaceOrderPaymentDetail() {
    }
}
