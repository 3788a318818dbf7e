/*
 * Connects a card-entry row's text field and its clear icon to the holder's fields, failing at
 * once if either view is missing or of another type. unbind() nulls both fields and throws if it
 * is called a second time, because the target reference is cleared on the first call.
 */
package com.calteno.v3.app.ui.checkout;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.CaltenoImageView;
import com.rengwuxian.materialedittext.MaterialEditText;

public class PaymentMethodActivity$ShippingAddressViewHolder_ViewBinding implements Unbinder {
  private PaymentMethodActivity.ShippingAddressViewHolder target;

  public PaymentMethodActivity$ShippingAddressViewHolder_ViewBinding(
      PaymentMethodActivity.ShippingAddressViewHolder target, View source) {
    this.target = target;

    target.mEditTextField = Utils.findRequiredViewAsType(source, R.id.mp_materialTextView, "field 'mEditTextField'", MaterialEditText.class);
    target.mFilled = Utils.findRequiredViewAsType(source, R.id.mp_materialTextViewFillCheckBox, "field 'mFilled'", CaltenoImageView.class);
  }

  @Override
  public void unbind() {
    PaymentMethodActivity.ShippingAddressViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditTextField = null;
    target.mFilled = null;
  }
}
