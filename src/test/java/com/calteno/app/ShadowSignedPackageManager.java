/*
 * Overrides getPackageInfo. The Play services package gets a bare PackageInfo whose versionCode is
 * the client library's own constant, so its version check passes. Other packages go through
 * Robolectric's package manager, and when signatures are asked for but missing, one signature is
 * added. It is made from the UTF-8 bytes of the package name, so a package always gets the same
 * signature.
 */
package com.calteno.app;

import android.app.ApplicationPackageManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

import java.nio.charset.StandardCharsets;

/**
 * Test host: a device hands an installed app its signing certificate (FWApp reads it at start),
 * which Robolectric's package manager leaves out, and has Play services installed
 * ({@link ShadowPlayServices}), at the version the app was built for.
 */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class ShadowSignedPackageManager extends ShadowApplicationPackageManager {
    @Implementation
    @Override
    protected PackageInfo getPackageInfo(String packageName, int flags)
            throws PackageManager.NameNotFoundException {
        if (ShadowPlayServices.PACKAGE.equals(packageName)) {
            PackageInfo playServices = new PackageInfo();
            playServices.packageName = packageName;
            // Only packageName and versionCode are set; any other field a caller reads keeps its
            // default.
            playServices.versionCode = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;
            return playServices;
        }
        PackageInfo info = super.getPackageInfo(packageName, flags);
        // Only when GET_SIGNATURES is requested and none are present, so signatures a test has
        // already set are kept.
        if ((flags & PackageManager.GET_SIGNATURES) != 0 && info.signatures == null) {
            info.signatures = new Signature[] {new Signature(packageName.getBytes(StandardCharsets.UTF_8))};
        }
        return info;
    }
}
