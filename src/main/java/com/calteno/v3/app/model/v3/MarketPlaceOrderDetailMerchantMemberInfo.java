/*
 * Holds a merchant member's profile: its id, name, image and username.
 */
package com.calteno.v3.app.model.v3;

import com.calteno.v3.app.model.BaseModel;

public class MarketPlaceOrderDetailMerchantMemberInfo extends BaseModel {
    public Long id;
    public String name;
    public String img;
    public String username;

    public MarketPlaceOrderDetailMerchantMemberInfo() {
    }
}
