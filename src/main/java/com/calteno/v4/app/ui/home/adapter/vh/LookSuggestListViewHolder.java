/*
 * Holder for a look in a list: bind loads the look image, then sets the image's height from the
 * screen width.
 */
package com.calteno.v4.app.ui.home.adapter.vh;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.app.ui.CaltenoImageView;
import com.calteno.app.utils.ScreenUtils;
import com.calteno.model.kylo.KyloLook;
import com.calteno.v3.app.base.adapter.BaseViewHolder;

public class LookSuggestListViewHolder extends BaseViewHolder<KyloLook> {

    @BindView(R.id.ivInfluencer)
    CaltenoImageView ivDisplayMain;

    public LookSuggestListViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(KyloLook look, int position) {
        ivDisplayMain.setImageUrl(look.image);
        ViewGroup.LayoutParams imageParams = ivDisplayMain.getLayoutParams();
        // Height is 60% of the screen width truncated to int: a 1080-pixel screen gives 648, and
        // 1081 gives 648.6, which becomes 648.
        imageParams.height = (int) (ScreenUtils.getScreenWidth( itemView.getContext() ) * 0.6);
    }
}
