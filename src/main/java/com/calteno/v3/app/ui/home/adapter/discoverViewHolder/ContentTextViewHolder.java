/*
 * Calls the base bind first, then renders the post's message as HTML into the content text view.
 */
package com.calteno.v3.app.ui.home.adapter.discoverViewHolder;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.facebook.R;
import com.calteno.app.ui.FWTextView;
import com.calteno.v3.app.base.adapter.BaseViewHolder;
import com.calteno.v3.app.model.HomeLookPostModel;

public class ContentTextViewHolder extends BaseViewHolder<HomeLookPostModel> {
    /**
     * The title and content ids come from two different R classes. The binding class looks the
     * views up by these same ids.
     */
    @BindView(butterknife.R.id.title)
    FWTextView mTitle;
    @BindView(R.id.content)
    FWTextView mContent;
    public Context context;

    public ContentTextViewHolder(View v) {
        super(v);
        context = v.getContext();
    }

    @Override public void bind(HomeLookPostModel item, int position) {
        super.bind(item, position);

        // An empty or null message clears whatever text the recycled view last held.
        if (!TextUtils.isEmpty(item.message)){
            mContent.setText(Html.fromHtml(item.message));
        } else {
            mContent.setText("");
        }
    }
}
