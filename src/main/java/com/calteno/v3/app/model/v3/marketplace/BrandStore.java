/*
 * Holds a brand or store's id, name, description, slug, URL, featured and logo images, and its
 * reference ids as one string.
 */
package com.calteno.v3.app.model.v3.marketplace;

import com.calteno.v3.app.model.BaseModel;

public class BrandStore extends BaseModel {
  public Long id;
  public String name;
  public String description;
  public String slug;
  public String url;
  public String featured_image;
  public String logo_image;
  public String reference_ids;

  public BrandStore() {
  }
}
