// Stand-in for the analytics SDK's e-commerce action: accepts and drops.
package com.google.android.gms.analytics.ecommerce;

public class ProductAction {
    public static final String ACTION_DETAIL = "detail";
    public static final String ACTION_PURCHASE = "purchase";

    /**
     * The action and every setter's value are dropped, unlike the SDK.
     */
    public ProductAction(String action) {
    }

    public ProductAction setTransactionId(String id) {
        return this;
    }

    public ProductAction setTransactionAffiliation(String affiliation) {
        return this;
    }

    public ProductAction setTransactionRevenue(double revenue) {
        return this;
    }

    public ProductAction setTransactionTax(double tax) {
        return this;
    }

    public ProductAction setTransactionShipping(double shipping) {
        return this;
    }

    public ProductAction setTransactionCouponCode(String couponCode) {
        return this;
    }
}
