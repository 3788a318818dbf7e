/*
 * An ImageCropView that draws a border while selected, can take its crop aspect ratio from its own
 * size, and loads images with Glide, retrying once. It also hands touch control back and forth
 * with a parent ScrollView. Border color and stroke width are static, so every instance shares
 * them, yet each change rebuilds only this instance's paint. When a press goes down, the scroll
 * view is told not to intercept; on lift or single tap it may intercept again.
 */
package com.calteno.app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calteno.app.R;
import com.calteno.app.utils.common.AppLog;
import com.naver.android.helloyako.imagecrop.view.ImageCropView;

public class CroppedImageView extends ImageCropView implements ViewTreeObserver.OnGlobalLayoutListener {

    private boolean isAutoAspectRatio = false;
    private boolean isSetupAspectRatio = false;
    private boolean isSelected = false;

    /**
     * Holds a color resource id, not a color value, because initBorderPaint resolves it through
     * getResources().
     */
    private static int mBorderColor = android.R.color.white;
    private static float STROKE_WIDTH = 24;
    private Paint mBorderPaint;
    private static final int PADDING = 0;

    private ScrollView mRefrenceScrollView;
    private String mFastImg;
    /**
     * Checked in onDown to decide whether the parent scroll view may keep intercepting. It is
     * false by default, so a press locks the parent.
     */
    private boolean mAllowParentIntercept = false;

    public CroppedImageView(final Context context) {
        this(context, null);
    }

    public CroppedImageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CroppedImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initBorderPaint();
    }

    public void setAutoAspectRatio(boolean isAutoAspectRatio) {
        this.isAutoAspectRatio = isAutoAspectRatio;
    }

    public void setBorderWidth(float px) {
        STROKE_WIDTH = px;
        initBorderPaint();
        invalidate();
    }

    /**
     * Sets the aspect ratio once, from the first layout with a non-zero size such as 1080 by 720.
     * The flag stops later layouts from resetting it.
     */
    @Override
    public void onGlobalLayout() {
        if (isAutoAspectRatio && !isSetupAspectRatio) {
            if (getWidth() > 0 && getHeight() > 0) {
                setAspectRatio(getWidth(), getHeight());
                isSetupAspectRatio = true;
            }
        }
    }

    /**
     * Rebuilt in full on each change so a new width or color takes effect; the color is looked up
     * from the resource id in mBorderColor.
     */
    private void initBorderPaint() {
        mBorderPaint = new Paint();
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(getResources().getColor(mBorderColor));
        mBorderPaint.setStrokeWidth(STROKE_WIDTH);
    }

    @Override
    public void setSelected(boolean isSelected) {
        // This flag, not View's own selected state, drives the border in onDraw; the paint is
        // created if missing before redrawing.
        this.isSelected = isSelected;

        if (null == mBorderPaint) {
            initBorderPaint();
        }

        super.invalidate();
    }

    public void setBorderColor(final int mBorderColor) {
        CroppedImageView.mBorderColor = mBorderColor;
        initBorderPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The stroke is centered on the rectangle's edges, which sit on the view bounds, so about
        // half of STROKE_WIDTH falls outside the view.
        if (isSelected) {
            canvas.drawRect(PADDING, PADDING, (getWidth() + PADDING), (getHeight() + PADDING),
                            mBorderPaint);
        }
    }

    /**
     * The URL is kept in mFastImg so the retry reloads it; if another URL is set before the retry
     * runs, the retry loads the newer one. The placeholder shows while loading.
     */
    public void setImageUrl(String url, String cookie) {
        mFastImg = url;

        final RequestOptions options =
                new RequestOptions().centerCrop().dontTransform().placeholder(R.drawable.img_loading);

        Glide.with(getContext()).load(mFastImg).apply(options).into(new DrawableImageViewTarget(getSelf()) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                super.onResourceReady(resource, transition);
                getSelf().setImageDrawable(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // Retry the load once, posted so it starts outside the failed request's callback
                getSelf().post(() -> Glide.with(getContext()).load(mFastImg).apply(options).into(new DrawableImageViewTarget(getSelf()) {
                    // The retry target has no failure handler, so a second failure ends the
                    // attempts.
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        super.onResourceReady(resource, transition);
                        getSelf().setImageDrawable(resource);
                    }
                }));
            }
        });
    }

    /**
     * Gives the anonymous Glide targets a way to reach this view, since inside them this refers to
     * the target.
     */
    private ImageView getSelf() {
        return this;
    }

    public void setParentScrollView(ScrollView refScrollView) {
        mRefrenceScrollView = refScrollView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        AppLog.d("## On Down");

        boolean isProcessed = super.onDown(e);

        // Unless parent interception is allowed and no scale change is underway, the scroll view
        // is told not to intercept, so a drag pans the image instead of scrolling the page.
        if (mAllowParentIntercept && !isChangingScale()) {
            if (null != mRefrenceScrollView) {
                mRefrenceScrollView.requestDisallowInterceptTouchEvent(false);
            }
        } else {
            if (null != mRefrenceScrollView) {
                mRefrenceScrollView.requestDisallowInterceptTouchEvent(true);
            }
        }

        return isProcessed;
    }

    @Override
    public boolean onUp(MotionEvent e) {
        // Releases the parent on lift so the scroll view can scroll again.
        if (null != mRefrenceScrollView) {
            mRefrenceScrollView.requestDisallowInterceptTouchEvent(false);
        }

        return super.onUp(e);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // A tap releases the parent as well, the same as onUp.
        if (null != mRefrenceScrollView) {
            mRefrenceScrollView.requestDisallowInterceptTouchEvent(false);
        }

        return super.onSingleTapUp(e);
    }

}
