/*
 * Carries a chosen ProductDetailSize and a withAutoBuy flag. The one-argument constructor leaves
 * the flag false, and the two-argument one sets it.
 */
package com.calteno.v2.app.bus;

import com.calteno.v2.app.model.ProductDetailSize;

public class UpdateProductDetailSizeEvent {
    public ProductDetailSize size;
    public boolean withAutoBuy = false;

    public UpdateProductDetailSizeEvent(ProductDetailSize size) {
        this.size = size;
    }

    public UpdateProductDetailSizeEvent(ProductDetailSize size, boolean withAutoBuy) {
        this.size = size;
        this.withAutoBuy = withAutoBuy;
    }
}
