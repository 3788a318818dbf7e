package com.calteno.app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import com.calteno.app.R;

/**
 * Expandable TextView trims the text to a certain number of characters
 * and appends an ellipsis. When clicked, the text is expanded to display
 * the complete contents of the TextView. On clicking again, the text view
 * is trimmed again.
 */
public class ExpandableTextView extends FWTextView {
    /**
     * Appended after the kept characters; the trimmed text is therefore longer than trimLength by
     * this suffix.
     */
    private static final String ELLIPSIS = " .....";
    private static final int DEFAULT_TRIM_LENGTH = 200;
    private CharSequence originalText;
    private CharSequence trimmedText;
    private BufferType bufferType;
    private boolean trim = true;
    private int trimLength;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        /*
         * Number of characters to keep when trimmed.
         * If not present, use the default value.
         */
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        // Read by index 0 of the styleable array; attributes absent from XML fall back to 200
        // characters.
        trimLength = a.getInt(0, DEFAULT_TRIM_LENGTH);
        a.recycle();

        // Text from the layout was applied during super(), before trimLength and trim were set.
        if (originalText != null) {
            setText(originalText, bufferType);
        }

        setOnClickListener(view -> toggle());
    }

    public void toggle() {
        // Starts true, so the first click shows the full text and the next one trims it again.
        trim = !trim;
        setText();
        requestFocusFromTouch();
    }

    private void setText() {
        // Reuses the buffer type from the last public setText, so a toggle keeps the caller's
        // type.
        super.setText(getDisplayableText(), bufferType);
    }

    private CharSequence getDisplayableText() {
        return trim ? trimmedText : originalText;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Both forms are rebuilt on every call, so the current trim state applies to new text at
        // once.
        originalText = text;
        trimmedText = getTrimmedText(text);
        bufferType = type;
        setText();
    }

    private CharSequence getTrimmedText(CharSequence text) {
        // Reads the originalText field, not the argument, so the field must be assigned first as
        // setText does. Null text or text no longer than trimLength is returned unchanged.
        if (originalText != null && originalText.length() > trimLength) {
            // The end index is trimLength + 1, so trimLength + 1 characters are kept: with 200,
            // characters 0 to 200 are kept, then the ellipsis.
            return new SpannableStringBuilder(originalText, 0, trimLength + 1).append(ELLIPSIS);
        } else {
            return originalText;
        }
    }
}
