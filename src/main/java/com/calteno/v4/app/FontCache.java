/*
 * Loads fonts from assets through one map shared by the whole process and keyed by file name; the
 * method is synchronized, so callers on different threads take turns.
 */
package com.calteno.v4.app;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Keeps one Typeface per font file in assets/fonts, so each font is read from the assets once.
 */
public class FontCache {

    private static final HashMap<String, Typeface> sFontCache = new HashMap<>();

    /**
     * @param assetName file name under assets/fonts, for example "Roboto-Bold.ttf"
     * @return the cached Typeface, or null when the asset can't be read (the view keeps its font)
     */
    public static synchronized Typeface getTypeface(String assetName, Context context) {
        Typeface typeface = sFontCache.get(assetName);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + assetName);
            } catch (RuntimeException e) {
                return null;
            }
            // Only successful loads are stored and entries are never removed; a name that fails is
            // tried again on every call.
            sFontCache.put(assetName, typeface);
        }
        return typeface;
    }
}
