/*
 * One discover feed entry. feedtype defaults to empty, and both the post slot and the banner slot
 * start as empty objects rather than null.
 */
package com.calteno.v3.app.model;

public class DiscoverFeedModel extends BaseModel {
    public String feedtype = "";

    // for UGC
    public CaltenoEshopPostItem UGCContent = new CaltenoEshopPostItem();

    // for banner
    public DiscoverBannerItem banner_item = new DiscoverBannerItem();
}
