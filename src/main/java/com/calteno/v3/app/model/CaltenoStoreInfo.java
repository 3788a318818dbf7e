/*
 * Store summary for a user page: product count, slug, name, bio, image, location and share link.
 */
package com.calteno.v3.app.model;

public class CaltenoStoreInfo extends BaseModel {
    public int total_products;
    public String store_slug;
    public String store_name;
    public String store_bio;
    public String store_image;
    public String store_location;

    public String share_link;
}
