/*
 * Holds one marketplace product's fields as public values, with nullable Long ids, a BigDecimal
 * price and a nested color model.
 */
package com.calteno.v3.app.model.mp;

import com.calteno.v3.app.model.BaseModel;

import java.math.BigDecimal;

public class BaseMPProductMode extends BaseModel {
    public Long id;
    public Long calteno_product_id;

    public String store_name;
    public String title;
    /**
     * BigDecimal keeps the price exact for arithmetic and comparison.
     */
    public BigDecimal price;
    public String currency;
    public String category;
    public String brand;
    public ColorModel color;
    public String gender;

    // Extra Fields
    public boolean saved = false;
    /**
     * Nullable because it is a boxed Long.
     */
    public Long merchant_id;

    public BaseMPProductMode() {
    }
}
