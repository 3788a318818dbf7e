/*
 * Gives a RecyclerView grid even gaps between its cells. getItemOffsets reads the column count,
 * the child's column and its row from a GridLayoutManager. With any other layout manager it uses
 * one column and takes the adapter position as the row. From those three numbers it derives the
 * left, right and top insets.
 */
package com.calteno.v3.app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap of the given width between the columns and between the rows of a grid, none at its
 * outer edges. Any other layout manager counts as a one-column grid.
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public GridSpaceItemDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int spanCount = 1;
        int spanIndex = 0;
        int position = parent.getChildAdapterPosition(view);
        int row = position;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) layoutManager;
            spanCount = grid.getSpanCount();
            spanIndex = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            row = grid.getSpanSizeLookup().getSpanGroupIndex(position, spanCount);
        }
        // Each column gives up the same share of the gaps, so all columns stay equally wide.
        outRect.left = spanIndex * mSpace / spanCount;
        // Example with space 12 and 3 columns: column 0 gets left 0 and right 8, column 1 gets 4
        // and 4, column 2 gets 8 and 0. Each column loses 8 in total, and every inner gap adds up
        // to 12.
        outRect.right = mSpace - (spanIndex + 1) * mSpace / spanCount;
        // Only rows after the first get a top gap, so nothing is added above the grid.
        outRect.top = row > 0 ? mSpace : 0;
        outRect.bottom = 0;
    }
}
