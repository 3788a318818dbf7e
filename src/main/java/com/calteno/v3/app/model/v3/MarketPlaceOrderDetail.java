/*
 * Holds one marketplace order: member details, order number and hash, refund state, money amounts,
 * delivery and pickup status, and nested shipment, pickup location, products, merchants and
 * payment details.
 */
package com.calteno.v3.app.model.v3;

import com.calteno.app.models.MPModel;
import com.calteno.v3.app.model.BaseModel;

import java.util.ArrayList;

public class MarketPlaceOrderDetail extends BaseModel {
    public Long member_id;
    public String member_email;
    public String member_username;

    public String order_number;
    public String order_hash;

    public boolean refunded;
    /**
     * These amounts are Strings, unlike the BigDecimal product price, so they must be parsed
     * before any arithmetic.
     */
    public String refunded_amount;

    public String order_date;
    public String currency;
    public String main_image;

    public String amount_paid_by_point;
    public String discount;
    public String delivery_status;
    public String pickup_status;
    public String delivery_type;

    public String subtotal;
    public String total;
    public String delivery;

    public MarketPlaceOrderDetailShipment shipment;
    public MPModel.MPStorePickupLocation pickup_location;
    /**
     * Products sit both at the order level and inside each merchant's own products list.
     */
    public ArrayList<MarketPlaceOrderDetailProduct> products;

    public ArrayList<MarketPlaceOrderDetailMerchant> merchants;

    /**
     * Null until assigned; check before reading card fields.
     */
    public MarketPlaceOrderPaymentDetail payment_details;

    public MarketPlaceOrderDetail() {
    }
}
