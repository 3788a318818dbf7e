/*
 * Draws a divider drawable between the items of a vertical or horizontal list. The constructor
 * loads the theme's list divider. getItemOffsets opens a gap of the drawable's intrinsic size
 * after every item except the last, and onDraw paints the drawable into that gap. Both methods
 * rely on isLast, so the offsets and the drawing always agree on which items have a divider.
 */
package com.calteno.v3.app.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * List divider drawn between items only: unlike DividerItemDecoration, none after the last item.
 * The drawable is the theme's list divider until setDrawable replaces it.
 */
public class MyDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * The only attribute read, at index 0 of the styled attributes.
     */
    private static final int[] ATTRS = {android.R.attr.listDivider};

    private Drawable mDivider;
    private final int mOrientation;
    private final Rect mBounds = new Rect();

    public MyDividerItemDecoration(Context context, int orientation) {
        // The TypedArray is recycled straight after reading, so only the drawable itself is kept.
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
        mOrientation = orientation;
    }

    /**
     * The gap size comes from whichever drawable is set when layout runs.
     */
    public void setDrawable(@NonNull Drawable drawable) {
        mDivider = drawable;
    }

    /**
     * True when there is no adapter, and for the last position or any position beyond it. Example:
     * with 5 items, positions 0 to 3 get a divider and position 4 does not.
     */
    private boolean isLast(View view, RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        return adapter == null || parent.getChildAdapterPosition(view) >= adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (isLast(view, parent)) {
            outRect.setEmpty();
        } else if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getLayoutManager() == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            // These bounds include the decoration offsets and margins, so their bottom or right
            // edge is the far side of the gap this class reserved.
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // Adding the translation keeps the divider attached to an item that is being moved
                // by an animation.
                int bottom = mBounds.bottom + Math.round(child.getTranslationY());
                // The divider spans the parent's width inside its padding and fills the reserved
                // gap, ending at the decorated bottom edge.
                mDivider.setBounds(parent.getPaddingLeft(), bottom - mDivider.getIntrinsicHeight(),
                        parent.getWidth() - parent.getPaddingRight(), bottom);
            } else {
                // Horizontal mode mirrors the vertical case: the divider fills the gap at the
                // right edge and spans the padded height.
                int right = mBounds.right + Math.round(child.getTranslationX());
                mDivider.setBounds(right - mDivider.getIntrinsicWidth(), parent.getPaddingTop(),
                        right, parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(canvas);
        }
    }
}
