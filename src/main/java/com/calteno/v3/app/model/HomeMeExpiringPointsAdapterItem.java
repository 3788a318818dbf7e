/*
 * List item that pairs future expiring points with the adapter that renders them.
 */
package com.calteno.v3.app.model;

import com.calteno.v3.app.base.adapter.BaseRecycleViewAdapter;

import java.util.ArrayList;

public class HomeMeExpiringPointsAdapterItem extends BaseModel {
    /**
     * transient, so serialization skips the adapter.
     */
    public transient BaseRecycleViewAdapter<HomeMePointFutureExpiringPointResponse> itemAdapter;
    public ArrayList<HomeMePointFutureExpiringPointResponse> futureExpiringPoints;

    public HomeMeExpiringPointsAdapterItem() {
        // Starting with an empty list lets callers add entries without a null check.
        this.futureExpiringPoints = new ArrayList<>();
    }
}
