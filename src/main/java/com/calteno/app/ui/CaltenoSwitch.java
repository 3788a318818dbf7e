/*
 * An image button that acts as a two-state switch: one boolean holds the state, and each change
 * swaps the image between the off and on drawables, so the picture always matches isChecked.
 */
package com.calteno.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageButton;

import com.calteno.app.R;

public class CaltenoSwitch extends ImageButton implements Checkable {

    private static final int off = R.drawable.ic_switch_off;
    private static final int on = R.drawable.ic_switch_on;

    private boolean isSwitchOn = false;

    public CaltenoSwitch(final Context context) {
        super(context);
        init();
    }

    public CaltenoSwitch(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CaltenoSwitch(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Every constructor ends here, so a new switch has a transparent background, shows the off
     * image and reports false.
     */
    private void init() {
        setBackgroundResource(android.R.color.transparent);
        refreshDrawableState();
        setChecked(false);
    }

    @Override
    public void toggle() {
        // Picks the image for the state being entered, then flips the flag; the result equals
        // setChecked(!isChecked()).
        if (isSwitchOn) {
            setImageResource(off);
        } else {
            setImageResource(on);
        }

        isSwitchOn = !isSwitchOn;
    }

    @Override
    public void setChecked(final boolean isSwitchOn) {
        this.isSwitchOn = isSwitchOn;

        if (isSwitchOn) {
            setImageResource(on);
        } else {
            setImageResource(off);
        }
    }

    @Override
    public boolean isChecked() {
        return isSwitchOn;
    }
}
