/*
 * Binds the product holder's views. The image view must exist in the layout, while the text view
 * is optional and stays null when absent; unbind clears both references.
 */
package com.calteno.v3.app.ui.home.adapter.vh;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWSquareImageView;
import com.calteno.app.ui.FWTextView;

public class VaderProductViewHolder_ViewBinding implements Unbinder {
  private VaderProductViewHolder target;

  public VaderProductViewHolder_ViewBinding(VaderProductViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.img, "field 'image'", FWSquareImageView.class);
    // The optional lookup yields null instead of failing, which matches the nullable txt field.
    target.txt = Utils.findOptionalViewAsType(source, R.id.txt, "field 'txt'", FWTextView.class);
  }

  @Override
  public void unbind() {
    VaderProductViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.txt = null;
  }
}
