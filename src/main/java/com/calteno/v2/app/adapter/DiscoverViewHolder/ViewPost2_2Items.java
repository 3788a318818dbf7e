/*
 * View holder for a post layout with two images; super runs the BaseViewPost2 setup, then
 * ButterKnife.bind fills mImage1 and mImage2 from img_1 and img_2.
 */
package com.calteno.v2.app.adapter.DiscoverViewHolder;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calteno.app.R;
import com.calteno.app.ui.CaltenoImageView;

public class ViewPost2_2Items extends BaseViewPost2 {

    @BindView(R.id.img_1)
    public CaltenoImageView mImage1;

    @BindView(R.id.img_2)
    public CaltenoImageView mImage2;

    public ViewPost2_2Items(View rootView) {
        super(rootView);
        ButterKnife.bind(this, rootView);
    }
}
