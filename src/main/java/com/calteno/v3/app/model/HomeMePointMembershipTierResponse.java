/*
 * A membership tier with its name and image.
 */
package com.calteno.v3.app.model;

public class HomeMePointMembershipTierResponse extends BaseModel {
    public String name;
    public String img;

    public HomeMePointMembershipTierResponse() {

    }
}
