/*
 * Holder for the product list's empty state that shows a fixed warning message in black and
 * ignores any bound model.
 */
package com.calteno.v3.app.ui.common.adapter.viewholder;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;
import com.calteno.v3.app.base.adapter.BaseViewHolder;

public class ProductViewHolderEmptyView extends BaseViewHolder<String> {
    @BindView(R.id.bg_image)
    public ImageView bgImage;
    @BindView(R.id.msg)
    public FWTextView mMsg;

    public ProductViewHolderEmptyView(View itemView) {
        super(itemView);
        // mMsg is used right after super, so the views must already be bound by the time the base
        // constructor returns.
        mMsg.setText(Html.fromHtml(itemView.getContext().getString(R.string.WARNING__SORRY_WE_DO_NOT_HAVE_WHAT_YOU_ARE_LOOKING_FOR_AT_THE_MOMENT)));
        mMsg.setTextColor(itemView.getContext().getResources().getColor(R.color.black));
    }

    @Override
    public void bind(String model, int position) {
        super.bind(model, position);
        // Reapplies the same text and colour on every bind, so a recycled view is reset whatever
        // model and position arrive.
        mMsg.setText(Html.fromHtml(itemView.getContext().getString(R.string.WARNING__SORRY_WE_DO_NOT_HAVE_WHAT_YOU_ARE_LOOKING_FOR_AT_THE_MOMENT)));
        mMsg.setTextColor(itemView.getContext().getResources().getColor(R.color.black));
    }
}
