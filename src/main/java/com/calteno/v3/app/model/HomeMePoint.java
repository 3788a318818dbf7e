/*
 * Groups a member's points info with their points transaction history.
 */
package com.calteno.v3.app.model;

public class HomeMePoint extends BaseModel {
    public HomeMePointInfo homeMePointInfo;
    public HomeMePointTransactionHistory homeMePointTransactionHistory;

    public HomeMePoint() {
    }
}
