/*
 * Stores the editable text field and the fill-status icon of one address-form row into a
 * ShippingAddressViewHolder, and clears them on unbind. The row's own root view is the search
 * root, so each row finds its own views even though every row uses the same child ids.
 */
package com.calteno.v2.app.activity.checkout;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.CaltenoImageView;
import com.rengwuxian.materialedittext.MaterialEditText;

public class MarketPlaceShippingAddressActivity$ShippingAddressViewHolder_ViewBinding implements Unbinder {
  private MarketPlaceShippingAddressActivity.ShippingAddressViewHolder target;

  /**
   * source is the row's root, not the window, which keeps identical ids in different rows from
   * clashing.
   */
  public MarketPlaceShippingAddressActivity$ShippingAddressViewHolder_ViewBinding(MarketPlaceShippingAddressActivity.ShippingAddressViewHolder target,
      View source) {
    this.target = target;

    target.mEditTextField = Utils.findRequiredViewAsType(source, R.id.mp_materialTextView, "field 'mEditTextField'", MaterialEditText.class);
    target.mFilled = Utils.findRequiredViewAsType(source, R.id.mp_materialTextViewFillCheckBox, "field 'mFilled'", CaltenoImageView.class);
  }

  @Override
  public void unbind() {
    MarketPlaceShippingAddressActivity.ShippingAddressViewHolder target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditTextField = null;
    target.mFilled = null;
  }
}
