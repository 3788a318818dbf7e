/*
 * Hands each message to logcat with the priority and tag the logger supplies.
 */
package com.calteno.app.utils.common;

import android.util.Log;

import com.orhanobut.logger.LogStrategy;

/**
 * Writes the logger's lines to logcat.
 */
public class LogCatStrategy implements LogStrategy {

    @Override
    public void log(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }
}
