/*
 * EditText that applies CustomFontHelper styling outside the layout editor, and cases text passed
 * to setText(String) according to the capitalize and lowercase flags of CustomFontInterface.
 */
package com.calteno.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.Locale;

/**
 * FWEditText supports a custom font and optional upper- or lowercasing of its text.
 */
public class FWEditText extends EditText implements CustomFontHelper.CustomFontInterface {

    private boolean mShouldCapitalize;
    private boolean mShouldLowercase;

    public FWEditText(Context context) {
        super(context);
        init(null);
    }

    public FWEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public FWEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (!isInEditMode()) {
            // The attributes are passed as given, including null from the one-argument
            // constructor.
            CustomFontHelper.init(this, attrs);
        }
    }

    @Override
    public void setShouldCapitalize(boolean shouldCapitalize) {
        // Takes effect on the next setText(String) call only; text already shown or typed by the
        // user stays as it is.
        mShouldCapitalize = shouldCapitalize;
    }

    @Override
    public void setShouldLowercase(boolean shouldLowercase) {
        mShouldLowercase = shouldLowercase;
    }

    @Override
    public void setText(String text) {
        if (text == null) {
            super.setText(null);
        } else if (mShouldCapitalize) {
            super.setText(text.toUpperCase(Locale.getDefault()));
        } else if (mShouldLowercase) {
            super.setText(text.toLowerCase(Locale.getDefault()));
        } else {
            super.setText(text);
        }
    }
}
