/*
 * Stores and reads app settings: the login token, checkout codes, recent searches, user info, a
 * user location string and state for a community banner. Nearly everything is static and goes
 * through AppStorage, using a Context kept in a static field that the constructor sets, so the
 * static methods depend on an instance having been created first. The instance methods
 * getBooleanPref and setBooleanPref instead use the SharedPreferences file named by
 * SHARED_PREF_NAME directly. Lists are saved as JSON through GsonUtil, and an empty list is saved
 * as an empty value that reads back as a new empty list.
 */
package com.calteno.v3.app.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calteno.app.utils.common.AppStorage;
import com.calteno.v2.app.utils.GsonUtil;
import com.calteno.v3.app.model.MemberResult;

import java.util.ArrayList;

public class PreferenceManager {
    /**
     * Names the SharedPreferences file opened by getSharedPreferences; the static methods use
     * AppStorage instead.
     */
    private static final String SHARED_PREF_NAME = "Luvline";
    private static final String FIXED_USER_INFO = "FIXED_USER_INFO";
    public static final String PREF_INSTAGRAM_STATUS = "PREF_INSTAGRAM_STATUS";
    private static final String PREF_USER_LOCATION = "PREF_USER_LOCATION";
    private static final String FIXED_TOKEN = "FIXED_TOKEN";
    private static final String PREF_RECENT_SEARCH = "PREF_RECENT_SEARCH";
    private static final String PREF_CHECKOUT_CODE = "PREF_CHECKOUT_CODE";

    //Calteno Communtity Banner
    private static final String PREF_CALTENO_CIRCLE_BANNER_SHOWN_COUNT = "PREF_CALTENO_CIRCLE_BANNER_SHOWN_COUNT";
    private static final String LAST_CALTENO_CIRCLE_BANNER_SHOWN_TIMESTAMP = "LAST_CALTENO_CIRCLE_BANNER_SHOWN_TIMESTAMP";
    private static final String PREF_OPTED_OUT_CALTENO_CIRCLE = "PREF_OPTED_OUT_CALTENO_CIRCLE";

    /**
     * Static, so every instance and every static method share the Context from the most recent
     * constructor call.
     */
    private static Context context;


    /**
     * Overwrites the shared static context, so creating any instance redirects every static call
     * to this Context.
     */
    public PreferenceManager(Context context) {
        this.context = context;
    }

