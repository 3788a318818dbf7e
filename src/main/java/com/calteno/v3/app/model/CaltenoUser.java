/*
 * A member profile: counts, images, store details, and the ids that mark the member as a brand, an
 * affiliate merchant or a marketplace merchant. Each role check is true only for a non-null id
 * above zero. isNormalMember is true when none of the three role checks holds.
 */
package com.calteno.v3.app.model;

import com.google.gson.annotations.SerializedName;

public class CaltenoUser extends BaseModel {
    public int mid;
    public String name;
    public String username;
    /**
     * SerializedName repeats the field name, so the JSON key stays profile_img even if the field
     * is renamed.
     */
    @SerializedName("profile_img")
    public String profile_img;
    public String cover_img;
    public int isPrivate = 0;
    public int total_post;
    public int total_followers;
    public int total_following;
    public boolean isFollowing = false;
    public String store_link;
    public String store_email;

    public boolean has_mobile_template = false;
    public Long affiliate_id;
    public String affiliate_platform;
    public Long merchant_id;
    public Long brand_id;
    public Integer official_account = 0;

    // for user page info
    public CaltenoStoreInfo store_info;

    public String store_slug = "";
    public String brand_slug = "";

    public boolean isBrand(){
        // Null, 0 and negative ids all count as not a brand; 12L counts as a brand.
        return (brand_id != null && brand_id > 0);
    }

    public boolean isAffiliateMerchant(){
        return (affiliate_id != null && affiliate_id > 0);
    }

    public boolean isMarketplaceMerchant(){
        return (merchant_id != null && merchant_id > 0);
    }

    public boolean isNormalMember() {
        // A member with brand_id 3 and no other ids is a brand, not a normal member. The roles are
        // checked independently, so more than one can be true at once.
        return (!isBrand() && !isAffiliateMerchant() && !isMarketplaceMerchant());
    }
}
