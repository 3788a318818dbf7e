/*
 * Puts a right inset of the given width on every item except the one at the last adapter position,
 * so gaps fall only between neighbours.
 */
package com.calteno.v3.app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap of the given width after every item of a horizontal list but the last.
 */
public class HorizontalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mHorizontalSpace;

    public HorizontalSpaceItemDecoration(int horizontalSpace) {
        mHorizontalSpace = horizontalSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // The last position is taken from state.getItemCount(), the item count of the current
        // layout pass.
        if (parent.getChildAdapterPosition(view) != state.getItemCount() - 1) {
            outRect.right = mHorizontalSpace;
        }
    }
}
