// Stand-in for the vertical-pager widget library's scroll view: a plain ScrollView.
package com.view.vertical;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollViewForTop extends ScrollView {

    public ScrollViewForTop(Context context) {
        super(context);
    }

    public ScrollViewForTop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewForTop(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
