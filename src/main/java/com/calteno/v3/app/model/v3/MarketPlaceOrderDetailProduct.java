/*
 * Holds one ordered product line with store, product and variant names, quantity, price, merchant
 * references and delivery.
 */
package com.calteno.v3.app.model.v3;

import com.calteno.v3.app.model.BaseModel;

import java.math.BigDecimal;

public class MarketPlaceOrderDetailProduct extends BaseModel {
    public String store_name;
    public String store_email;
    public Long calteno_product_id;
    public Long product_id;
    public String product_name;
    public String variant_name;
    /**
     * An int, so it reads as zero when unset.
     */
    public int quantity;
    /**
     * Starts at zero instead of null, so an unpriced line still supports BigDecimal math such as
     * multiplying by quantity.
     */
    public BigDecimal price = new BigDecimal(0);
    public String currency;
    public String brand_name;
    public String main_image;
    public String color;

    public String order_number;
    public String category;
    public Long merchant_member_id;
    public Long merchant_id;
    public MarketPlaceOrderDetailShipment delivery;
    public MarketPlaceOrderDetailMerchantMemberInfo merchant_member_info;

    public MarketPlaceOrderDetailProduct() {
    }
}
