/*
 * Stores the label and the on/off switch of a toggle row into a ShippingAddressViewHolder_switch,
 * and clears them on unbind. The id mp_materialTextView is cast to FWTextView here, while text
 * rows cast the same id to MaterialEditText. The class given must therefore match the layout of
 * this kind of row.
 */
package com.calteno.v2.app.activity.checkout;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;

public class MarketPlaceShippingAddressActivity$ShippingAddressViewHolder_switch_ViewBinding implements Unbinder {
  private MarketPlaceShippingAddressActivity.ShippingAddressViewHolder_switch target;

  public MarketPlaceShippingAddressActivity$ShippingAddressViewHolder_switch_ViewBinding(
      MarketPlaceShippingAddressActivity.ShippingAddressViewHolder_switch target, View source) {
    this.target = target;

    // Lookup is limited to this row's root view, so the shared id finds this row's label.
    target.mEditTextField = Utils.findRequiredViewAsType(source, R.id.mp_materialTextView, "field 'mEditTextField'", FWTextView.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.mp_switch, "field 'mSwitch'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    MarketPlaceShippingAddressActivity.ShippingAddressViewHolder_switch target = this.target;
    // Clearing target first makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditTextField = null;
    target.mSwitch = null;
  }
}
