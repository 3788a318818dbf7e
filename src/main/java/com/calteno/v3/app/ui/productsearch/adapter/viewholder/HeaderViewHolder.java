/*
 * Shows a section header row that holds only the title of a search filter.
 */
package com.calteno.v3.app.ui.productsearch.adapter.viewholder;

import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;
import com.calteno.v3.app.base.adapter.BaseViewHolder;
import com.calteno.v3.app.model.local.SearchFilter;

public class HeaderViewHolder extends BaseViewHolder<SearchFilter> {

    @Nullable
    @BindView(R.id.titleTextView)
    FWTextView titleTextView;

    public HeaderViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(SearchFilter model, int position) {
        // Only the title is read from the filter; its selected options and selection state are not
        // shown in a header.
        titleTextView.setText(model.getTitle());
    }

}
