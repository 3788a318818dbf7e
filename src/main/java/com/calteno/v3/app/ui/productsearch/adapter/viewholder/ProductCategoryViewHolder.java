/*
 * Styles one category chip by its depth and selection. The top level always gets white bold text
 * on black, a selected first-level category or a selected second-level category with children gets
 * white bold text on a tinted background, and every other row falls back to black text on gray. In
 * that fallback the font is bold or medium according to the selected flag.
 */
package com.calteno.v3.app.ui.productsearch.adapter.viewholder;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.app.ui.CustomFontHelper;
import com.calteno.app.ui.FWTextView;
import com.calteno.v3.app.base.adapter.BaseViewHolder;
import com.calteno.v3.app.model.CaltenoShopCategoryItem;

public class ProductCategoryViewHolder extends BaseViewHolder<CaltenoShopCategoryItem> {
    @BindView(R.id.llContainar)
    LinearLayout llContainar;
    @BindView(R.id.txt)
    FWTextView txt;

    public ProductCategoryViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(CaltenoShopCategoryItem caltenoShopCategoryItem, int pos) {
        super.bind(caltenoShopCategoryItem, pos);
        // Concatenating with "" turns a null txt into the text "null" instead of passing null to
        // setText.
        this.txt.setText("" + caltenoShopCategoryItem.txt);
        // Depth 0 ignores selection entirely, so a top-level chip looks the same whether or not it
        // is chosen.
        if (caltenoShopCategoryItem.depth == 0) {
            CustomFontHelper.setCustomFonts(this.txt, "Roboto-Bold.ttf");
            this.txt.setTextColorRes(R.color.white);
            this.llContainar.setBackgroundResource(R.drawable.bg_topfilter_black);
        } else if (caltenoShopCategoryItem.depth == 1 && caltenoShopCategoryItem.selected) {
            CustomFontHelper.setCustomFonts(this.txt, "Roboto-Bold.ttf");
            this.txt.setTextColorRes(R.color.white);
            Drawable bg = ContextCompat.getDrawable(this.context, R.drawable.bg_topfilter_blackgray);
            // SRC_ATOP paints the tint colour over the drawable's opaque pixels, so the same
            // black-gray shape shows the depth 1 colour here and the depth 2 colour below.
            bg.setColorFilter(ContextCompat.getColor(this.context, R.color.v3_filter_color_dept1), PorterDuff.Mode.SRC_ATOP);
            this.llContainar.setBackground(bg);
        } else if (caltenoShopCategoryItem.depth == 2 && caltenoShopCategoryItem.selected) {
            // A selected bottom-level category at depth 2 takes the plain gray style and returns
            // early, skipping the tinted style below.
            if (caltenoShopCategoryItem.isBottomLevel()) {
                this.txt.setTextColorRes(R.color.black);
                this.llContainar.setBackgroundResource(R.drawable.bg_topfilter_gray);
                CustomFontHelper.setCustomFonts(this.txt, "Roboto-Bold.ttf");
                return;
            }
            CustomFontHelper.setCustomFonts(this.txt, "Roboto-Bold.ttf");
            this.txt.setTextColorRes(R.color.white);
            Drawable bg1 = ContextCompat.getDrawable(this.context, R.drawable.bg_topfilter_blackgray);
            bg1.setColorFilter(ContextCompat.getColor(this.context, R.color.v3_filter_color_dept2), PorterDuff.Mode.SRC_ATOP);
            this.llContainar.setBackground(bg1);
        } else {
            // Reached for unselected rows at depth 1 or 2 and for any row whose depth is 3 or more
            // or negative.
            this.txt.setTextColorRes(R.color.black);
            this.llContainar.setBackgroundResource(R.drawable.bg_topfilter_gray);
            if (caltenoShopCategoryItem.selected) {
                CustomFontHelper.setCustomFonts(this.txt, "Roboto-Bold.ttf");
            } else {
                CustomFontHelper.setCustomFonts(this.txt, "Roboto-Medium.ttf");
            }
        }
    }
}
