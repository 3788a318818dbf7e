/*
 * ButterKnife binding that adds, on top of the base fragment's bindings, debounced click listeners
 * sending the message view to onSellerClick and the right button to onRightClick. unbind clears
 * both listeners and view references before the base unbind, and calling it a second time throws
 * IllegalStateException.
 */
package com.calteno.v3.app.ui.ordered;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calteno.app.R;

public class OrderDetailFragment_ViewBinding extends OrderDetailBaseFragment_ViewBinding {
  private OrderDetailFragment target;

  private View view7f090599;

  private View view7f0905b3;

  public OrderDetailFragment_ViewBinding(final OrderDetailFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the string names the bound
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tvMessageSeller, "method 'onSellerClick'");
    view7f090599 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSellerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRightButton, "method 'onRightClick'");
    view7f0905b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightClick();
      }
    });
  }

  @Override
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    view7f090599.setOnClickListener(null);
    view7f090599 = null;
    view7f0905b3.setOnClickListener(null);
    view7f0905b3 = null;

    super.unbind();
  }
}
