/*
 * Holds one image item of a home component with its sort order, action and action value, text,
 * URL, optional product and web link.
 */
package com.calteno.v3.app.model.v3;

import com.calteno.v3.app.model.BaseModel;
import com.calteno.v3.app.model.CaltenoShopItem;

public class MemberHomeComponentImage extends BaseModel {
    public Long id;
    public int sort;
    public String action;
    public String action_value;
    public String title;
    public String description;
    public String url;
    public CaltenoShopItem product;
    public String web_link;
}
