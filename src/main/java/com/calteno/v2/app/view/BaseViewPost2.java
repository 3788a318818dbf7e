/*
 * Holds a post view's root and its main image. It can hide or show the root and load the main
 * image asynchronously from a URL. mMainImage is not bound here: subclasses run ButterKnife.bind,
 * and the generated binding fills the field, so setMainImage needs that done first.
 */
package com.calteno.v2.app.view;

import android.graphics.Bitmap;
import android.view.View;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calteno.app.R;
import com.calteno.app.ui.CroppedImageView;

public class BaseViewPost2 {

    public BaseViewPost2(View view){
        mRootView = view;
    }

    @BindView(R.id.mainimg)
    public CroppedImageView mMainImage;

    public View mRootView;

    public void setMainImage(String url){
        mMainImage.setAutoAspectRatio(true);
        mMainImage.setGridInnerMode(0);

        // The image view handles layout changes itself, so it is registered as its own global
        // layout listener.
        mMainImage.getViewTreeObserver().addOnGlobalLayoutListener(mMainImage);

        Glide.with(mMainImage.getContext())
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        mMainImage.setImageBitmap(resource);
                    }
                });
    }

    public void gone(){
        if(mRootView != null){
            mRootView.setVisibility(View.GONE);
        }
    }
    public void visible(){
        if(mRootView != null) {
            mRootView.setVisibility(View.VISIBLE);
        }
    }
}
