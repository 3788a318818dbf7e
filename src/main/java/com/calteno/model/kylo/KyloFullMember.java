/*
 * Holds a member or user profile read by Gson and converts it into the app's other model types.
 * The member type string decides which attached record matters: brand members carry a KyloBrand,
 * while affiliate and marketplace members carry a KyloStore. convertToMPMember and
 * convertToBrandMPMember build store-detail models from one of those records. convertToCaltenoUser
 * and convertToLegacyMember copy the profile counters and flags and add brand or store fields when
 * those records are present. Each conversion builds a new object and leaves this one unchanged.
 */
package com.calteno.model.kylo;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.calteno.app.models.APIModel;
import com.calteno.app.utils.common.StringUtils;
import com.calteno.v3.app.model.CaltenoStoreInfo;
import com.calteno.v3.app.model.CaltenoUser;

import java.io.Serializable;

/**
 * Model for both Member and User
 */
public class KyloFullMember implements Serializable {

    /**
     * Type names that convertToMPMember compares against memberType with equalsIgnoreCase, so a
     * value such as "Brand" also matches; the other conversions compare against the same words
     * written as literals, and these fields are static but not final.
     */
    public static String AFFILIATE_TYPE = "affiliate";
    public static String BRAND_TYPE = "brand";
    public static String MARKETPLACE_TYPE = "marketplace";


    /**
     * -1 remains when the response has no id, and both user conversions copy it unchanged into
     * mid.
     */
    @SerializedName("id")
    public int id = -1;

    @SerializedName("name")
    public String name = "";

    @SerializedName("username")
    public String username = "";

    @SerializedName("profile_image")
    public String profileImageURL = "";

    @SerializedName("is_following")
    public boolean isFollowing = false;


    @SerializedName("cover_image")
    public String coverImageURL = "";

    @SerializedName("is_private")
    public boolean isPrivate = false;

    @SerializedName("member_type")
    public String memberType = "";


    /**
     * Counters default to -1 so an absent count can be told apart from zero; the conversions pass
     * -1 through as is.
     */
    @SerializedName("total_post")
    public int totalPost = -1;

    @SerializedName("total_follower")
    public int totalFollower = -1;

    @SerializedName("total_following")
    public int totalFollowing = -1;


    @SerializedName("total_cart_item")
    public int totalCartItem = -1;

    @SerializedName("is_allow_create_look")
    public boolean isAllowCreateLook = false;

    /**
     * Null when the response has no brand object; every conversion checks it before reading, and
     * convertToCaltenoUser looks at store only when this is null.
     */
    @SerializedName("brand")
    public KyloBrand brand = null;

    @SerializedName("store")
    public KyloStore store = null;

    @SerializedName("has_new_notification")
    public boolean hasNewNotification = false;

    @SerializedName("joined_calteno_circle")
    public boolean isJoinedCaltenoCircle = false;

    @SerializedName("registered_after_joining_calteno_circle")
    public boolean isRegisteredAfterJoiningCaltenoCircle = false;

    @SerializedName("merchant_id")
    public long merchantId = 0;


    @SerializedName("email")
    public String email = "";

    @SerializedName("gender")
    public String gender = "";

    @SerializedName("token")
    public String token = "";


    /**
     * Takes store details from brand when memberType is brand, or from store when it is affiliate
     * or marketplace, ignoring case. Returns null when memberType is empty, names another type, or
     * the matching record is null; a brand member that has only a store, for example, yields null.
     */
    public APIModel.MPMemberDetailInfoModel convertToMPMember() {

        if (TextUtils.isEmpty(memberType) == false) {

            if (memberType.equalsIgnoreCase(BRAND_TYPE)) {

                if (brand != null) {

                    APIModel.MPMemberDetailInfoModel memberInfo = new APIModel.MPMemberDetailInfoModel();

                    memberInfo.store_slug = brand.slug;
                    memberInfo.store_name = brand.name;
                    memberInfo.store_bio = brand.bio;
                    memberInfo.store_image = brand.image;
                    memberInfo.store_location = brand.location;
                    memberInfo.share_link = brand.link;

                    return memberInfo;
                }
            } else if (memberType.equalsIgnoreCase(AFFILIATE_TYPE) || memberType.equalsIgnoreCase(MARKETPLACE_TYPE)) {

                // Only the store record is read on this path, even when a brand object is also
                // present.
                if (store != null) {

                    APIModel.MPMemberDetailInfoModel memberInfo = new APIModel.MPMemberDetailInfoModel();

                    memberInfo.store_slug = store.slug;
                    memberInfo.store_name = store.name;
                    memberInfo.store_bio = store.bio;
                    memberInfo.store_image = store.image;
                    memberInfo.store_location = store.location;
                    memberInfo.share_link = store.link;

                    return memberInfo;
                }
            }
        }

        return null;
    }


