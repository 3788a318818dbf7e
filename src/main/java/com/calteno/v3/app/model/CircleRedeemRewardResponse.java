/*
 * Response to a reward redemption, carrying only the returned reference id.
 */
package com.calteno.v3.app.model;

public class CircleRedeemRewardResponse extends BaseModel  {
    public String reference_id;
}
