/*
 * Shows one filter type row with its title and, below it, a comma-separated summary of the options
 * currently selected for that filter. The summary is hidden when nothing is selected.
 */
package com.calteno.v3.app.ui.productsearch.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;
import com.calteno.v3.app.base.adapter.BaseViewHolder;
import com.calteno.v3.app.model.local.SearchFilter;

import java.util.ArrayList;

public class FilterTypeViewHolder extends BaseViewHolder<SearchFilter> {

    @Nullable
    @BindView(R.id.titleTextView)
    FWTextView titleTextView;
    @Nullable
    @BindView(R.id.optionsTextView)
    FWTextView optionsTextView;

    public FilterTypeViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(SearchFilter model, int position) {
        titleTextView.setText(model.getTitle());
        ArrayList<String> selectedOptions = model.getSelectedOptions();
        // Example: selected options ["Red", "Blue"] display as "Red, Blue", while an empty list
        // hides the summary with GONE so no blank line remains. Visibility is set in both branches
        // because a recycled holder may carry the previous row's state.
        if (selectedOptions.size() > 0) {
            optionsTextView.setVisibility(View.VISIBLE);
            optionsTextView.setText(TextUtils.join(", ", selectedOptions));
        } else {
            optionsTextView.setVisibility(View.GONE);
        }
    }

}
