/*
 * A member's points summary: member number, balance, points earned and redeemed in the last 12
 * months, current and next tier, conversion rate, redemption methods, upcoming expiries and
 * rewards.
 */
package com.calteno.v3.app.model;

import java.math.BigDecimal;
import java.util.ArrayList;

public class HomeMePointInfo extends BaseModel {
    public Long member_number;
    /**
     * Point figures use BigDecimal, so fractional values are kept exactly.
     */
    public BigDecimal current_points;
    public BigDecimal point_earned_last_12_month;
    public BigDecimal point_redeemed_last_12_month;
    public int new_point_notify;
    public HomeMePointMembershipTierResponse membership_tier;
    public HomeMePointPointConversionResponse point_conversion;
    public HomeMePointRedemptionMethodResponse redemption_method;
    public ArrayList<HomeMePointFutureExpiringPointResponse> future_expiring_points;
    public ArrayList<HomeMePointRewardResponse> rewards;
    /**
     * next_membership_tier_name holds a full tier object with name and image, not just a name.
     */
    public HomeMePointNextMembershipTierResponse next_membership_tier_name;

    public HomeMePointInfo() {

    }
}
