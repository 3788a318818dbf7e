/*
 * Assigns the holder's single image field from the source view when constructed and clears it on
 * unbind. The target is nulled before the field, so unbinding twice throws IllegalStateException.
 */
package com.calteno.v4.app.ui.home.adapter.vh;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.CaltenoImageView;

public class LookSuggestListViewHolder_ViewBinding implements Unbinder {
  private LookSuggestListViewHolder target;

  public LookSuggestListViewHolder_ViewBinding(LookSuggestListViewHolder target, View source) {
    this.target = target;

    target.ivDisplayMain = Utils.findRequiredViewAsType(source, R.id.ivInfluencer, "field 'ivDisplayMain'", CaltenoImageView.class);
  }

  @Override
  public void unbind() {
    LookSuggestListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDisplayMain = null;
  }
}
