/*
 * Wraps the system ClipboardManager for the context given at construction; each copy replaces
 * whatever clip was there.
 */
package com.calteno.v3.app.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Puts plain text (promo codes, store links) on the system clipboard.
 */
public class MyClipboardManager {

    private Context mContext;

    public MyClipboardManager(Context context) {
        this.mContext = context;
    }

    public void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text also serves as the clip's label.
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
    }
}
