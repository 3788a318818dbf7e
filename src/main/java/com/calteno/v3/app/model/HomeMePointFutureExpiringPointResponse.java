/*
 * A future expiry entry: a points amount and a date, both nullable Long.
 */
package com.calteno.v3.app.model;

public class HomeMePointFutureExpiringPointResponse extends BaseModel {

    public Long points;
    public Long date;

}
