/*
 * Declares the server base address and a catalogue of endpoint descriptors for the app's backend.
 * Each descriptor pairs a path, relative to a base address, with positional key arrays that
 * NetworkApi uses to build a request. Every entry here leaves the query keys null, most list form
 * body keys, and a few also list placeholder keys that are substituted into the path. Callers pass
 * values in the same order as these keys, so reordering a key array silently changes which value
 * is sent under which name.
 */
package com.calteno.app.api;

/**
 * Only static members are added here; the request helpers and the Api type come from NetworkApi.
 */
public class CaltenoApi extends NetworkApi {
    /**
     * The returned base ends in "/api/", and the entry paths below have no leading slash, so a
     * path can be appended to it directly.
     */
    public static String getHost() {
        return "https://app.shopapp.example/api/";
    }

    /**
     * Interface fields are implicitly public static final, so each Api is one shared object;
     * Api.setHost mutates its path, which would affect every later request using that constant.
     */
    public interface Apis {
        @Deprecated
        static final Api MEMBERS_LOGIN = new Api("members?action=login", null, new String[] { "email", "password" });
        static final Api MEMBERS_FORGETPWD = new Api("v3/members/forgetpassword", null, new String[] { "email" });
        /**
         * Twelve post keys: a caller's value array must follow this exact order, and any null
         * value is left out of the form body.
         */
        static final Api MEMBERS_REGISTER = new Api("members?action=register", null, new String[] { "email", "name", "password", "fbid", "twid", "twname", "piid", "cid", "gender", "hometown", "refcode", "deviceid" });

        /**
         * Set and unset take the same three keys in the same order and differ only in the action,
         * so one value array can serve both.
         */
        static final Api SAVES_SET = new Api("saves?action=set", null, new String[] { "token", "mid", "nid" });
        static final Api SAVES_UNSET = new Api("saves?action=unset", null, new String[] { "token", "mid", "nid" });

        static final Api ESHOP_ITEM = new Api("eshop?action=getItem", null, new String[] { "token", "mid", "shopid" });
        static final Api ESHOP_GET_MY_SAVED_LIST = new Api("eshop/getMySavedList", null, new String[] { "token", "mid", "type" });

        @Deprecated
        static final Api MEMBERS_UPDATE_V2 = new Api("members?action=updateprofile", null, new String[] { "version", "token", "email", "name", "nickname", "password", "gender", "isprivate" });

        @Deprecated
        static final Api MEMBERS_REFRESHTOKEN = new Api("members?action=refreshToken", null, new String[] { "version", "access_token" });
        static final Api MEMBER_LOGOUT= new Api("members?action=logout", null, new String[] { "token", "uuid", "os" });
        static final Api MEMBER_GET_COLLECTIONS_BY_ID = new Api("members?action=getCollectionsByCollectionId", null, new String[] { "token", "mid", "type", "page", "collectionid", "name"});
        /**
         * Same endpoint as MEMBER_GET_GET_FASHIONS_NEXT; this one sends no paging keys, while the
         * next adds page and size after the shared three.
         */
        static final Api MEMBER_GET_GET_FASHIONS= new Api("members?action=getFashions", null, new String[] { "token", "mid", "type"});
        static final Api MEMBER_GET_GET_FASHIONS_NEXT = new Api("members?action=getFashions", null, new String[] { "token", "mid", "type", "page", "size"});
        static final Api MEMBER_DEL_STORIES = new Api("members?action=delstory", null, new String[] { "token", "mid", "storyid"});
        static final Api MEMBER_DEL_COLLECTION = new Api("members?action=delCollection", null, new String[] { "token", "mid", "collectionid"});
        static final Api MEMBER_UPDATE_COLLECTION = new Api("members?action=updateCollection", null, new String[] { "token", "mid", "collectionid", "collectionname"});

        static final Api MEMBER_GET_FOLLOWING = new Api("members?action=getfollowing", null, new String[] { "token", "targetmid", "page" });
        static final Api MEMBER_GET_FOLLOWERS = new Api("members/?action=getfollowers", null, new String[] { "token", "targetmid", "page" });

