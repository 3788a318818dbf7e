/*
 * Connects a row's label and its toggle switch to the holder's fields, failing if either view is
 * missing or of another type. unbind() may run only once; the target is cleared first, so a
 * repeated call throws instead of touching a released holder.
 */
package com.calteno.v3.app.ui.checkout;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;

public class PaymentMethodActivity$ShippingAddressViewHolder_switch_ViewBinding implements Unbinder {
  private PaymentMethodActivity.ShippingAddressViewHolder_switch target;

  public PaymentMethodActivity$ShippingAddressViewHolder_switch_ViewBinding(
      PaymentMethodActivity.ShippingAddressViewHolder_switch target, View source) {
    this.target = target;

    target.mEditTextField = Utils.findRequiredViewAsType(source, R.id.mp_materialTextView, "field 'mEditTextField'", FWTextView.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.mp_switch, "field 'mSwitch'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    PaymentMethodActivity.ShippingAddressViewHolder_switch target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditTextField = null;
    target.mSwitch = null;
  }
}
