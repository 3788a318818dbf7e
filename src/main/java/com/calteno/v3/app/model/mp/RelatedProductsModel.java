/*
 * Adds a main image string to the inherited product fields.
 */
package com.calteno.v3.app.model.mp;

public class RelatedProductsModel extends BaseMPProductMode {
   public String main_image;

  public RelatedProductsModel() {
  }
}
