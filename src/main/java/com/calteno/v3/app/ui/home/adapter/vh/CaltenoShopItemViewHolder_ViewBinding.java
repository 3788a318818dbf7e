/*
 * Binds the shop item holder's image, which is required, and its caption, which is optional, from
 * the item view. unbind() clears both fields and throws if it is called a second time.
 */
package com.calteno.v3.app.ui.home.adapter.vh;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWSquareImageView;
import com.calteno.app.ui.FWTextView;

public class CaltenoShopItemViewHolder_ViewBinding implements Unbinder {
  private CaltenoShopItemViewHolder target;

  public CaltenoShopItemViewHolder_ViewBinding(CaltenoShopItemViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.img, "field 'image'", FWSquareImageView.class);
    // The optional lookup returns null instead of throwing when the id is absent.
    target.txt = Utils.findOptionalViewAsType(source, R.id.txt, "field 'txt'", FWTextView.class);
  }

  @Override
  public void unbind() {
    CaltenoShopItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.txt = null;
  }
}
