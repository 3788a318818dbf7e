/*
 * LinearLayout whose setSelected swaps the background. Selecting it installs a new
 * GradientDrawable with a 4-pixel stroke in the main colour, and deselecting it installs a
 * transparent drawable resource.
 */
package com.calteno.app.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.calteno.app.R;

/**
 * LinearLayout that shows a bordered background when selected
 */
public class CaltenoLinearLayout extends LinearLayout {

    private boolean isSelected = false;

    public CaltenoLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    public CaltenoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public CaltenoLinearLayout(Context context) {
        super(context);

    }

    @Override
    public void setSelected(boolean selected) {
        this.isSelected = selected;
        if (selected) {
            // A fresh drawable is built on each selection, so repeated calls never share one
            // drawable instance.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(0xFFFFFF);
            drawable.setStroke(4, getResources().getColor(R.color.v3_color_mainColor));

            // setBackground exists only from API 16; older versions need the deprecated
            // setBackgroundDrawable.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
                this.setBackgroundDrawable(drawable);
            }else {
                this.setBackground(drawable);
            }

        } else {
            // This replaces any background the layout had, including one set in XML.
            this.setBackgroundResource(R.drawable.calteno_transparent);
        }
    }

    private void init() {
    }
}
