/*
 * Shows one filter option row, with its name and a checkbox image chosen from the option's
 * selected flag.
 */
package com.calteno.v3.app.ui.productsearch.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;
import com.calteno.v3.app.base.adapter.BaseViewHolder;
import com.calteno.v3.app.ui.productsearch.FilterFragment;

public class FilterItemViewHolder extends BaseViewHolder<FilterFragment.FilterOption> {

    @BindView(R.id.textView)
    FWTextView textView;
    @BindView(R.id.checkboxImageView)
    ImageView checkboxImageView;

    public FilterItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(FilterFragment.FilterOption model, int position) {
        // Both views are rewritten on every bind, so a recycled holder never keeps the previous
        // option's text or checked state.
        textView.setText(model.name);
        checkboxImageView.setImageResource(model.isSelected ? R.drawable.v4_checkbox_active : R.drawable.v4_checkbox);
    }

}
