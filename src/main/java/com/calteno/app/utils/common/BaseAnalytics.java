/*
 * Wraps a Google Analytics tracker behind a process-wide instance and builds page and event names
 * from parts. Construction, usually through init, creates the tracker from the global_tracker XML
 * resource and records itself as the instance that get returns. The page and event overloads join
 * their parts into one name and pass it to _page or _event, whose bodies are empty, so no hit is
 * sent. MixJsonBuilder gathers string key-value pairs that can become a tracker event or a
 * JSONObject.
 */
package com.calteno.app.utils.common;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.calteno.app.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class BaseAnalytics {
    private static BaseAnalytics sInstance;

    private Tracker mTracker;
    private GoogleAnalytics mGA;

    private String mMixToken;

    public BaseAnalytics(Context context, String mixToken) {
        mMixToken = mixToken;

        mGA = GoogleAnalytics.getInstance(context);

        mTracker = mGA.newTracker(R.xml.global_tracker);

        // Each construction overwrites the shared instance, so get returns the latest one, and
        // null before the first init.
        sInstance = this;
    }

    public static void init(Context context, String mixToken) {
        new BaseAnalytics(context, mixToken);
    }

    public static BaseAnalytics get() {
        return sInstance;
    }

    public void page(String page) {
        _page(page);
    }

    public void page(String page, String detail) {
        _page(page + " - " + detail);
    }

    public void page(String page, String detail, String subDetail) {
        // Parts are joined as "page - detail | subDetail", so "Home", "Feed" and "Top" give "Home
        // - Feed | Top".
        _page(page + " - " + detail + " | " + subDetail);
    }

    private void _page(String page) {
        // no-op
    }

    public void event(String category, MixJsonBuilder jsonBuilder) {
        _event(category, jsonBuilder);
    }

    public void event(String category, String action, MixJsonBuilder jsonBuilder) {
        _event(category + " - " + action, jsonBuilder);
    }

    public void event(String category, String action, String label, MixJsonBuilder jsonBuilder) {
        _event(category + " - " + action + " | " + label, jsonBuilder);
    }

    private void _event(String event, MixJsonBuilder jsonBuilder) {
        // no-op
    }

    public void onFlush() {
        // no-op
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    // Inner Class
    //////////////////////////////////////////////////////////////////////////////////////////////
    public static class MixJsonBuilder {
        /**
         * Keys are unique; adding an existing key replaces its value.
         */
        private Map<String, String> mmData;

        public MixJsonBuilder() {
            super();
            mmData = new HashMap<>();
        }

        public MixJsonBuilder add(String key, String val) {
            mmData.put(key, val);
            return this;
        }

        public HitBuilders.EventBuilder get(String action) {
            HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
            Iterator<Map.Entry<String, String>> iter = mmData.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> next = iter.next();
                // Every stored pair becomes a custom parameter on the event before the action is
                // set.
                builder.set(next.getKey(), next.getValue());
            }
            builder.setAction(action);
            return builder;
        }

        public JSONObject create() {
            // The JSONObject is built from the map's entries at the moment of the call.
            JSONObject object = new JSONObject(mmData);
            return object;
        }
    }
}
