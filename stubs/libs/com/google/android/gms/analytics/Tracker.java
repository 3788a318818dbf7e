// Stand-in for the analytics SDK's tracker: accepts and drops.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    public void enableAutoActivityTracking(boolean enabled) {
    }

    public void set(String key, String value) {
    }

    public void setScreenName(String screenName) {
    }

    /**
     * Drops the hit; the SDK dispatches it.
     */
    public void send(Map<String, String> params) {
    }
}
