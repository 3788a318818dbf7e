/*
 * One points transaction: the point change as a nullable Integer, the activity date as a long, and
 * a description.
 */
package com.calteno.v3.app.model;

public class HomeMePointTransactionHistoryItem extends BaseModel {
    public Integer point_change;
    public long activity_date;
    public String desc;

    public HomeMePointTransactionHistoryItem() {

    }
}