    /**
     * Does the same brand copy as convertToMPMember but skips the memberType check, so any member
     * with a brand object gets a result whatever its type; without one it returns null.
     */
    public APIModel.MPMemberDetailInfoModel convertToBrandMPMember() {

        if (brand != null) {

            APIModel.MPMemberDetailInfoModel memberInfo = new APIModel.MPMemberDetailInfoModel();

            memberInfo.store_slug = brand.slug;
            memberInfo.store_name = brand.name;
            memberInfo.store_bio = brand.bio;
            memberInfo.store_image = brand.image;
            memberInfo.store_location = brand.location;
            memberInfo.share_link = brand.link;

            return memberInfo;
        }

        return null;
    }


    /**
     * Copies the profile fields, then adds either brand ids or a store block; when both are
     * present brand wins and the store data is dropped.
     */
    public CaltenoUser convertToCaltenoUser() {

        CaltenoUser user = new CaltenoUser();

        user.mid = id;
        user.name = name;
        user.username = username;
        user.profile_img = profileImageURL;
        // The target stores privacy as an int flag: true becomes 1, false becomes 0.
        user.isPrivate = isPrivate ? 1 : 0;
        user.isFollowing = isFollowing;
        user.merchant_id = merchantId;
        user.total_post = totalPost;
        user.total_following = totalFollowing;
        user.total_followers = totalFollower;

        user.cover_img = coverImageURL;

        if (brand != null) {
            user.brand_id = brand.id;
            user.brand_slug = brand.slug;

            // official_account is only ever set to 1 here, so a false flag keeps the default of
            // CaltenoUser.
            if (brand.isOfficial) {
                user.official_account = 1;
            }

        } else if (store != null) {

            // Store data is written twice: into this nested CaltenoStoreInfo and into the flat
            // store fields set on the user below.
            CaltenoStoreInfo storeInfo = new CaltenoStoreInfo();
            storeInfo.share_link = store.link;
            storeInfo.store_slug = store.slug;
            storeInfo.store_name = store.name;
            storeInfo.store_bio = store.bio;
            storeInfo.store_image = store.image;
            storeInfo.store_location = store.location;
            storeInfo.total_products = store.totalProduct;

            // Only affiliate members get the store id as affiliate_id; any other type leaves that
            // field as CaltenoUser sets it.
            if (TextUtils.isEmpty(memberType) == false) {

                if (memberType.equalsIgnoreCase("affiliate")) {
                    user.affiliate_id = store.id;
                } else if (memberType.equalsIgnoreCase("marketplace")) {
                    user.merchant_id = merchantId;
                }

            }

            user.store_info = storeInfo;

            user.store_slug = store.slug;
            user.store_email = store.email;
            user.store_link = store.link;
            user.has_mobile_template = store.hasMobileTemplate;

            // The store's official flag is handled the same way as the brand's.
            if (store.isOfficial) {
                user.official_account = 1;
            }

        }

        return user;
    }


    /**
     * Unlike convertToCaltenoUser, brand and store are both copied when both are present.
     */
    public APIModel.MemberResult convertToLegacyMember() {

        // Copies counters and flags into the legacy result and turns each boolean into 1 or 0.
        APIModel.MemberResult member = new APIModel.MemberResult();

        member.mid = id;
        member.name = name;
        member.username = username;
        member.profile_img = profileImageURL;
        member.total_post = totalPost;
        member.total_followers = totalFollower;
        member.total_cart_items = totalCartItem;
        member.total_following = totalFollowing;
        member.isPrivate = isPrivate ? 1 : 0;
        member.has_calteno_circle = isJoinedCaltenoCircle ? 1 : 0;
        member.is_registed_after_circle = isRegisteredAfterJoiningCaltenoCircle ? 1 : 0;

        if (brand != null) {
            member.brand_id = brand.id;
            member.brand_slug = brand.slug;
        }

        // Here memberType is compared without the empty check used elsewhere; an empty string
        // matches neither branch. merchant_id is assigned only on this marketplace path, so it
        // stays unset for other types and for members without a store.
        if (store != null) {

            if (memberType.equalsIgnoreCase("affiliate")) {
                member.affiliate_id = store.id;
            } else if (memberType.equalsIgnoreCase("marketplace")) {
                member.merchant_id = merchantId;
            }

            member.store_slug = store.slug;
            member.store_link = store.link;
            member.has_mobile_template = store.hasMobileTemplate;
        }

        // email, gender and token are copied whatever the member type.
        member.email = email;
        member.gender = gender;
        member.token = token;

        member.ask_for_fullname = StringUtils.isNullOrEmpty(name) ? 1 : 0;

        return member;
    }


}
