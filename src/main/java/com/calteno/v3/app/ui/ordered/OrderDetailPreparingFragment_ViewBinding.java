/*
 * Binds the img and txt fields of the status fragment after the base bindings and nulls them on
 * unbind; findRequiredViewAsType throws when either view is missing or has another type.
 */
package com.calteno.v3.app.ui.ordered;

import android.view.View;

import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWSquareImageView;
import com.calteno.app.ui.FWTextView;
import com.calteno.v3.app.base.BaseFragment_ViewBinding;

public class OrderDetailPreparingFragment_ViewBinding extends BaseFragment_ViewBinding {
  private OrderDetailPreparingFragment target;

  public OrderDetailPreparingFragment_ViewBinding(OrderDetailPreparingFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", FWSquareImageView.class);
    target.txt = Utils.findRequiredViewAsType(source, R.id.txt, "field 'txt'", FWTextView.class);
  }

  @Override
  public void unbind() {
    OrderDetailPreparingFragment target = this.target;
    // A second unbind throws, because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.txt = null;

    super.unbind();
  }
}
