/*
 * Holds the context it was constructed with; it has no other state and no methods.
 */
package com.calteno.v3.app.utils;

import android.content.Context;

/**
 * Progress holder injected into the v3 screens; it keeps the screen's context.
 */
public class ProgressBarHandler {

    private Context mContext;

    public ProgressBarHandler(Context context) {
        this.mContext = context;
    }
}
