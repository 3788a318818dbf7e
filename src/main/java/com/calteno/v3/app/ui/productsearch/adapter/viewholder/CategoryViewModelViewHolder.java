/*
 * Renders one category row: the name is indented two spaces per depth level for up to three
 * levels, a selected category with children gets a heavier font, and the checkbox shows the
 * selected state but appears only for categories without children.
 */
package com.calteno.v3.app.ui.productsearch.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.app.ui.CustomFontHelper;
import com.calteno.v3.app.base.adapter.BaseViewHolder;
import com.calteno.v3.app.viewmodel.CategoryViewModel;

public class CategoryViewModelViewHolder extends BaseViewHolder<CategoryViewModel> {

    @BindView(R.id.textView)
    TextView textView;

    @BindView(R.id.checkboxImageView)
    ImageView checkboxImageView;

    public CategoryViewModelViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(CategoryViewModel viewModel, int position) {
        String category = viewModel.getName();
        // The black-weight font marks a selected parent; any other row keeps the medium weight,
        // because a leaf's selection already shows through its checkbox.
        String font = (viewModel.isSelected() && viewModel.hasChild()) ? "Roboto-Black.ttf" : "Roboto-Medium.ttf";

        // Indent the name according to the category depth
        switch (viewModel.getCategoryType()) {
            case 1:
                category = "  " + category;
                break;
            case 2:
                category = "    " + category;
                break;
            case 3:
                category = "      " + category;
                break;
        }

        textView.setText(category);
        CustomFontHelper.setCustomFonts(textView, font);
        checkboxImageView.setImageResource(viewModel.isSelected() ? R.drawable.v4_checkbox_active : R.drawable.v4_checkbox);
        // GONE takes parent rows' checkboxes out of the layout rather than leaving an empty gap,
        // and the line runs on every bind so a recycled holder cannot keep the previous row's
        // visibility.
        checkboxImageView.setVisibility(viewModel.hasChild() ? View.GONE : View.VISIBLE);
    }

}
