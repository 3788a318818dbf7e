/*
 * Adds two things to the linear snap helper: an on/off switch, and a smooth scroller whose speed
 * is the constructor's milliseconds per inch. While the helper is off, both lookups the snap
 * helper uses report nothing, so neither a fling nor a stop after scrolling moves the list.
 * attachToRecyclerView must run before a snap so the scroller has a list to work with.
 */
package com.calteno.app.utils;

import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps a carousel to the item nearest its centre, scrolling at the given speed. While disabled
 * (during an automatic scroll) it leaves the list where it stops.
 */
public class ItemSnapHelper extends LinearSnapHelper {

    private final float mMillisPerInch;
    private boolean mEnable = true;
    private RecyclerView mRecyclerView;

    public ItemSnapHelper(float millisPerInch) {
        mMillisPerInch = millisPerInch;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        mRecyclerView = recyclerView;
        super.attachToRecyclerView(recyclerView);
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // Null means there is no view to settle onto, so the list rests where it stopped.
        return mEnable ? super.findSnapView(layoutManager) : null;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        return mEnable ? super.findTargetSnapPosition(layoutManager, velocityX, velocityY) : RecyclerView.NO_POSITION;
    }

    @Nullable
    @Override
    protected RecyclerView.SmoothScroller createScroller(RecyclerView.LayoutManager layoutManager) {
        // Without a scroll vector the scroller can't find its target, and without an attached list
        // there is no context or layout manager to use.
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider) || mRecyclerView == null) {
            return null;
        }
        return new LinearSmoothScroller(mRecyclerView.getContext()) {
            @Override
            protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
                int[] distances = calculateDistanceToFinalSnap(mRecyclerView.getLayoutManager(), targetView);
                int dx = distances[0];
                int dy = distances[1];
                int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
                // A zero time means the target is already in place, so no extra move is queued.
                if (time > 0) {
                    action.update(dx, dy, time, mDecelerateInterpolator);
                }
            }

            @Override
            protected float calculateSpeedPerPixel(@NonNull DisplayMetrics displayMetrics) {
                // Milliseconds per pixel: 100 ms per inch on a 480 dpi screen gives about 0.21 ms
                // per pixel.
                return mMillisPerInch / displayMetrics.densityDpi;
            }
        };
    }
}
