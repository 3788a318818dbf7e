/*
 * A look post with its author, image or video url, post type, like and comment counts, comments
 * and tagged products.
 */
package com.calteno.v3.app.model;

import com.calteno.v3.app.base.adapter.BaseRecycleViewAdapter;

import java.util.ArrayList;

public class HomeLookPostModel extends BaseModel {
    public Long id;
    public boolean isLoaded = false;
    public String message;
    public HomeLookMemberModel member;
    // image or video url
    public String img; // imageurl
    public String url; // video url
    public int calteno_post_type;
    /**
     * The counts are Integer, so they stay null instead of 0 when no value is set.
     */
    public Integer total_likes;
    public Integer total_comments;
    public boolean liked;
    public ArrayList<HomeLookCommentModel> comments;
    public ArrayList<CaltenoShopItem> products;

    /**
     * transient keeps the adapter out of serialization and Gson JSON, so each post can hold its
     * own product-list adapter without it being parsed or sent.
     */
    public transient BaseRecycleViewAdapter<CaltenoShopItem> mProductAdapter;
}
