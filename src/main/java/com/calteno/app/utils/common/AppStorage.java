/*
 * Reads and writes single int, long, String and boolean values in one private SharedPreferences
 * file named by SHARED_PREF_NAME. Every getter and setter first resolves the file through
 * getSharedPreferences, which prefers the stored application context and falls back to the
 * caller's context. When neither context is available, setters do nothing and getters return their
 * fallback values.
 */
package com.calteno.app.utils.common;

import android.content.Context;
import android.content.SharedPreferences;

public class AppStorage {

    private static final String SHARED_PREF_NAME = "Luvline";
    /**
     * Set through setApplicationContext; while it is null, every call depends on the context
     * argument.
     */
    private static Context sApplicationContext;

    /**
     * Setter.
     */
    public static void setApplicationContext(Context context) {
        sApplicationContext = context;
    }

    /**
     * Getter.
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        // The stored application context wins over the argument, so all callers reach the same
        // file whichever context they pass; null is returned only when both are null.
        if (sApplicationContext != null) {
            return sApplicationContext
                    .getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        } else if (context != null) {
            return context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        }
        return null;
    }

    public static void setIntPref(String name, int value, Context context) {
        SharedPreferences pref = getSharedPreferences(context);
        if (pref != null) {
            SharedPreferences.Editor edit = pref.edit();
            edit.putInt(name, value);
            // apply() updates the in-memory values at once and writes to disk asynchronously, so a
            // following get already sees the new value.
            edit.apply();
        }
    }

    public static int getIntPref(String name, Context context) {
        SharedPreferences pref = getSharedPreferences(context);
        if (pref != null) {
            // -1 is returned both for a missing key and for a missing context, so a stored -1
            // cannot be told apart from absence.
            return pref.getInt(name, -1);
        }
        return -1;
    }

    public static void setLongPref(String name, long value, Context context) {
        SharedPreferences pref = getSharedPreferences(context);
        if (pref != null) {
            SharedPreferences.Editor edit = pref.edit();
            edit.putLong(name, value);
            edit.apply();
        }
    }

    public static long getLongPref(String name, Context context) {
        SharedPreferences pref = getSharedPreferences(context);
        if (pref != null) {
            // 0 stands for an absent value here, as false does for booleans and null for strings.
            return pref.getLong(name, 0);
        }
        return 0;
    }

    public static void setStringPref(String name, String value, Context context) {
        SharedPreferences pref = getSharedPreferences(context);
        if (pref != null) {
            SharedPreferences.Editor edit = pref.edit();
            edit.putString(name, value);
            edit.apply();
        }
    }

    public static String getStringPref(String name, Context context) {
        SharedPreferences pref = getSharedPreferences(context);
        if (pref != null) {
            return pref.getString(name, null);
        }
        return null;
    }

    public static void setBooleanPref(String name, boolean value, Context context) {
        SharedPreferences pref = getSharedPreferences(context);
        if (pref != null) {
            SharedPreferences.Editor edit = pref.edit();
            edit.putBoolean(name, value);
            edit.apply();
        }
    }

    public static boolean getBooleanPref(String name, Context context) {
        SharedPreferences pref = getSharedPreferences(context);
        if (pref != null) {
            return pref.getBoolean(name, false);
        }
        return false;
    }


}
