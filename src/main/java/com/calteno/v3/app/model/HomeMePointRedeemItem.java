/*
 * A redeemable item with id, name, description and an enabled flag that starts false.
 */
package com.calteno.v3.app.model;

public class HomeMePointRedeemItem extends BaseModel {
    public int id;
    public String name;
    public String description;
    public boolean isEnabled = false;
}
