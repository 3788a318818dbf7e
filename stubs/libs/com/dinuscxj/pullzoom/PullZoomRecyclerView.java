// Stand-in for the pull-to-zoom list: a RecyclerView whose header grows and zooms its image while pulled down at the top.
package com.dinuscxj.pullzoom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public class PullZoomRecyclerView extends FrameLayout {
    private final RecyclerView mRecyclerView;
    private View mZoomView;
    private ViewGroup mHeaderContainer;
    private int mHeaderHeight;
    private float mLastY;
    private boolean mZooming;

    public PullZoomRecyclerView(Context context) {
        this(context, null);
    }

    public PullZoomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setZoomView(View zoomView) {
        mZoomView = zoomView;
    }

    public void setHeaderContainer(ViewGroup headerContainer) {
        mHeaderContainer = headerContainer;
        mHeaderHeight = 0;
    }

    private boolean atTop() {
        return mHeaderContainer != null && !mRecyclerView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastY = ev.getY();
            mZooming = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() > mLastY && atTop()) {
            if (mHeaderHeight == 0) mHeaderHeight = mHeaderContainer.getHeight();
            mZooming = mHeaderHeight > 0;
        }
        return mZooming;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mZooming) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setHeaderHeight(mHeaderHeight + (int) Math.max(0, (ev.getY() - mLastY) / 2));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mZooming = false;
                ValueAnimator back = ValueAnimator.ofInt(mHeaderContainer.getLayoutParams().height, mHeaderHeight);
                back.addUpdateListener(a -> setHeaderHeight((int) a.getAnimatedValue()));
                back.setDuration(200);
                back.start();
                return true;
            default:
                return true;
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = mHeaderContainer.getLayoutParams();
        params.height = height;
        mHeaderContainer.setLayoutParams(params);
        if (mZoomView != null) {
            float scale = (float) height / mHeaderHeight;
            mZoomView.setPivotY(0);
            mZoomView.setScaleX(scale);
            mZoomView.setScaleY(scale);
        }
    }
}
