/*
 * TextView that picks a Roboto typeface by app language and supports forced casing. Outside the
 * layout editor, construction first applies the default face for the normal style and then hands
 * any XML attributes to CustomFontHelper. The casing flags are applied by setText(String). Their
 * setters re-run that method on the current text, so a change shows at once.
 */
package com.calteno.app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.calteno.v3.app.utils.language.AppLanguageUtils;
import com.calteno.v4.app.FontCache;

import java.util.Locale;

/**
 * Text View Widget with appropriate font:
 * Roboto for English locales, Roboto Condensed otherwise,
 * in a regular or bold style.
 */
public class FWTextView extends TextView implements CustomFontHelper.CustomFontInterface {

    private boolean mShouldCapitalize;
    private boolean mShouldLowercase;

    public FWTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(attrs);
    }

    public FWTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(attrs);
    }

    public FWTextView(Context context) {
        super(context);

        init(null);
    }


    private void init(AttributeSet attrs) {
        if (isInEditMode()) {
            return;
        }

        // Applied first, so a face is already set before CustomFontHelper reads the attributes.
        setDefaultStyle();

        if (attrs != null) {
            CustomFontHelper.init(this, attrs);
        } else {
            setDefaultStyle();
        }
    }


    private void setDefaultStyle() {
        // Style 0 equals Typeface.NORMAL, so the default is Roboto-Medium for English and
        // RobotoCondensed-Regular otherwise.
        Typeface typeface = selectTypeface(getContext(), 0);
        setTypeface(typeface);
    }

    private Typeface selectTypeface(Context context, int style) {

        String language = AppLanguageUtils.getLocaleStr();
        Typeface typeface;

        // A substring test: any locale string containing "en" selects the Roboto files.
        if (language.contains("en")) {
            switch (style) {
                case Typeface.BOLD:
                    typeface = FontCache.getTypeface("Roboto-Bold.ttf", context);
                    break;
                // Any style other than BOLD, ITALIC included, falls through to the normal face.
                case Typeface.NORMAL:
                default:
                    typeface = FontCache.getTypeface("Roboto-Medium.ttf", context);
                    break;
            }
        } else {
            switch (style) {
                case Typeface.BOLD:
                    typeface = FontCache.getTypeface("RobotoCondensed-Bold.ttf", context);
                    break;
                case Typeface.NORMAL:
                default:
                    typeface = FontCache.getTypeface("RobotoCondensed-Regular.ttf", context);
                    break;
            }
        }
        return typeface;
    }

    @SuppressWarnings("deprecation")
    public void setTextColorRes(int resId) {
        // Resolves a colour resource id before setting it, so callers pass R.color ids rather than
        // colour values.
        setTextColor(getResources().getColor(resId));
    }

    public void setCustomText(String customFontKey) {
        CustomFontHelper.setFont(this, customFontKey);
    }

    @Override
    public void setShouldCapitalize(boolean shouldCapitalize) {
        mShouldCapitalize = shouldCapitalize;
        // Re-applies the current text through setText(String) so it is recased now. getText()
        // already holds the previously cased text, so clearing a flag does not bring back the
        // original casing.
        setText(getText().toString());
    }

    @Override
    public void setShouldLowercase(boolean shouldLowercase) {
        mShouldLowercase = shouldLowercase;
        setText(getText().toString());
    }

    @Override
    public void setText(String text) {
        if (text == null) {
            super.setText(null);
        } else if (mShouldCapitalize) {
            // Capitalization is checked first and wins when both flags are set; lowercase applies
            // only while capitalize is off.
            super.setText(text.toUpperCase(Locale.getDefault()));
        } else if (mShouldLowercase) {
            super.setText(text.toLowerCase(Locale.getDefault()));
        } else {
            super.setText(text);
        }
    }
}
