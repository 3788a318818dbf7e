/*
 * Draws a coloured bar of fixed thickness between neighbouring items of a linear list, configured
 * through Builder. getItemOffsets reserves room for the bar unless overlay is set. onDraw and
 * onDrawOver both share drawDividers, which paints under the items or over them depending on
 * overlay. The bar is skipped after the last adapter item, and in horizontal mode also after an
 * item that reaches the content's right edge.
 */
package com.calteno.v3.app.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A coloured bar between neighbouring items: between items side by side for HORIZONTAL, between
 * rows for VERTICAL. With overlay the bar is painted over the items' edges and takes no room;
 * without it the items are moved apart to make room for it.
 */
public class InsetDivider extends RecyclerView.ItemDecoration {

    /**
     * Compared only with LinearLayoutManager.HORIZONTAL; any other value is treated as vertical.
     */
    private final int mOrientation;
    /**
     * Thickness of the bar in pixels, measured along the list direction: the width in horizontal
     * mode, the height in vertical mode.
     */
    private final int mDividerHeight;
    private final boolean mOverlay;
    private final Paint mPaint = new Paint();

    private InsetDivider(Builder builder) {
        mOrientation = builder.orientation;
        mDividerHeight = builder.dividerHeight;
        mOverlay = builder.overlay;
        mPaint.setColor(builder.color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // An overlay bar takes no room, and the last item never gets a bar, so both get empty
        // offsets.
        if (mOverlay || parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            outRect.setEmpty();
        } else if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, mDividerHeight, 0);
        } else {
            outRect.set(0, 0, 0, mDividerHeight);
        }
    }

    /**
     * Drawn beneath the item views, into the gaps that getItemOffsets opened.
     */
    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!mOverlay) {
            drawDividers(canvas, parent);
        }
    }

    /**
     * Drawn on top of the item views, since overlay leaves no gap to draw into.
     */
    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mOverlay) {
            drawDividers(canvas, parent);
        }
    }

    private void drawDividers(Canvas canvas, RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // With no adapter the value is -1, so the last-item check below skips no child.
        int lastPosition = parent.getAdapter() == null ? -1 : parent.getAdapter().getItemCount() - 1;
        int contentRight = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // No bar after the last item, nor after the last item of a row.
            if (parent.getChildAdapterPosition(child) == lastPosition) {
                continue;
            }
            if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                // The decorated right edge includes the item's offsets; reaching the content edge
                // means the item ends its row.
                if (layoutManager.getDecoratedRight(child) >= contentRight) {
                    continue;
                }
                // Over the items the bar is centred on the shared edge.
                float left = mOverlay ? child.getRight() - mDividerHeight / 2f : child.getRight();
                canvas.drawRect(left, child.getTop(), left + mDividerHeight, child.getBottom(), mPaint);
            } else {
                // Same placement rule along the vertical axis, using the child's bottom edge.
                float top = mOverlay ? child.getBottom() - mDividerHeight / 2f : child.getBottom();
                canvas.drawRect(child.getLeft(), top, child.getRight(), top + mDividerHeight, mPaint);
            }
        }
    }

    /**
     * Defaults are vertical, 1 pixel thick and no overlay; color stays 0, which is fully
     * transparent, until color is called.
     */
    public static class Builder {
        private int orientation = LinearLayoutManager.VERTICAL;
        private int dividerHeight = 1;
        private int color;
        private boolean overlay;

        public Builder(Context context) {
        }

        public Builder orientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder dividerHeight(int dividerHeight) {
            this.dividerHeight = dividerHeight;
            return this;
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder overlay(boolean overlay) {
            this.overlay = overlay;
            return this;
        }

        public InsetDivider build() {
            return new InsetDivider(this);
        }
    }
}
