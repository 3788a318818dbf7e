/*
 * A discover banner with id, action, title, description and image; url defaults to an empty
 * string.
 */
package com.calteno.v3.app.model;

public class DiscoverBannerItem extends BaseModel {
    public String id;
    public String action;
    public String url = "";
    public String title;
    public String desc;
    public String mainimg;
}
