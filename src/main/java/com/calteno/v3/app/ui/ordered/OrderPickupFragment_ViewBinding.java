/*
 * Links the pickup order screen's message control to its fragment. The constructor lets the parent
 * binding attach its views first, then finds the required view and sends debounced clicks to
 * onMessage. unbind undoes this in the reverse order.
 */
package com.calteno.v3.app.ui.ordered;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calteno.app.R;

public class OrderPickupFragment_ViewBinding extends OrderDetailBaseFragment_ViewBinding {
  private OrderPickupFragment target;

  private View view2131297689;

  public OrderPickupFragment_ViewBinding(final OrderPickupFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvMessageSeller, "method 'onMessage'");
    view2131297689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMessage();
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled on the first call, so a second unbind throws instead of clearing views
    // twice.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131297689.setOnClickListener(null);
    view2131297689 = null;

    super.unbind();
  }
}
