package com.calteno.app.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentTabHost;

/**
 * The home screen's bottom tab bar. Each tab's fragment is added under the tab's tag and is
 * detached, not destroyed, while another tab shows, so a tab keeps its own screen stack.
 */
@SuppressWarnings("deprecation")
public class FragmentTabHostIos extends FragmentTabHost {

    public FragmentTabHostIos(Context context) {
        super(context);
    }

    public FragmentTabHostIos(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
