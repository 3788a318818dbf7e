/*
 * Binds BasketFragment's views and click handlers from its layout, on top of what the parent class
 * binds, and clears them on unbind. Every lookup is required, so a layout missing any of these ids
 * fails when the fragment binds. Checkout is reachable from two views, the checkout button and the
 * right bottom text. The left bottom text runs partial checkout.
 */
package com.calteno.v3.app.ui.home;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;
import com.calteno.v3.app.base.BaseToolBarWithRecycleViewFragment_ViewBinding;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

public class BasketFragment_ViewBinding extends BaseToolBarWithRecycleViewFragment_ViewBinding {
  private BasketFragment target;

  /**
   * A view that carries a listener, kept so unbind can clear it.
   */
  private View view7f090081;

  private View view7f0901d6;

  private View view7f090119;

  private View view7f0902b5;

  public BasketFragment_ViewBinding(final BasketFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Required fields: a missing view, or one of another type, throws IllegalStateException naming
    // the field.
    target.tvSubTotal = Utils.findRequiredViewAsType(source, R.id.tvSubTotal, "field 'tvSubTotal'", FWTextView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", CircleProgressBar.class);
    target.totalTextView = Utils.findRequiredViewAsType(source, R.id.totalTextView, "field 'totalTextView'", FWTextView.class);
    target.shippingFeeTextView = Utils.findRequiredViewAsType(source, R.id.shippingFeeTextView, "field 'shippingFeeTextView'", FWTextView.class);
    target.subtotalTextView = Utils.findRequiredViewAsType(source, R.id.subtotalTextView, "field 'subtotalTextView'", FWTextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", FWTextView.class);
    target.totalsContainer = Utils.findRequiredViewAsType(source, R.id.totalsContainer, "field 'totalsContainer'", LinearLayout.class);
    target.llEmptyCart = Utils.findRequiredViewAsType(source, R.id.llEmptyCart, "field 'llEmptyCart'", LinearLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", FWTextView.class);
    // The tvGoToShopping field takes the view with id mp_cart_item_go_to_shopping; the view with
    // id tvGoToShopping is a different one, bound below only for its click.
    target.tvGoToShopping = Utils.findRequiredViewAsType(source, R.id.mp_cart_item_go_to_shopping, "field 'tvGoToShopping'", FWTextView.class);
    target.tvItTimeToShopping = Utils.findRequiredViewAsType(source, R.id.tvItTimeToShopping, "field 'tvItTimeToShopping'", FWTextView.class);
    // Field and click on one view: it is looked up once, cast to FWTextView for the field and kept
    // for the listener.
    view = Utils.findRequiredView(source, R.id.checkoutButton, "field 'checkoutButton' and method 'checkout'");
    target.checkoutButton = Utils.castView(view, R.id.checkoutButton, "field 'checkoutButton'", FWTextView.class);
    view7f090081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkout();
      }
    });
    // The two bottom views give a second pair of actions: partial checkout on the left, full
    // checkout on the right.
    view = Utils.findRequiredView(source, R.id.leftBottomTextView, "field 'leftBottomTextView' and method 'partialCheckout'");
    target.leftBottomTextView = Utils.castView(view, R.id.leftBottomTextView, "field 'leftBottomTextView'", FWTextView.class);
    view7f090119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.partialCheckout();
      }
    });
    view = Utils.findRequiredView(source, R.id.rightBottomTextView, "field 'rightBottomTextView' and method 'checkout'");
    target.rightBottomTextView = Utils.castView(view, R.id.rightBottomTextView, "field 'rightBottomTextView'", FWTextView.class);
    view7f0901d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkout();
      }
    });
    target.doubleBottomButtonsView = Utils.findRequiredViewAsType(source, R.id.doubleBottomButtonsView, "field 'doubleBottomButtonsView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvGoToShopping, "method 'onBackToShoppingClick'");
    view7f0902b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackToShoppingClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be nulled first; a second unbind finds null and throws.
    BasketFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to its views while the fragment object lives on.
    target.tvSubTotal = null;
    target.progressbar = null;
    target.totalTextView = null;
    target.shippingFeeTextView = null;
    target.subtotalTextView = null;
    target.tvTotal = null;
    target.totalsContainer = null;
    target.llEmptyCart = null;
    target.tvEmpty = null;
    target.tvGoToShopping = null;
    target.tvItTimeToShopping = null;
    target.checkoutButton = null;
    target.leftBottomTextView = null;
    target.rightBottomTextView = null;
    target.doubleBottomButtonsView = null;

    // These views were required at bind time, so none can be null here.
    view7f090081.setOnClickListener(null);
    view7f090081 = null;
    view7f090119.setOnClickListener(null);
    view7f090119 = null;
    view7f0901d6.setOnClickListener(null);
    view7f0901d6 = null;
    view7f0902b5.setOnClickListener(null);
    view7f0902b5 = null;

    // The parent's fields are cleared last.
    super.unbind();
  }
}
