/*
 * Grid layout manager that reports auto-measure as on, so RecyclerView has it lay out the items
 * while measuring when a dimension is not exact, such as wrap_content.
 */
package com.calteno.v4.app;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid whose RecyclerView can wrap its content: with wrap_content the list measures its items
 * and takes their size instead of filling the parent.
 */
public class WrappableGridLayoutManager extends GridLayoutManager {

    public WrappableGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
