/*
 * Copies a variant's id as a string, its size text and its stock flag, and adds a selected flag
 * starting false.
 */
package com.calteno.v2.app.model;

import com.calteno.model.vader.VaderVariant;

public class ProductDetailSize {
    public ProductDetailSize(VaderVariant variant) {
        this.id=""+variant.id;
        this.text=variant.size;
        this.inStock=variant.inStock;
    }
    public boolean selected=false;
    public boolean inStock=false;
    public String text;
    public String id;
}
