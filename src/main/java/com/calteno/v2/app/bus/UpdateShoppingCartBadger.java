/*
 * Holds a cart count, and getCount caps it at 99: a count of 150 reads as 99 while the raw field
 * keeps 150.
 */
package com.calteno.v2.app.bus;

public class UpdateShoppingCartBadger {
    public int count;

    public UpdateShoppingCartBadger(int count) {
        this.count = count;
    }

    public int getCount() {
        return Math.min(count,99);
    }
}
