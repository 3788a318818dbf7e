/*
 * Redemption methods split into two lists: instant providers and gift stores.
 */
package com.calteno.v3.app.model;

import java.util.ArrayList;

public class HomeMePointRedemptionMethodResponse extends BaseModel {
    public ArrayList<HomeMePointRedemptionInstantResponse> instant;
    public ArrayList<AffiliateStore> gift;

    public HomeMePointRedemptionMethodResponse() {

    }
}
