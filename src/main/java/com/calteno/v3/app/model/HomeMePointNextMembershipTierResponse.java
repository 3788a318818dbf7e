/*
 * The next membership tier, reusing the tier's name and image fields unchanged.
 */
package com.calteno.v3.app.model;

public class HomeMePointNextMembershipTierResponse extends HomeMePointMembershipTierResponse {
}
