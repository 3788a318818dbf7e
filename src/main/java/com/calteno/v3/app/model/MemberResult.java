/*
 * Member account data: token, contact and profile fields, cart count, user-page counts, merchant,
 * affiliate and brand ids, and store and brand slugs.
 */
package com.calteno.v3.app.model;

public class MemberResult extends BaseModel {
    public String token;
    public String email;
    public String username;
    public String gender;
    public String profile_img;
    public String name;
    public int mid;
    public int total_cart_items = 0;
    public String affiliate_platform;
    public String mobile_redirect;

    /**
     * isGuest starts true and profilePic starts empty until they are assigned.
     */
    public boolean isGuest = true;
    public String profilePic = "";

    // User Page
    public int total_post;
    public int total_followers;
    public int total_following;
    public int isPrivate; // for "PRIVATE" icon
    public String store_link;

    public int ask_for_fullname = 0;

    public boolean has_mobile_template = false;
    /**
     * The three ids start null, whereas the slugs below start as empty strings.
     */
    public Long merchant_id = null;
    public Long affiliate_id = null;
    public Long brand_id = null;

    public String store_slug = "";
    public String brand_slug = "";
}
