/*
 * A three-image post view. Its constructor binds img_1 to img_3, plus the inherited main image,
 * from the given root view.
 */
package com.calteno.v2.app.view;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calteno.app.R;
import com.calteno.app.ui.CaltenoImageView;

public class ViewPost2_3Items extends BaseViewPost2 {
    public ViewPost2_3Items(View view){
        super(view);
        ButterKnife.bind(this, view);
    }

    @BindView(R.id.img_1)
    public CaltenoImageView mImage1;

    @BindView(R.id.img_2)
    public CaltenoImageView mImage2;

    @BindView(R.id.img_3)
    public CaltenoImageView mImage3;
}
