package com.calteno.app;

import android.content.Intent;
import android.content.ServiceConnection;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Test host: a device without the play services' ad-id service refuses to bind it. Robolectric
 * accepts the binding and hands back no service, so the social SDK's start-up task (run at every
 * app start) waits for it forever on the shared background pool, until no background task runs.
 */
@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
public class ShadowNoAdIdService extends ShadowContextImpl {
    @Implementation
    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        if ("com.google.android.gms.ads.identifier.service.START".equals(intent.getAction())) {
            return false;
        }
        return super.bindService(intent, connection, flags);
    }
}
