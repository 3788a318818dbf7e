/*
 * Shows the text line of a feed post from a DiscoverFeedModel. bind takes the first case that
 * holds: the post's own description rendered as HTML, a fixed line when calteno_post_type is "10",
 * a line with goxipcat in bold, or empty text.
 */
package com.calteno.v3.app.ui.discoverfeed.vh;

import android.text.Html;
import android.view.View;

import butterknife.BindView;

import com.facebook.R;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.utils.common.StringUtils;
import com.calteno.v3.app.base.adapter.BaseViewHolder;
import com.calteno.v3.app.model.DiscoverFeedModel;
import com.calteno.v3.app.model.CaltenoEshopPostItem;

public class ContentTextViewHolder extends BaseViewHolder<DiscoverFeedModel> {
    @BindView(R.id.content)
    FWTextView mContent;
    @BindView(butterknife.R.id.title)
    FWTextView mTitle;

    public ContentTextViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(DiscoverFeedModel forcastModel, int forcastPos) {
        super.bind(forcastModel, forcastPos);
        // A null model leaves the text from the previous bind. UGCContent and calteno_post_type are
        // dereferenced without null checks.
        if (forcastModel != null) {
            CaltenoEshopPostItem item = forcastModel.UGCContent;
            if (!StringUtils.isNullOrEmpty(item.description)) {
                mContent.setText(Html.fromHtml(item.description));
            } else {
                // The type check ignores case, and it runs only when the description is null or
                // empty.
                if (item.calteno_post_type.equalsIgnoreCase("10")) {
                    mContent.setText(Html.fromHtml("goxipped these items."));
                } else {
                    if (StringUtils.isNullOrEmpty(item.goxipcat)) {
                        // Writes "" back into the shared model item, so goxipcat is non-null
                        // afterwards for any other code that holds the same item.
                        item.goxipcat = "";
                        mContent.setText("");
                    } else {
                        // For goxipcat "Shoes", the text reads "has goxipped for" followed by
                        // Shoes in bold.
                        mContent.setText(Html.fromHtml("has goxipped for <b>" + item.goxipcat + "</b>"));
                    }
                }
            }
        }
    }
}