        /**
         * Sixteen post keys; the key order differs from SHOP_PRODUCT_LIST, so a value array built
         * for one cannot be reused for the other.
         */
        static final Api SHOP_FILTER_CALTENO_CAT = new Api("ShopFilter/getCaltenoCategoryList", null, new String[] { "token", "pCat", "pGender", "pKeywords", "pPage", "pSize", "pMinPrice", "pMaxPrice", "pStoreName", "pBrandName", "pSearchBrand", "pColor", "pVSList", "special_location", "pPlatformId", "pPlatformType" });
        static final Api SHOP_PRODUCT_LIST = new Api("ShopFilter/getProductListByCat", null, new String[] { "version", "token", "mid", "pVSList", "pGender", "pCat", "pKeywords", "pPage", "pSize", "pMinPrice", "pMaxPrice", "pStoreName", "pBrandName", "pSearchBrand", "pColor", "pDiscountFrom", "pOrderBy", "special_location", "pPlatformId", "pPlatformType" });

        static final Api PUSH_REGISTRATION = new Api("members/registerDevice", null, new String[] { "token", "mid", "appid", "uuid", "os", "version", "system_os", "device_name", "apiversion" });
        /**
         * The guest variant drops token and mid, so every other key sits two positions earlier
         * than in PUSH_REGISTRATION.
         */
        static final Api PUSH_REGISTRATION_GUEST  = new Api("common/registerDevice", null, new String[] { "appid", "uuid", "os", "version", "system_os", "device_name", "apiversion" });

        static final Api GET_NOTIFICATION = new Api("notification/getNotificationList", null, new String[] { "token", "lastid" });
        static final Api DISCOVER_FEED_ITEM = new Api("discovery/getHomeLookItem", null, new String[] { "token", "feedType", "feedID" });

        /**
         * The path already carries a query string, so the time stamp added by NetworkApi is joined
         * with "&" rather than "?".
         */
        static final Api AUTO_COMPLETE_KEYWORD = new Api("v3/search/autocomplete?filtered_tree=1", null, new String[] { "token", "keywords", "gender" });
        static final Api GET_SUGGESTED_FRIEND = new Api("members/getSuggestedFriendList", null, new String[] {"token"});
        static final Api GET_SEARCH_FRIEND = new Api("members/searchFriendList", null, new String[] {"token", "page", "size", "searchkeyword"});

        /**
         * No keys at all: with null post values the request carries no form body.
         */
        static final Api GET_LATEST_CURRENCY = new Api("common/getCurrency");
        static final Api GET_YOUR_DEFAULT_LOCATION = new Api("common/getYourDefaultLocation", null, new String[] { "country_code" });
        static final Api GET_LOCATION_LIST = new Api("common/getLocationList");
        static final Api UPDATE_MEMBER_LOCATION = new Api("members/updateLocation", null, new String[] { "token", "location_code" });

        @Deprecated
        static final Api CHECK_EMAIL_EXIST = new Api("members/checkEmail", null, new String[] { "token", "email" } );
        @Deprecated
        static final Api CHECK_USERNAME_EXIST = new Api("members/checkUsername", null, new String[] { "token", "username" } );

        static final Api CALTENO_PROMOTION = new Api("promotion", null, new String[] { "token", "os"} );

        /**
         * The rest key "[merchant_id]" is replaced in the path, e.g. value "42" gives
         * "merchants/42/products", then "?time=..." is added since that path has no "?".
         */
        static final Api MP_MEMBER_GET_PRODUCTS = new Api("merchants/[merchant_id]/products", null, new String[] { "token", "page", "pGender", "pCat", "pKeywords", "pMinPrice", "pMaxPrice", "pStoreName", "pBrandName", "pSearchBrand", "pColor", "pDiscountFrom", "pOrderBy", "special_location" }, new String[]{ "[merchant_id]" });
        static final Api MP_MY_ORDERS = new Api("marketplace/orders", null, new String[] { "token", "page" });
        @Deprecated
        static final Api MP_MERCHANT_INFO = new Api("merchants/[merchant_id]/profile", null, new String[] { "token" }, new String[]{ "[merchant_id]" });
        @Deprecated
        static final Api AFFILIATE_INFO = new Api("affiliate", null, new String[] { "token", "mid" });
        @Deprecated
        static final Api BRAND_INFO = new Api("brand", null, new String[] { "token", "mid" });

        static final Api REPORT_SEND = new Api("report/send", null, new String[] { "token", "mid", "ref_id", "ref_type", "message" });
    }
}
