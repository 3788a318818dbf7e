/*
 * Holds an optional root view plus a main image field, and hides or shows the root; both toggles
 * do nothing when the root is null.
 */
package com.calteno.v2.app.adapter.DiscoverViewHolder;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.calteno.app.R;

public class BaseViewPost2 {
    public View mRootView;
    @BindView(R.id.mainimg)
    public ImageView mMainImage;


    public BaseViewPost2(View rootview) {
        mRootView = rootview;
    }

    public void gone() {
        if (mRootView != null) mRootView.setVisibility(View.GONE);
    }

    public void visible() {
        if (mRootView != null) mRootView.setVisibility(View.VISIBLE);
    }
}
