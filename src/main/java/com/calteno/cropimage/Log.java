/*
 * Wraps Android error logging so every message from this package is written under one fixed tag.
 */
package com.calteno.cropimage;

@SuppressWarnings("ALL")
class Log {

    private static final String TAG = "android-crop";

    public static void e(String message) {
        android.util.Log.e(TAG, message);
    }

    public static void e(String message, Throwable tr) {
        android.util.Log.e(TAG, message, tr);
    }
}
