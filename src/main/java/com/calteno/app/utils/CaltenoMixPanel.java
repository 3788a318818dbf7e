/*
 * Keeps one process-wide analytics instance built on BaseAnalytics with the token constant below,
 * plus constant groups naming keywords and pages. init must run before get, which returns null
 * until then.
 */
package com.calteno.app.utils;

import android.content.Context;

import com.calteno.app.utils.common.BaseAnalytics;

public class CaltenoMixPanel extends BaseAnalytics {
    public static final String MIXPANEL_TOKEN = "YOUR_MIXPANEL_TOKEN";

    private static CaltenoMixPanel sInstance;

    /**
     * Lazy singleton: only the first call's context is used, and later calls return that same
     * instance whatever context they pass.
     */
    public static CaltenoMixPanel init(Context context) {
        if (sInstance == null) {
            sInstance = new CaltenoMixPanel(context);
        }
        return sInstance;
    }

    public static CaltenoMixPanel get() {
        return sInstance;
    }

    /**
     * Calling this constructor directly creates an extra instance that get does not return.
     */
    public CaltenoMixPanel(Context context) {
        super(context, MIXPANEL_TOKEN);
    }

    // =================================================================
    //   Interface
    // =================================================================
    public interface KEYWORD {
        String FOLLOWED = "FOLLOWED";
        String UNFOLLOW = "UNFOLLOW";
        String SAVED = "SAVED";
        String UNSAVED = "UNSAVE";
        String SHARE = "SHARE";
    }

    /**
     * Most values here are upper case, but SEARCH is "Search", so use the constant rather than
     * retyping the text.
     */
    public interface PAGE {
        String HOME = "HOME";
        String SHOP_ITEM = "SHOP_ITEM";
        String CROP_IMAGE = "CROP_IMAGE";
        String POST_FEED = "POST_FEED";
        String NEWS_ITEM = "NEWS_ITEM";
        String SEARCH = "Search";
    }

    public interface POST {

    }
}
