package com.calteno.app;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test host: the social SDK asks the ad-id service for an id on a pool thread and waits for its
 * binder; Robolectric's bindService connects no binder, so the thread waits forever and, a couple
 * per app start, the shared AsyncTask pool runs dry. Here the service answers nothing, as on a
 * device without it.
 */
@Implements(className = "com.facebook.internal.AttributionIdentifiers", isInAndroidSdk = false)
public class ShadowAttributionIdentifiers {
    @Implementation
    protected static Object getAndroidIdViaService(Context context) {
        return null;
    }
}
