/*
 * Holds the views of one header tab and switches the tab between its selected and unselected
 * looks. The constructor binds the annotated fields from the item view. setSelected recolours the
 * title, shows or hides the bar, and records the state in selected.
 */
package com.calteno.v4.app.ui;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;

public class V4HeaderTabItem {
    @BindView(R.id.tvTitle)
    public FWTextView tvTitle;

    @BindView(R.id.vBar)
    public View vBar;

    @BindView(R.id.vTopLine)
    public View vTopLine;

    @BindView(R.id.vBottomLine)
    public View vBottomLine;

    public boolean selected;
    public View view;

    public V4HeaderTabItem(View itemView) {
        ButterKnife.bind(this, itemView);
        this.view = itemView;
    }

    public void setSelected(boolean isSelected) {
        if (isSelected) {
            tvTitle.setTextColorRes(R.color.black);
            vBar.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setTextColorRes(R.color.default_app_grey_bg);
            // INVISIBLE rather than GONE keeps the bar's space, so the tab does not change height
            // when selection changes.
            vBar.setVisibility(View.INVISIBLE);
        }

        this.selected = isSelected;
    }
}
