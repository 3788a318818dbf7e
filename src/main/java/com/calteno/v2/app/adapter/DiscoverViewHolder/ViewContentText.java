/*
 * Fills the caption text of a post row. It uses the description when one is present; otherwise it
 * shows a fixed line for post type "10" or a line naming the category.
 */
package com.calteno.v2.app.adapter.DiscoverViewHolder;

import android.content.Context;
import android.text.Html;
import android.view.View;

import butterknife.BindView;

import com.facebook.R;
import com.calteno.app.models.APIModel;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.utils.common.StringUtils;

public class ViewContentText extends BaseFeedViewItems {
    @BindView(butterknife.R.id.title)
    FWTextView mTitle;

    @BindView(R.id.content)
    FWTextView mContent;

    public ViewContentText(View itemView) {
        super(itemView);
    }

    @Override
    public void clear() {
        mTitle.setVisibility(View.GONE);
        mContent.setVisibility(View.GONE);
    }

    @Override
    public void bindView(Context context, APIModel.CaltenoEshopPostItem item) {
        if (!StringUtils.isNullOrEmpty(item.description)) {
            mContent.setText(Html.fromHtml(item.description));
        } else {
            // Throws if calteno_post_type is null, since only the description is null-checked.
            if (item.calteno_post_type.equalsIgnoreCase("10")) {
                mContent.setText(Html.fromHtml("goxipped these items."));
            } else if (StringUtils.isNullOrEmpty(item.goxipcat)) {
                // Writes back into the item, so later readers of goxipcat see an empty string
                // instead of null.
                item.goxipcat = "";
                mContent.setText("");
            } else {
                // Category "Shoes" gives "has goxipped for" followed by Shoes in bold.
                mContent.setText(Html.fromHtml("has goxipped for <b>" + item.goxipcat + "</b>"));
            }
        }
        mContent.setVisibility(View.VISIBLE);
        on();
    }
}
