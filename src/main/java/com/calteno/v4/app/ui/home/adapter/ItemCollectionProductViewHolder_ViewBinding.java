/*
 * Looks up the look cell's square image view as required and its text view as optional, then sets
 * both back to null on unbind.
 */
package com.calteno.v4.app.ui.home.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWSquareImageView;
import com.calteno.app.ui.FWTextView;

public class ItemCollectionProductViewHolder_ViewBinding implements Unbinder {
  private ItemCollectionProductViewHolder target;

  public ItemCollectionProductViewHolder_ViewBinding(ItemCollectionProductViewHolder target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.img, "field 'image'", FWSquareImageView.class);
    // The optional lookup leaves txt null when the row layout has no such view, and bind checks
    // for that case.
    target.txt = Utils.findOptionalViewAsType(source, R.id.txt, "field 'txt'", FWTextView.class);
  }

  @Override
  public void unbind() {
    ItemCollectionProductViewHolder target = this.target;
    // A second unbind throws, because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.txt = null;
  }
}
