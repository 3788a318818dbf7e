/*
 * Butter Knife binding for a search-result row: the constructor finds every subview the adapter
 * toggles (text fields, layout groups, the official-store badge, the circular image and the two
 * divider lines) and assigns each to the holder. unbind clears all of them.
 */
package com.calteno.v3.app.ui.keywordsearch.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWCircleImageView;
import com.calteno.app.ui.FWTextView;

public class SearchKeywordSearchResultAdapter$SearchResultViewHolder_ViewBinding implements Unbinder {
  private SearchKeywordSearchResultAdapter.SearchResultViewHolder target;

  public SearchKeywordSearchResultAdapter$SearchResultViewHolder_ViewBinding(SearchKeywordSearchResultAdapter.SearchResultViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from the inflated row or the view has
    // another type, so the layout must contain all twelve ids.
    target.txt1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'txt1'", TextView.class);
    target.txt2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'txt2'", TextView.class);
    target.llNormal = Utils.findRequiredViewAsType(source, R.id.llNormal, "field 'llNormal'", LinearLayout.class);
    target.llSearhKeyword = Utils.findRequiredViewAsType(source, R.id.llSearhKeyword, "field 'llSearhKeyword'", LinearLayout.class);
    target.searchTextField = Utils.findRequiredViewAsType(source, R.id.searchTextField, "field 'searchTextField'", FWTextView.class);
    target.tvOfficalStore = Utils.findRequiredViewAsType(source, R.id.tvOfficalStore, "field 'tvOfficalStore'", FWTextView.class);
    target.ivOfficalStore = Utils.findRequiredViewAsType(source, R.id.ivOfficalStore, "field 'ivOfficalStore'", ImageView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", FWCircleImageView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.llTitle, "field 'llTitle'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", FWTextView.class);
    // The divider lines are only shown or hidden, so they are bound as plain views with no type
    // check.
    target.vBottomLine = Utils.findRequiredView(source, R.id.vBottomLine, "field 'vBottomLine'");
    target.vTopLine = Utils.findRequiredView(source, R.id.vTopLine, "field 'vTopLine'");
  }

  @Override
  public void unbind() {
    SearchKeywordSearchResultAdapter.SearchResultViewHolder target = this.target;
    // The binding can be released once; a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt1 = null;
    target.txt2 = null;
    target.llNormal = null;
    target.llSearhKeyword = null;
    target.searchTextField = null;
    target.tvOfficalStore = null;
    target.ivOfficalStore = null;
    target.img = null;
    target.llTitle = null;
    target.tvTitle = null;
    target.vBottomLine = null;
    target.vTopLine = null;
  }
}
