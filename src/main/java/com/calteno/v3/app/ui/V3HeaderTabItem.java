/*
 * Holds one header tab's views, bound with ButterKnife from the given root, and switches the title
 * colour and bar between selected and unselected looks; performClick forwards a click to the root
 * view.
 */
package com.calteno.v3.app.ui;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;

public class V3HeaderTabItem {
    public int resStringId;

    public View view;

    public boolean selected;

    public V3HeaderTabItem(View v) {
        ButterKnife.bind(this, v);
        view = v;
    }

    @BindView(R.id.tvTitle)
    public FWTextView tvTitle;

    @BindView(R.id.vBar)
    public View vBar;

    @BindView(R.id.vTopLine)
    public View vTopLine;

    @BindView(R.id.vBottomLine)
    public View vBottomLine;

    /**
     * Uses INVISIBLE rather than GONE, so the bar keeps its space and the tab layout does not
     * shift when toggled.
     */
    public void setSelected(boolean selected) {
        if(selected){
            tvTitle.setTextColorRes(R.color.v3_color_mainColor);
            vBar.setVisibility(View.VISIBLE);
        }
        else {
            tvTitle.setTextColorRes(R.color.color_9B9B9B);
            vBar.setVisibility(View.INVISIBLE);
        }
        this.selected = selected;
    }

    public void performClick(){
        view.performClick();
    }
}
