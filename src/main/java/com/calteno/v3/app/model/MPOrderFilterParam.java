/*
 * Marketplace order lookup parameters: order hash and order number.
 */
package com.calteno.v3.app.model;

public class MPOrderFilterParam extends BaseModel {
    public String order_hash;
    public String order_number;
}
