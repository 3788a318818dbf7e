/*
 * Binds the marketplace list screen's views to MarketplaceVoidListActivity fields and wires four
 * click targets, using the same Butter Knife pattern as the checkout binding. The constructor
 * looks up each required view by id and casts it. Clickable views get debouncing listeners and are
 * kept here for later cleanup. unbind is allowed once: it nulls the activity's fields, detaches
 * the four listeners and then runs the base cleanup.
 */
package com.calteno.v3.app.ui.checkout;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;
import com.calteno.v3.app.base.BaseActivity_ViewBinding;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

public class MarketplaceVoidListActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null between construction and unbind; a null value means the bindings were already
   * cleared.
   */
  private MarketplaceVoidListActivity target;

  /**
   * These four views are held so unbind can remove their listeners after the activity's fields are
   * nulled.
   */
  private View mGoToShoppingView;

  private View mCheckoutNowView;

  private View mSamsungPayView;

  private View mGooglePayView;

  public MarketplaceVoidListActivity_ViewBinding(MarketplaceVoidListActivity target) {
    // Binds against the decor view, so ids are resolved across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public MarketplaceVoidListActivity_ViewBinding(final MarketplaceVoidListActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
    target.mTotal = Utils.findRequiredViewAsType(source, R.id.mp_checkout_total, "field 'mTotal'", FWTextView.class);
    target.mShipping = Utils.findRequiredViewAsType(source, R.id.mp_checkout_shipping, "field 'mShipping'", FWTextView.class);
    target.mSubTotal = Utils.findRequiredViewAsType(source, R.id.mp_checkout_subtotal, "field 'mSubTotal'", FWTextView.class);
    target.totals_container = Utils.findRequiredViewAsType(source, R.id.totals_container, "field 'totals_container'", LinearLayout.class);
    // The go-to-shopping view calls the activity's onBackPressed, so tapping it behaves the same
    // as the system back action.
    view = Utils.findRequiredView(source, R.id.mp_cart_item_go_to_shopping, "field 'mp_cart_item_go_to_shopping' and method 'onBackPressed'");
    target.mp_cart_item_go_to_shopping = Utils.castView(view, R.id.mp_cart_item_go_to_shopping, "field 'mp_cart_item_go_to_shopping'", FWTextView.class);
    mGoToShoppingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    target.tvErrorMessage = Utils.findRequiredViewAsType(source, R.id.tvErrorMessage, "field 'tvErrorMessage'", FWTextView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", CircleProgressBar.class);
    target.llDiscount = Utils.findRequiredViewAsType(source, R.id.llDiscount, "field 'llDiscount'", LinearLayout.class);
    target.llPromotion = Utils.findRequiredViewAsType(source, R.id.llPromotion, "field 'llPromotion'", LinearLayout.class);
    // Unlike on the checkout screen, the promotion-detail and point-cancel views are bound here
    // only as fields, with no click handlers.
    target.tvPromotionViewDetail = Utils.findRequiredViewAsType(source, R.id.tvPromotionViewDetail, "field 'tvPromotionViewDetail'", FWTextView.class);
    target.tvPromotionAmount = Utils.findRequiredViewAsType(source, R.id.tvPromotionAmount, "field 'tvPromotionAmount'", FWTextView.class);
    target.llPoint = Utils.findRequiredViewAsType(source, R.id.llPoint, "field 'llPoint'", LinearLayout.class);
    target.tvPointCancel = Utils.findRequiredViewAsType(source, R.id.tvPointCancel, "field 'tvPointCancel'", FWTextView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tvPoint, "field 'tvPoint'", FWTextView.class);
    // The checkout, Samsung Pay and Google Pay views are bound only for their clicks, and the
    // activity gets no field for them.
    view = Utils.findRequiredView(source, R.id.mp_checkout_now, "method 'checkoutNow'");
    mCheckoutNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkoutNow();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSamsungPay, "method 'onSamsungPayButtonClick'");
    mSamsungPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSamsungPayButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.googlepay_button, "method 'onGooglePayClick'");
    mGooglePayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGooglePayClick();
      }
    });
  }

  @Override
  public void unbind() {
    MarketplaceVoidListActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.mTotal = null;
    target.mShipping = null;
    target.mSubTotal = null;
    target.totals_container = null;
    target.mp_cart_item_go_to_shopping = null;
    target.tvErrorMessage = null;
    target.progressbar = null;
    target.llDiscount = null;
    target.llPromotion = null;
    target.tvPromotionViewDetail = null;
    target.tvPromotionAmount = null;
    target.llPoint = null;
    target.tvPointCancel = null;
    target.tvPoint = null;

    // Removing the listeners ends the views' hold on the activity that the anonymous listeners
    // capture.
    mGoToShoppingView.setOnClickListener(null);
    mGoToShoppingView = null;
    mCheckoutNowView.setOnClickListener(null);
    mCheckoutNowView = null;
    mSamsungPayView.setOnClickListener(null);
    mSamsungPayView = null;
    mGooglePayView.setOnClickListener(null);
    mGooglePayView = null;

    // Base bindings are cleared after this class's own.
    super.unbind();
  }
}
