/*
 * Binds three ImageViews, found by id, to PaymentMethodActivity fields with no click handling, on
 * top of the base activity binding. unbind may run only once; it nulls those fields and then
 * clears the base bindings.
 */
package com.calteno.v3.app.ui.checkout;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.v3.app.base.BaseActivity_ViewBinding;

public class PaymentMethodActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PaymentMethodActivity target;

  public PaymentMethodActivity_ViewBinding(PaymentMethodActivity target) {
    // Resolves the ids from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PaymentMethodActivity_ViewBinding(PaymentMethodActivity target, View source) {
    super(target, source);

    this.target = target;

    target.visa = Utils.findRequiredViewAsType(source, R.id.mp_visa, "field 'visa'", ImageView.class);
    target.master = Utils.findRequiredViewAsType(source, R.id.mp_master, "field 'master'", ImageView.class);
    target.ae = Utils.findRequiredViewAsType(source, R.id.mp_ae, "field 'ae'", ImageView.class);
  }

  @Override
  public void unbind() {
    PaymentMethodActivity target = this.target;
    // A second unbind throws, since the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.visa = null;
    target.master = null;
    target.ae = null;

    super.unbind();
  }
}
