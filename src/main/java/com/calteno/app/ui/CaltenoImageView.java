/*
 * Image view that loads remote images with Glide and shows a loading placeholder while a request
 * runs. The two-URL setters keep both URLs in fields. When the first load fails, they post one
 * load of the alternative URL with the same options. The single-URL setters have no alternative
 * URL: they reuse the loading image as the error image and cross-fade to the result. Every setter
 * starts a request only while isAttached() reports a parent, so a call made before the view is
 * added to a layout loads nothing and has to be repeated. Only setImageUrl(String) records its URL
 * for getCurrentUrl().
 */
package com.calteno.app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calteno.app.R;

public class CaltenoImageView extends ImageView {

    /**
     * Primary URL of the latest two-URL call; the first request is built from it when that call is
     * made.
     */
    private String mFirstImage;
    /**
     * Fallback URL, read inside the failure callback when that callback runs rather than when the
     * request starts. A newer two-URL call made before the failure therefore changes which
     * fallback is loaded.
     */
    private String mAltImage;

    /**
     * Set only by setImageUrl(String), and only when a request is actually issued; it stays null
     * until then.
     */
    private String currentUrl;

    public CaltenoImageView(Context context) {
        super(context);
    }

    public CaltenoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CaltenoImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Kept in step with window attachment by onAttachedToWindow and onDetachedFromWindow; the load
     * methods decide through isAttached(), which tests for a parent instead.
     */
    boolean isAttached = false;

    /**
     * 无特殊说明centerCrop
     */
    public void setImageUrl(String url, String altUrl, boolean centerCrop) {
        // Both URLs are stored before the attach check, so they are kept even when nothing is
        // loaded.
        mFirstImage = url;
        mAltImage = altUrl;
        // With centerCrop the two-argument overload repeats these assignments and does the
        // loading; otherwise the fit-centre path below runs, and only when attached.
        if (centerCrop) {
            setImageUrl(mFirstImage, mAltImage);
        } else if (isAttached()) {

            RequestOptions options = new RequestOptions()
                    .fitCenter()
                    .dontTransform()
                    .placeholder(R.drawable.img_loading);

            // The target puts the drawable on the view in super.onResourceReady; a failure starts
            // the single fallback below.
            Glide.with(getContext()).load(mFirstImage).apply(options).into(new DrawableImageViewTarget(this) {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    super.onResourceReady(resource, transition);
                    // Inside the anonymous target, this names the target, so getSelf() is how the
                    // callback reaches the view.
                    getSelf().setImageDrawable(resource);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // The fallback load uses the same options and has no failure handler, so a
                    // failed alternative leaves whatever error state Glide shows. It is posted so
                    // it starts outside the failure callback of the first request.
                    getSelf().post(() -> Glide.with(getContext()).load(mAltImage).apply(options).into(new DrawableImageViewTarget(getSelf()){
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            super.onResourceReady(resource, transition);
                            getSelf().setImageDrawable(resource);
                        }
                    }));
                }
            });
        }
    }

    /**
     * Centre-crop variant of the two-URL load: it tries url first, and if Glide reports a failure
     * it posts one load of altUrl with the same options. A failure of altUrl ends the chain there.
     */
    public void setImageUrl(String url, String altUrl) {

        mFirstImage = url;
        mAltImage = altUrl;

        //centerCrop
        if (isAttached()) {
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .dontTransform()
                    .placeholder(R.drawable.img_loading);

            Glide.with(getContext()).load(mFirstImage).apply(options).into(new DrawableImageViewTarget(this) {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    super.onResourceReady(resource, transition);
                    getSelf().setImageDrawable(resource);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);

                    // new Handler() binds to the looper of the calling thread. Glide delivers
                    // target callbacks on the main thread, so the fallback runs there after the
                    // current callback returns.
                    Handler handler = new Handler();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // mAltImage is read when the runnable runs, so it reflects the latest
                            // two-URL call.
                            Glide.with(getContext()).load(mAltImage).apply(options).into(new DrawableImageViewTarget(getSelf()) {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    super.onResourceReady(resource, transition);
                                    getSelf().setImageDrawable(resource);
                                }
                            });
                        }
                    });

                }
            });
        }

    }

    /**
     * Loads url with fitCenter, falling back to altUrl if it fails.
     */
    public void setImageUrlFitCenter(String url, String altUrl) {
        // Unlike setImageUrl(String, String), the URLs are stored only inside the attach check, so
        // a call on a view without a parent leaves the previous pair in place.
        if (isAttached()) {
            mFirstImage = url;
            mAltImage = altUrl;

            RequestOptions options = new RequestOptions()
                    .fitCenter()
                    .dontTransform()
                    .placeholder(R.drawable.img_loading);

            Glide.with(getContext()).load(mFirstImage).apply(options).into(new DrawableImageViewTarget(this) {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    super.onResourceReady(resource, transition);
                    getSelf().setImageDrawable(resource);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // Posted through the view's own message queue; the fallback target has no
                    // failure handler, so each call retries at most once.
                    getSelf().post(() -> Glide.with(getContext()).load(mAltImage).apply(options).into(new DrawableImageViewTarget(getSelf()){
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            super.onResourceReady(resource, transition);
                            getSelf().setImageDrawable(resource);
                        }
                    }));
                }
            });
        }
    }

    public void setImageUrlFitCenter(String url) {
        if (isAttached()) {
            // The loading image doubles as the error image, so a failed load keeps showing it.
            RequestOptions options = new RequestOptions()
                    .fitCenter()
                    .dontTransform()
                    .placeholder(R.drawable.img_loading)
                    .error(R.drawable.img_loading);

            // The cross-fade animates from the placeholder to the loaded image.
            Glide.with(getContext()).
                    load(url).transition(DrawableTransitionOptions.withCrossFade()).apply(options).into(new DrawableImageViewTarget(this) {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    super.onResourceReady(resource, transition);
                    getSelf().setImageDrawable(resource);
                }
            });
        }
    }

    /**
     * Sets URL of the image that should be loaded into this view.
     * View自attached后才开始渲染图片
     */
    @SuppressWarnings("deprecation")
    public void setImageUrl(String url) {
        // A null URL is ignored, so the view keeps what it showed before and currentUrl is
        // unchanged.
        if (isAttached() && url != null) {
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .dontTransform()
                    .placeholder(R.drawable.img_loading)
                    .error(R.drawable.img_loading);

            Glide.with(getContext()).
                    load(url).transition(DrawableTransitionOptions.withCrossFade()).apply(options).into(new DrawableImageViewTarget(this) {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    super.onResourceReady(resource, transition);
                    getSelf().setImageDrawable(resource);
                }
            });

            // Recorded when the request is issued, before it completes, so getCurrentUrl() can
            // name a URL whose load later fails.
            currentUrl = url;
        }
    }

    /**
     * Returns whether the view has a parent; images are only requested then.
     *
     * @return {@code false} if the view has no parent, {@code true} otherwise
     */
    protected boolean isAttached() {
        // Having a parent counts as attached: a view that was added to a layout not yet in a
        // window already passes this check.
        return getParent() != null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttached = false;
    }

    /**
     * @return the last URL requested through setImageUrl(String)
     */
    public String getCurrentUrl(){
        return currentUrl;
    }

    /**
     * Lets the anonymous Glide targets and runnables refer to this view, because this inside them
     * names the inner object.
     */
    protected ImageView getSelf(){
        return this;
    }
}
