/*
 * Draws a press ripple for a host view that forwards its layout, touch and draw calls here. init
 * must run first, and onLayout before the first touch; otherwise mMaxRadius is still 0 and the
 * grow animates from 0 to 0, drawing nothing. A down event animates mRadius up to mMaxRadius, and
 * an up or cancel event switches to fading the paint alpha. Each start first cancels the other
 * animation through the shared mAnimator. Every animation frame invalidates the host, whose onDraw
 * then paints the circle at the current radius and alpha.
 */
package com.calteno.app.animator;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Press effect for a view: a translucent circle grows from the touch point while the finger is
 * down, then fades out when it lifts. The view calls onTouchEvent, onDraw and onLayout.
 */
public class TouchEffectAnimator {

    /**
     * Black at alpha 0x33, so Color.alpha gives 51 as the starting alpha of both animations.
     */
    private static final int EFFECT_COLOR = 0x33000000;
    private static final long GROW_DURATION = 300;
    private static final long FADE_DURATION = 200;

    private View mView;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mTouchX;
    private float mTouchY;
    private float mRadius;
    private float mMaxRadius;
    private ValueAnimator mAnimator;

    public TouchEffectAnimator() {
        mPaint.setColor(EFFECT_COLOR);
    }

    public void init(View view, AttributeSet attrs) {
        mView = view;
    }

    public void onLayout() {
        // The circle grows until it covers the whole view from any touch point.
        mMaxRadius = (float) Math.hypot(mView.getWidth(), mView.getHeight());
    }

    public void onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchX = event.getX();
                mTouchY = event.getY();
                startGrow();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startFade();
                break;
            default:
                break;
        }
    }

    public void onDraw(Canvas canvas) {
        if (mRadius > 0) {
            canvas.drawCircle(mTouchX, mTouchY, mRadius, mPaint);
        }
    }

    private void startGrow() {
        cancel();
        mPaint.setAlpha(Color.alpha(EFFECT_COLOR));
        mAnimator = ValueAnimator.ofFloat(0f, mMaxRadius);
        mAnimator.setDuration(GROW_DURATION);
        mAnimator.addUpdateListener(animation -> {
            mRadius = (float) animation.getAnimatedValue();
            mView.invalidate();
        });
        mAnimator.start();
    }

    private void startFade() {
        cancel();
        // The fade starts from the full circle even if the finger lifted mid-grow, so a quick tap
        // still covers the whole view before fading.
        mRadius = mMaxRadius;
        mAnimator = ValueAnimator.ofInt(Color.alpha(EFFECT_COLOR), 0);
        mAnimator.setDuration(FADE_DURATION);
        mAnimator.addUpdateListener(animation -> {
            int alpha = (int) animation.getAnimatedValue();
            mPaint.setAlpha(alpha);
            // At alpha 0 the radius is reset, so onDraw draws nothing until the next press.
            // startGrow restores the alpha that the fade left at 0.
            if (alpha == 0) {
                mRadius = 0;
            }
            mView.invalidate();
        });
        mAnimator.start();
    }

    private void cancel() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }
}
