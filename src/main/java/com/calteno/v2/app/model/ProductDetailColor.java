/*
 * Pairs a VaderProduct with a selected flag and a detail model that is assigned separately from
 * the constructor.
 */
package com.calteno.v2.app.model;

import com.calteno.app.models.APIModel;
import com.calteno.model.vader.VaderProduct;

public class ProductDetailColor {
    public ProductDetailColor(VaderProduct product) {
        this.product = product;
    }
    public boolean selected=false;
    public VaderProduct product;
    public APIModel.ProductDetailDataModel model;
}
