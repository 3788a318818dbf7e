/*
 * Points transaction list plus view state: the selected period and the adapter that renders the
 * rows.
 */
package com.calteno.v3.app.model;

import com.calteno.v3.app.base.adapter.BaseRecycleViewAdapter;

import java.util.ArrayList;

public class HomeMePointTransactionHistory extends BaseModel {
    /**
     * Both transient fields are skipped by serialization, so selectedPeriod comes only from the
     * constructor or later assignment.
     */
    public transient int selectedPeriod;
    public transient BaseRecycleViewAdapter<HomeMePointTransactionHistoryItem> mHomeMePointTransactionHistoryItemAdapter;
    public ArrayList<HomeMePointTransactionHistoryItem> transactions;

    public HomeMePointTransactionHistory() {
        // Each instance built through this constructor starts with a selected period of 3.
        this.selectedPeriod = 3;
    }
}
