/*
 * Adds divider lines after each grid cell. getItemOffsets reserves a strip on the right and bottom
 * of every item, and onDraw, which runs before the items are drawn, paints the divider into those
 * strips. mBounds is reused for every child, so drawing allocates nothing.
 */
package com.calteno.v3.app.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider lines on the right and bottom edge of every grid cell. The line is a plain colour
 * until setDrawable gives a drawable; its thickness is the drawable's own size, or 1 pixel.
 */
public class GridDividerDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;
    private final Rect mBounds = new Rect();

    public GridDividerDecoration(Context context, @ColorInt int color) {
        // A ColorDrawable has no intrinsic size, so both thicknesses fall back to 1 pixel until
        // setDrawable is called.
        mDivider = new ColorDrawable(color);
    }

    public void setDrawable(@NonNull Drawable drawable) {
        mDivider = drawable;
    }

    private int thicknessX() {
        // getIntrinsicWidth is -1 for drawables without a size, and max with 1 keeps it at least
        // one pixel; a 3 by 2 drawable gives 3 across and 2 down.
        return Math.max(mDivider.getIntrinsicWidth(), 1);
    }

    private int thicknessY() {
        return Math.max(mDivider.getIntrinsicHeight(), 1);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Every cell gets both insets, the last column and row included, so the grid's outer right
        // and bottom edges also get a line.
        outRect.set(0, 0, thicknessX(), thicknessY());
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The decorated bounds include the insets from getItemOffsets, so right and bottom are
            // the outer edges of the reserved strips.
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            // Adding the translation makes the lines follow items while they animate.
            int right = mBounds.right + Math.round(child.getTranslationX());
            int bottom = mBounds.bottom + Math.round(child.getTranslationY());
            // Right edge line, then bottom edge line, each inside the cell's decorated bounds.
            mDivider.setBounds(right - thicknessX(), mBounds.top, right, bottom);
            mDivider.draw(canvas);
            // The bottom line runs the full width, including the right strip, so the corner pixel
            // block is painted twice.
            mDivider.setBounds(mBounds.left, bottom - thicknessY(), right, bottom);
            mDivider.draw(canvas);
        }
    }
}
