/*
 * Keeps app-wide user session state in static fields: the current member, a currency list and a
 * device id. setUserData copies an API member result field by field into a new MemberResult.
 * getMemberMid reads the mid from that object. getInstance returns one shared holder, but all the
 * data lives in statics, so any caller sees the same values.
 */
package com.calteno.v3.app.repository;

import com.calteno.app.models.APIModel;
import com.calteno.v3.app.model.MemberResult;

import java.util.ArrayList;

public class DataRepository {
    /**
     * Starts as an empty MemberResult rather than null, so readers see its default fields until
     * setUserData replaces it.
     */
    public static MemberResult sUserData = new MemberResult();

    public static ArrayList<APIModel.CurrencyModel> alCurrencyModel;

    public static String deviceId;

    private static final DataRepository sInstance = new DataRepository();

    /**
     * The one holder; its data is in the static fields.
     */
    public static DataRepository getInstance() {
        return sInstance;
    }

    public static int getMemberMid() {
        // The fallback of 10 applies only when sUserData has been set to null, since it starts
        // non-null.
        return sUserData != null ? sUserData.mid : 10;
    }

    public static void setUserData(APIModel.MemberResult userData) {
        // Builds a new object instead of changing the old one, so a reference taken before this
        // call keeps the previous user's values; a null userData throws on the next line.
        sUserData = new MemberResult();
        sUserData.token = userData.token;
        sUserData.name = userData.name;
        sUserData.email = userData.email;
        sUserData.gender = userData.gender;
        sUserData.username = userData.username;
        sUserData.profile_img = userData.profile_img;
        sUserData.isPrivate = userData.isPrivate;
        sUserData.total_post = userData.total_post;
        sUserData.total_followers = userData.total_followers;
        sUserData.total_following = userData.total_following;
        sUserData.isGuest = userData.isGuest;
        sUserData.profilePic = userData.profilePic;
        sUserData.ask_for_fullname = userData.ask_for_fullname;
        sUserData.total_cart_items = userData.total_cart_items;
        sUserData.merchant_id = userData.merchant_id;
        sUserData.affiliate_id = userData.affiliate_id;
        sUserData.brand_id = userData.brand_id;
        sUserData.affiliate_platform = userData.affiliate_platform;
        sUserData.mobile_redirect = userData.mobile_redirect;
        sUserData.mid = userData.mid;
        // Overrides the isGuest value copied above, so a user stored here is always marked as not
        // a guest.
        sUserData.isGuest = false;

        sUserData.has_mobile_template = userData.has_mobile_template;
        sUserData.store_link = userData.store_link;
        sUserData.store_slug = userData.store_slug;
        sUserData.brand_slug = userData.brand_slug;
    }
}
