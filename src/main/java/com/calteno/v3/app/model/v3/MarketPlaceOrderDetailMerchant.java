/*
 * Holds one merchant's share of a marketplace order: store identity, its own order number and
 * hash, delivery and pickup status, shipment, member info, pickup location and products.
 */
package com.calteno.v3.app.model.v3;

import com.calteno.app.models.MPModel;
import com.calteno.v3.app.model.BaseModel;

import java.util.ArrayList;

public class MarketPlaceOrderDetailMerchant extends BaseModel {
    public Long merchant_id;
    public Long merchant_member_id;
    public String store_name;
    public String store_email;

    public String order_number;
    public String order_hash;

    public String delivery_status;
    public String pickup_status;
    public String delivery_type;
    /**
     * Named delivery but typed as a shipment, so it carries the address and tracking URL.
     */
    public MarketPlaceOrderDetailShipment delivery;

    public MarketPlaceOrderDetailMerchantMemberInfo merchant_member_info;
    public MPModel.MPStorePickupLocation pickup_location;
    public ArrayList<MarketPlaceOrderDetailProduct> products;

    public MarketPlaceOrderDetailMerchant() {
    }
}
