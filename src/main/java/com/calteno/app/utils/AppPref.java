/*
 * Wraps AppStorage string and boolean preferences for the user's location, currency, token,
 * sharing, tutorial and login flags, and the serialized user info. Location and token reads
 * replace an empty or missing value with a default. Saving a new location currency may post a
 * CurrencyChange event on the default EventBus.
 */
package com.calteno.app.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.calteno.app.models.APIModel;
import com.calteno.app.models.CurrencyChange;
import com.calteno.app.utils.common.AppStorage;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AppPref {
    /**
     * These strings are the storage keys, so renaming one makes values saved under the old key
     * unreachable.
     */
    private static final String PREF_USER_LOCATION = "PREF_USER_LOCATION";
    private static final String PREF_BEFORE_USER_CURRENCY = "PREF_BEFORE_USER_CURRENCY";
    private static final String PREF_BEFORE_USER_LOCATION = "PREF_BEFORE_USER_LOCATION";

    private static final String PREF_USER_TUTORIAL = "PREF_USER_TUTORIAL";
    private static final String PREF_USER_LOCATION_CURRENCY = "PREF_USER_LOCATION_CURRENCY";

    private static final String FIXED_TOKEN = "FIXED_TOKEN";
    private static final String FIXED_USER_INFO = "FIXED_USER_INFO";
    private static final String PREF_POST_TO_FB = "PREF_POST_TO_FB";
    private static final String PREF_GOOGLE_LOGIN = "PREF_GOOGLE_LOGIN";

    public static void setUserLocation(String userLocation) {
        // The value is stored before the empty check, so an empty string is still saved;
        // getUserLocation later turns it into "HK".
        AppStorage.setStringPref(PREF_USER_LOCATION, userLocation, null);
        if (!userLocation.equals("")) {
            try {
                JSONObject countryObj = new JSONObject();
                countryObj.put("app_country", userLocation.toUpperCase());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String getUserLocation() {
        String userLocation = AppStorage.getStringPref(PREF_USER_LOCATION, null);
        // TextUtils.isEmpty covers both null and "", so a missing or blank stored location falls
        // back to "HK".
        if (TextUtils.isEmpty(userLocation)) {
            userLocation = "HK";
        }
        return userLocation;
    }

    public static void setBeforeUserLocation(String userLocation) {
        AppStorage.setStringPref(PREF_BEFORE_USER_LOCATION, userLocation, null);
    }

    public static String getBeforeUserLocation() {
        return AppStorage.getStringPref(PREF_BEFORE_USER_LOCATION, null);
    }

    /**
     * The before-location and before-currency pairs are plain store-and-read with no defaults,
     * unlike getUserLocation.
     */
    public static void setBeforeUserCurrency(String beforeUserCurrency) {
        AppStorage.setStringPref(PREF_BEFORE_USER_CURRENCY, beforeUserCurrency, null);
    }

    public static String getBeforeUserCurrency() {
        return AppStorage.getStringPref(PREF_BEFORE_USER_CURRENCY, null);
    }

    /**
     * Posts CurrencyChange only when both the stored and new currencies are non-empty and differ
     * ignoring case, e.g. "hkd" to "USD" posts, "HKD" to "hkd" does not, and the first save never
     * posts. The new value is stored before the post, so a handler that reads
     * getUserLocationCurrency sees the new one.
     */
    public static void setUserLocationCurrency(String userLocationCurrency) {
        // The old value has to be read here, before the next line overwrites it, because the
        // change check compares against it.
        String beforeUserLocationCurrency = AppStorage.getStringPref(PREF_USER_LOCATION_CURRENCY, null);
        AppStorage.setStringPref(PREF_USER_LOCATION_CURRENCY, userLocationCurrency, null);
        if (!TextUtils.isEmpty(beforeUserLocationCurrency) && !TextUtils.isEmpty(userLocationCurrency)
                && !beforeUserLocationCurrency.equalsIgnoreCase(userLocationCurrency)) {
            EventBus.getDefault().post(new CurrencyChange());
        }
    }

    public static String getUserLocationCurrency() {
        return AppStorage.getStringPref(PREF_USER_LOCATION_CURRENCY, null);
    }

    public static void setToken(String fixedToken) {
        AppStorage.setStringPref(FIXED_TOKEN, fixedToken, null);
    }

    /**
     * Returns "" instead of null when no token is stored, so callers can concatenate or compare it
     * without a null check. It reads the preference twice, once to check and once to return.
     */
    public static String getToken() {
        if (TextUtils.isEmpty(AppStorage.getStringPref(FIXED_TOKEN, null))) {
            return "";
        }
        return AppStorage.getStringPref(FIXED_TOKEN, null);
    }

    public static void setPostToFb(boolean isPost) {
        AppStorage.setBooleanPref(PREF_POST_TO_FB, isPost, null);
    }

    public static boolean isPostToFb() {
        return AppStorage.getBooleanPref(PREF_POST_TO_FB, null);
    }

    public static void setTutorial(boolean isTopTutorial) {
        AppStorage.setBooleanPref(PREF_USER_TUTORIAL, isTopTutorial, null);
    }

    /**
     * The member is serialized to JSON with a fresh Gson instance and stored as one string, so a
     * later reader must deserialize with a compatible MemberResult shape.
     */
    public static void setUserInfo(APIModel.MemberResult userInfo) {
        Gson gson = new Gson();
        String json = gson.toJson(userInfo);
        AppStorage.setStringPref(FIXED_USER_INFO, json, null);
    }

    public static boolean getIsGoogleLogin() {
        return AppStorage.getBooleanPref(PREF_GOOGLE_LOGIN, null);
    }

    public static void setIsGoogleLogIn(boolean isGoogleLogIn) {
        AppStorage.setBooleanPref(PREF_GOOGLE_LOGIN, isGoogleLogIn, null);
    }
}
