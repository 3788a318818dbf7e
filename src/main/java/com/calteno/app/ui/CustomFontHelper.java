/*
 * Picks asset fonts by text style and locale and applies them through FontCache, which getTypeface
 * wraps. init reads android:textStyle from the view's attributes and chooses a bold or a regular
 * face. getBoldTypeFace serves callers that have no view by taking the application context from
 * FWApp. When FontCache returns null for a font, the view keeps its current typeface.
 */
package com.calteno.app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.calteno.app.FWApp;
import com.calteno.v3.app.utils.language.AppLanguageUtils;
import com.calteno.v4.app.FontCache;

/**
 * Applies the asset fonts to text views: Roboto for English locales, Roboto Condensed otherwise.
 * Views built from XML get the bold face when their android:textStyle (or style) is bold.
 */
public class CustomFontHelper {

    /**
     * Text views whose text can be forced to upper or lower case.
     */
    public interface CustomFontInterface {
        void setShouldCapitalize(boolean shouldCapitalize);

        void setShouldLowercase(boolean shouldLowercase);

        void setText(String text);
    }

    /**
     * A one-element attribute array, so index 0 of the TypedArray is textStyle.
     */
    private static final int[] TEXT_STYLE_ATTRS = {android.R.attr.textStyle};

    /**
     * Reads android:textStyle from the attributes (null attrs count as normal) and sets the
     * matching asset font.
     */
    public static void init(TextView textView, AttributeSet attrs) {
        Context context = textView.getContext();
        TypedArray a = context.obtainStyledAttributes(attrs, TEXT_STYLE_ATTRS);
        int style = a.getInt(0, Typeface.NORMAL);
        // Recycled at once, since only the style int is needed afterwards.
        a.recycle();

        // A substring test: any locale string containing en counts as English, not only one that
        // starts with that language code.
        boolean english = AppLanguageUtils.getLocaleStr(context).contains("en");
        String font;
        // Example: bold|italic is 3, and 3 & BOLD (1) is nonzero, so it still gets the bold face.
        // Italic alone (2) gets the regular face.
        if ((style & Typeface.BOLD) != 0) {
            font = english ? "Roboto-Bold.ttf" : "RobotoCondensed-Bold.ttf";
        } else {
            font = english ? "Roboto-Medium.ttf" : "RobotoCondensed-Regular.ttf";
        }
        setCustomFonts(textView, font);
    }

    public static void setFont(TextView textView, String assetFont) {
        setCustomFonts(textView, assetFont);
    }

    public static void setCustomFonts(TextView textView, String assetFont) {
        Typeface typeface = getTypeface(textView.getContext(), assetFont);
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
    }

    public static Typeface getTypeface(Context context, String assetFont) {
        return FontCache.getTypeface(assetFont, context);
    }

    /**
     * The bold face for the app's current language.
     */
    public static Typeface getBoldTypeFace() {
        Context context = FWApp.getFWAppContext();
        boolean english = AppLanguageUtils.getLocaleStr(context).contains("en");
        return getTypeface(context, english ? "Roboto-Bold.ttf" : "RobotoCondensed-Bold.ttf");
    }
}
