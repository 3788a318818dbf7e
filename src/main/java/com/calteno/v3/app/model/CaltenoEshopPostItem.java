/*
 * A shop post as it appears in a feed: text, images, tagged products, like and comment counts, a
 * comment list, follow state and the poster's ranking.
 */
package com.calteno.v3.app.model;

import java.util.ArrayList;

public class CaltenoEshopPostItem extends BaseModel {
    public String id;
    public String goxipcat;
    public String description;
    public String userimg;
    public String name;
    public String mainimg;
    public boolean liked;
    public ArrayList<CaltenoShopItem> imglist;
    public String share_url;

    public int total_likes;
    public int total_comments;

    public ArrayList<CaltenoComment> comment_list;
    public boolean isfollowed;

    public UserRanking ranking;

    public int targetmid;
    public String calteno_post_type;

    /**
     * Starts at 1L, so merchant_id keeps that value unless something assigns it.
     */
    public Long merchant_id = 1L; // defaults to 1L

    /**
     * No-argument constructor; field initializers such as merchant_id run as part of it.
     */
    public CaltenoEshopPostItem() {

    }
}
