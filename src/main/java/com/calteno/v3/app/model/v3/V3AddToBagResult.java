/*
 * Holds an add-to-bag outcome: a success flag, a message and the cart item total.
 */
package com.calteno.v3.app.model.v3;

import com.calteno.v3.app.model.BaseModel;

public class V3AddToBagResult extends BaseModel {
    public boolean success = false;
    public String message;
    public int total_cart_items;
}
