/*
 * A two-image post view. Its constructor binds img_1, img_2 and the inherited main image from the
 * given view.
 */
package com.calteno.v2.app.view;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calteno.app.R;
import com.calteno.app.ui.CaltenoImageView;

public class ViewPost2_2Items extends BaseViewPost2{

    public ViewPost2_2Items(View view){
        super(view);
        ButterKnife.bind(this, view);

    }

    @BindView(R.id.img_1)
    public CaltenoImageView mImage1;

    @BindView(R.id.img_2)
    public CaltenoImageView mImage2;

}
