/*
 * Wraps a ProductDetailColor in a public field so it can travel as one event object.
 */
package com.calteno.v2.app.bus;

import com.calteno.v2.app.model.ProductDetailColor;

public class UpdateProductDetailColorEvent {
    public ProductDetailColor color;

    public UpdateProductDetailColorEvent(ProductDetailColor color) {
        this.color = color;
    }
}
