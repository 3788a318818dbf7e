/*
 * Checkable image button whose checked state is one flag, shown by swapping between an active and
 * an inactive checkbox image. toggle and setChecked both update the image at once, and
 * construction starts it unchecked on a transparent background.
 */
package com.calteno.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageButton;

import com.calteno.app.R;

public class GXCircleCheckbox extends AppCompatImageButton implements Checkable {

    private boolean mIsSwitchOn = false;

    public GXCircleCheckbox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    public GXCircleCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public GXCircleCheckbox(Context context) {
        super(context);

        init();
    }

    private void init() {
       setBackgroundResource(android.R.color.transparent);
        refreshDrawableState();
        // Sets the image during construction, so the unchecked checkbox shows before any state is
        // applied.
        setChecked(false);
    }

    private void updateCheckboxImage() {
        setImageResource(mIsSwitchOn ? R.drawable.v4_checkbox_active : R.drawable.v4_checkbox);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void toggle() {
        mIsSwitchOn = !mIsSwitchOn;
        updateCheckboxImage();
    }

    @Override
    public void setChecked(boolean checked) {
        // No listener is notified; only the flag and the image change.
        this.mIsSwitchOn = checked;
        updateCheckboxImage();
    }

    @Override
    public boolean isChecked() {
        return mIsSwitchOn;
    }
}
