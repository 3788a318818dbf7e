/*
 * Button with a touch animation and custom fonts. Outside the layout editor, construction applies
 * CustomFontHelper styling from the XML attributes and creates a TouchEffectAnimator. The animator
 * then receives each touch event, draws before the button's own content and is told of each layout
 * pass. setText(String) applies the upper- or lowercase flags set through CustomFontInterface.
 */
package com.calteno.app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.calteno.app.animator.TouchEffectAnimator;

import java.util.Locale;

/**
 * 带触摸效果的Button；
 * <p>通过CustomFontHelper加载字体
 */
public class FWButton extends Button implements CustomFontHelper.CustomFontInterface {

    private TouchEffectAnimator touchEffectAnimator;
    private boolean mShouldCapitalize;
    private boolean mShouldLowercase;

    public FWButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public FWButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(attrs);
    }

    public FWButton(Context context) {
        super(context);
        init(null);
    }

    private void init(AttributeSet attrs) {
        // In edit mode the animator is never created, which is why each override below checks
        // isInEditMode() before using it.
        if (isInEditMode()) {
            return;
        }

        // Views built in code have no attributes, so no custom font is applied to them.
        if (attrs != null) {
            CustomFontHelper.init(this, attrs);
        }

        //init effect
        touchEffectAnimator = new TouchEffectAnimator();
        // attrs is null here when the one-argument constructor was used.
        touchEffectAnimator.init(this, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isInEditMode()) {
            // The animator sees the event first; the return value still comes from Button, so
            // click handling is unchanged.
            touchEffectAnimator.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isInEditMode()) {
            // Drawn before super.onDraw, so the effect sits beneath the button text.
            touchEffectAnimator.onDraw(canvas);
        }

        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (!isInEditMode()) {
            touchEffectAnimator.onLayout();
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void setShouldCapitalize(boolean shouldCapitalize) {
        // Only later setText(String) calls see the new flag; the text already shown is not recased
        // here, unlike in FWTextView.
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
