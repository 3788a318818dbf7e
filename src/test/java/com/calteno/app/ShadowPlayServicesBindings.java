/*
 * Intercepts ContextImpl.bindService. Ad-id binds get false, which tells the caller the service is
 * unavailable. Registration intents aimed at the Play services package first register a Messenger
 * wrapping a new TokenService with Robolectric. Every other bind, and those registration binds,
 * then go through Robolectric's normal binding.
 */
package com.calteno.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Messenger;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Test host: the bindings to the device's Play services. Its token service binds to
 * {@link ShadowPlayServices.TokenService}. Its ad-id service is missing, so binding it is refused:
 * Robolectric would accept the binding and hand back no service, so the social SDK's start-up task
 * (run at every app start) would wait for it forever on the shared background pool, until no
 * background task runs.
 */
@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
public class ShadowPlayServicesBindings extends ShadowContextImpl {
    @Implementation
    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        if ("com.google.android.gms.ads.identifier.service.START".equals(intent.getAction())) {
            return false;
        }
        if ("com.google.android.c2dm.intent.REGISTER".equals(intent.getAction()) && ShadowPlayServices.PACKAGE.equals(intent.getPackage())) {
            // Registered before super runs, so Robolectric's binding hands this binder to the
            // connection; each bind gets its own TokenService.
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent,
                    new ComponentName(ShadowPlayServices.PACKAGE, ShadowPlayServices.TokenService.class.getName()),
                    new Messenger(new ShadowPlayServices.TokenService()).getBinder());
        }
        return super.bindService(intent, connection, flags);
    }
}
