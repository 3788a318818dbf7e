/*
 * Assigns the holder's single image field from the source view when constructed and clears it on
 * unbind. The target is nulled first, so a repeated unbind throws IllegalStateException.
 */
package com.calteno.v4.app.ui.home.adapter.vh;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.DynamicHeightImageView;

public class SingleItemViewHolder_ViewBinding implements Unbinder {
  private SingleItemViewHolder target;

  public SingleItemViewHolder_ViewBinding(SingleItemViewHolder target, View source) {
    this.target = target;

    target.mItemView = Utils.findRequiredViewAsType(source, R.id.ivItem, "field 'mItemView'", DynamicHeightImageView.class);
  }

  @Override
  public void unbind() {
    SingleItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemView = null;
  }
}
