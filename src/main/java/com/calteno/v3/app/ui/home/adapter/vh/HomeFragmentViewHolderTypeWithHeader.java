package com.calteno.v3.app.ui.home.adapter.vh;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;
import com.calteno.v3.app.base.adapter.BaseViewHolder;
import com.calteno.v3.app.model.v3.HomeBanner;

/**
 * Holds a header block with title and content text views for a HomeBanner row. It adds no binding
 * logic, so all bind behaviour comes from BaseViewHolder.
 */
public class HomeFragmentViewHolderTypeWithHeader extends BaseViewHolder<HomeBanner> {
    @BindView(R.id.llHeader)
    LinearLayout llHeader;
    @BindView(R.id.tvHeaderTitle)
    FWTextView tvHeaderTitle;
    @BindView(R.id.tvHeaderContent)
    FWTextView tvHeaderContent;

    public HomeFragmentViewHolderTypeWithHeader(View itemView) {
        super(itemView);
    }
}
