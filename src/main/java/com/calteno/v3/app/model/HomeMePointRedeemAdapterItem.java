/*
 * List item that pairs redeemable items with the adapter that renders them.
 */
package com.calteno.v3.app.model;

import com.calteno.v3.app.base.adapter.BaseRecycleViewAdapter;

import java.util.ArrayList;

public class HomeMePointRedeemAdapterItem extends BaseModel {
    public transient BaseRecycleViewAdapter<HomeMePointRedeemItem> itemAdapter;
    public ArrayList<HomeMePointRedeemItem> redeemItems;

    public HomeMePointRedeemAdapterItem() {
        // The list is created empty at construction, so redeemItems starts non-null.
        this.redeemItems = new ArrayList<>();
    }
}
