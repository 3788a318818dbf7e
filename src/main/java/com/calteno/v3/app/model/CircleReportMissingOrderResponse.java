/*
 * Response to a missing-order report, carrying only the returned reference id.
 */
package com.calteno.v3.app.model;

public class CircleReportMissingOrderResponse extends BaseModel {
    public String reference_id;

}
