/*
 * Shows one sort choice: its title and a checkbox image that reflects whether that sort is
 * selected.
 */
package com.calteno.v3.app.ui.productsearch.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.v3.app.base.adapter.BaseViewHolder;
import com.calteno.v3.app.model.local.SearchFilter;

public class SortItemViewHolder extends BaseViewHolder<SearchFilter> {

    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.checkboxImageView)
    ImageView checkboxImageView;

    public SortItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(SearchFilter model, int position) {
        titleTextView.setText(model.getTitle());
        // Only the image is switched here and visibility is left as the layout sets it; both views
        // are rewritten on each bind, so recycled rows stay accurate.
        checkboxImageView.setImageResource(model.isSelected() ? R.drawable.v4_checkbox_active : R.drawable.v4_checkbox);
    }

}