    private SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
    }


    /**
     * Set token
     */
    public static void setToken(String token) {
        AppStorage.setStringPref(FIXED_TOKEN, token, context);
    }

    /**
     * Get current token
     */
    public static String getToken() {
        // A missing or empty token becomes "", so this method never returns null; in the non-empty
        // case the pref is read a second time.
        if (TextUtils.isEmpty(AppStorage.getStringPref(FIXED_TOKEN, context))) {
            return "";
        } else {
            return AppStorage.getStringPref(FIXED_TOKEN, context);
        }
    }

    /**
     * Boolean for checking guest user status
     */
    public static boolean isGuest() {
        // A user counts as a guest only when the stored token equals the literal guest; an unset
        // token gives "" and so false.
        return getToken().equals("guest");
    }

    /**
     * Set Checkout Codes
     */
    public static void setCheckoutCodes(ArrayList<String> list) {
        // An empty list is stored as an empty string, which getCheckoutCodes turns back into a new
        // empty list; a null list throws on size().
        if (list.size() == 0) {
            AppStorage.setStringPref(PREF_CHECKOUT_CODE, "", context);
        } else {
            AppStorage.setStringPref(PREF_CHECKOUT_CODE, GsonUtil.toJson(list), context);
        }
    }

    /**
     * Get Checkout Codes
     */
    public static ArrayList<String> getCheckoutCodes() {
        String checkoutCodesPref = AppStorage.getStringPref(PREF_CHECKOUT_CODE, context);
        if (TextUtils.isEmpty(checkoutCodesPref)) {
            return new ArrayList<>();
        }
        // The anonymous TypeToken subclass keeps the ArrayList<String> generic type available to
        // Gson at runtime.
        return GsonUtil.fromJson(checkoutCodesPref, new TypeToken<ArrayList<String>>() {
        }.getType());
    }



    /**
     * Reads from the SHARED_PREF_NAME file, not AppStorage; a missing key gives false.
     */
    public Boolean getBooleanPref(String spKey) {
        return getSharedPreferences().getBoolean(spKey, false);
    }

    public void setBooleanPref(String spKey, boolean value) {
        SharedPreferences.Editor preferencesEditor = getSharedPreferences().edit();
        preferencesEditor.putBoolean(spKey, value);
        // apply commits asynchronously to disk, but getBooleanPref sees the new value right away
        // from memory.
        preferencesEditor.apply();
    }


    /**
     * Set MemberResult (user info)
     */
    public void setUserInfo(MemberResult memberResultModel) {
        // Serialises the whole MemberResult to JSON with a new Gson instance and stores it under
        // FIXED_USER_INFO.
        AppStorage.setStringPref(FIXED_USER_INFO, new Gson().toJson(memberResultModel), context);
    }


    public static String getUserLocation() {
        // Returns the stored string unchanged, with no empty-value handling such as getToken has.
        return AppStorage.getStringPref(PREF_USER_LOCATION, context);
    }


    /**
     * Set Recent Searches
     */
    public static void setRecentSearches(ArrayList<String> recentSearches) {
        // Same empty-list rule as setCheckoutCodes: empty stores an empty string, and a null list
        // throws on size().
        if (recentSearches.size() == 0) {
            AppStorage.setStringPref(PREF_RECENT_SEARCH, "", context);
        } else {
            AppStorage.setStringPref(PREF_RECENT_SEARCH, GsonUtil.toJson(recentSearches), context);
        }
    }

    /**
     * Get Recent Searches
     */
    public static ArrayList<String> getRecentSearches() {
        String recentSearchesPref = AppStorage.getStringPref(PREF_RECENT_SEARCH, context);
        if (TextUtils.isEmpty(recentSearchesPref)) {
            return new ArrayList<>();
        }
        // Parses the JSON array written by setRecentSearches; for example, ["a","b"] gives a
        // two-element list in the same order.
        return GsonUtil.fromJson(recentSearchesPref, new TypeToken<ArrayList<String>>() {
        }.getType());
    }

    /**
     * Get CaltenoCircle Banner Shown Count
     */
    public static int getCaltenoCircleBannerShownCount() {
        // The value for a key that was never written is whatever AppStorage.getIntPref returns by
        // default.
        return AppStorage.getIntPref(PREF_CALTENO_CIRCLE_BANNER_SHOWN_COUNT, context);
    }

    /**
     * Set CaltenoCircle Banner Shown Count
     */
    public static void setCaltenoCircleBannerShownCount(int count) {
        // Stores the count exactly as given; this class does no incrementing or bounds checking.
        AppStorage.setIntPref(PREF_CALTENO_CIRCLE_BANNER_SHOWN_COUNT, count, context);
    }

    /**
     * Get Opted Out CaltenoCircle
     */
    public static boolean isOptedOutCaltenoCircle() {
        // Reads the opt-out flag through AppStorage, not through the instance getBooleanPref file.
        return AppStorage.getBooleanPref(PREF_OPTED_OUT_CALTENO_CIRCLE, context);
    }

    /**
     * Set Opted Out CaltenoCircle
     */
    public static void setOptedOutCaltenoCircle(boolean value) {
        AppStorage.setBooleanPref(PREF_OPTED_OUT_CALTENO_CIRCLE, value, context);
    }

    /**
     * Get Last CaltenoCircle Banner Shown Timestamp
     */
    public static long getLastCaltenoCircleBannerShownTimestamp() {
        // The timestamp is stored as a long whose unit is set by the caller; nothing here converts
        // it.
        return AppStorage.getLongPref(LAST_CALTENO_CIRCLE_BANNER_SHOWN_TIMESTAMP, context);
    }

    /**
     * Set Last CaltenoCircle Banner Shown Timestamp
     */
    public static void setLastCaltenoCircleBannerShownTimestamp(long timestamp) {
        AppStorage.setLongPref(LAST_CALTENO_CIRCLE_BANNER_SHOWN_TIMESTAMP, timestamp, context);
    }

}
