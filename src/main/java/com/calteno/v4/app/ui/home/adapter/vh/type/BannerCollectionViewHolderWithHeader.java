/*
 * Holder for banner-collection rows that have a header: a container with title and content texts.
 * Subclasses fill these views in their own bind, and the matching _ViewBinding class sets the
 * fields.
 */
package com.calteno.v4.app.ui.home.adapter.vh.type;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;
import com.calteno.model.app.BannerCollection;
import com.calteno.v3.app.base.adapter.BaseViewHolder;

public class BannerCollectionViewHolderWithHeader extends BaseViewHolder<BannerCollection> {

    @BindView(R.id.llHeader)
    LinearLayout llHeader;
    @BindView(R.id.tvHeaderTitle)
    FWTextView tvHeaderTitle;
    @BindView(R.id.tvHeaderContent)
    FWTextView tvHeaderContent;

    public BannerCollectionViewHolderWithHeader(View itemView) {
        super(itemView);
    }
}
