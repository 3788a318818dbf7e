/*
 * An instant redemption provider with image, logo, name and target url.
 */
package com.calteno.v3.app.model;

public class HomeMePointRedemptionInstantResponse extends BaseModel {
    public String img;
    public String logo_img;
    public String name; // provider name
    public String url; // provider target url


    public HomeMePointRedemptionInstantResponse() {

    }
}
