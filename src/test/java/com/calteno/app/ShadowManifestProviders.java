/*
 * Replaces Instrumentation.callApplicationOnCreate. It reads the providers the package declares
 * from the package manager, sorts them, creates each one through Robolectric, then calls the real
 * method through a reflector. A provider class that cannot be loaded, or a missing package, fails
 * the start with an IllegalStateException.
 */
package com.calteno.app;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Application;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.google.firebase.FirebaseApp;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Test host: a device creates the content providers that the manifest declares (the push
 * libraries' and the social SDK's start-up providers), highest initOrder first, before the
 * application's onCreate; Robolectric leaves them out. Each test is a new start, so the push
 * libraries' app from an earlier test is dropped first.
 */
@Implements(Instrumentation.class)
public class ShadowManifestProviders extends ShadowInstrumentation {
    @RealObject
    private Instrumentation instrumentation;

    @Implementation
    protected void callApplicationOnCreate(Application app) {
        // Cleared before the providers run, because the push libraries' start-up provider sets up
        // the default app again.
        FirebaseApp.clearInstancesForTest();
        try {
            ProviderInfo[] providers = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
            // Reversed, so initOrder 100 runs before 0; Arrays.sort on objects is stable, so
            // providers with equal orders keep their declared order.
            Arrays.sort(providers, Comparator.comparingInt((ProviderInfo p) -> p.initOrder).reversed());
            for (ProviderInfo provider : providers) {
                // asSubclass throws ClassCastException if a declared name is not a
                // ContentProvider.
                Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // @Direct calls the framework method itself, past this shadow; calling it normally would
        // recurse back into this method.
        reflector(Start.class, instrumentation).callApplicationOnCreate(app);
    }

    @ForType(Instrumentation.class)
    interface Start {
        @Direct
        void callApplicationOnCreate(Application app);
    }
}
