/*
 * Reports the active network as one of three constants. setApplicationContext must be called
 * before getConnectivityStatus, which reads that static context.
 */
package com.calteno.app.utils.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Which kind of connection the device has now.
 */
public class NetworkHelper {
    public static final int TYPE_NOT_CONNECTED = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;

    private static Context sApplicationContext;

    public static void setApplicationContext(Context context) {
        sApplicationContext = context;
    }

    public static int getConnectivityStatus() {
        ConnectivityManager cm = (ConnectivityManager) sApplicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // No active network, or one that isn't connected yet, reports TYPE_NOT_CONNECTED.
        if (activeNetwork != null && activeNetwork.isConnected()) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                return TYPE_WIFI;
            }
            // Any connected network that isn't Wi-Fi, such as Ethernet, counts as mobile.
            return TYPE_MOBILE;
        }
        return TYPE_NOT_CONNECTED;
    }
}
