/*
 * Has two parts. The availability shadow reports SUCCESS whatever minimumVersion is asked for.
 * TokenService answers registration messages; ShadowPlayServicesBindings hands it to whoever binds
 * the registration intent.
 */
package com.calteno.app;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.UUID;

/**
 * Test host: the device's Play services, a plain stand-in (Play services and the messaging server
 * are not rebuilt). It is reported present to the availability check that GoogleApiAvailability and
 * every client of its services (the sign-in client among them) go through, and its token service
 * hands each install a push token. The map's own check still finds no maps module, which is not
 * rebuilt either.
 */
@Implements(GoogleApiAvailabilityLight.class)
public class ShadowPlayServices {
    /**
     * Shared with the bindings and package manager shadows, so all three agree on which package is
     * Play services.
     */
    static final String PACKAGE = "com.google.android.gms";

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context, int minimumVersion) {
        return ConnectionResult.SUCCESS;
    }

    /**
     * The token service: each request names the install's instance id ("appid"); the answer's
     * "registration_id" is a new token made for it, sent back to the request's reply messenger.
     */
    static class TokenService extends Handler {
        TokenService() {
            // Runs on the main looper, so answers are only delivered when the test idles it, for
            // example through MainLooper.waitFor.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message request) {
            Bundle token = new Bundle();
            // An appid of "abc" gives "abc:" followed by a random UUID, so every request gets a
            // different token.
            token.putString("registration_id", request.getData().getBundle("data").getString("appid") + ":" + UUID.randomUUID());
            Message answer = Message.obtain();
            // arg1 is copied so the requester can match the answer to its request.
            answer.arg1 = request.arg1;
            answer.getData().putBundle("data", token);
            try {
                // The request must carry a reply messenger; a failed send becomes an
                // IllegalStateException.
                request.replyTo.send(answer);
            } catch (RemoteException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
