/*
 * Holder for a look thumbnail: its one bound view is the image under ivInfluencer, and bind loads
 * the look's image URL into it without using position.
 */
package com.calteno.v4.app.ui.home.adapter.vh;

import android.view.View;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.app.ui.CaltenoImageView;
import com.calteno.model.kylo.KyloLook;
import com.calteno.v3.app.base.adapter.BaseViewHolder;

public class LookInfluencersViewholder extends BaseViewHolder<KyloLook> {

    @BindView(R.id.ivInfluencer)
    CaltenoImageView ivDisplayMain;

    public LookInfluencersViewholder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(KyloLook look, int position) {
        ivDisplayMain.setImageUrl(look.image);
    }
}
