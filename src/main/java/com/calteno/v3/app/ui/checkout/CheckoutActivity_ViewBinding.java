/*
 * Binds the checkout screen's views to CheckoutActivity fields and routes its clicks to the
 * activity's handler methods through Butter Knife's Utils lookups. The constructor runs once
 * against a view tree. Each required view is found by id and cast to the field's type, and seven
 * clickable views get debouncing listeners that call back into the activity. Those seven views are
 * also kept in fields here so unbind can detach their listeners later. unbind may run only once,
 * after binding: it nulls every activity field, removes the listeners, then lets the base class
 * clear its own bindings.
 */
package com.calteno.v3.app.ui.checkout;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWEditText;
import com.calteno.app.ui.FWTextView;
import com.calteno.v3.app.base.BaseActivity_ViewBinding;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.viewpagerindicator.CirclePageIndicator;

public class CheckoutActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity being bound. It is set in the constructor and nulled by unbind, which treats that
   * null as its already-unbound marker.
   */
  private CheckoutActivity target;

  /**
   * Views that carry click listeners are held here as well as in the activity. unbind nulls the
   * activity's fields first, and these references still let it reach the views afterwards. The
   * same holds for the six fields below.
   */
  private View mCheckoutNowView;

  private View mSamsungPayView;

  private View mPromotionCodeApplyView;

  private View mPromotionViewDetailView;

  private View mPointCancelView;

  /**
   * The close-pickup and Google Pay views have no matching activity field, so these two fields are
   * the only references the binding keeps to them.
   */
  private View mCloseTopPickupView;

  private View mGooglePayView;

  public CheckoutActivity_ViewBinding(CheckoutActivity target) {
    // Uses the window's decor view as the root, so every id below is searched across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  public CheckoutActivity_ViewBinding(final CheckoutActivity target, View source) {
    // The base binding binds its own fields from the same source view before this class binds any
    // of its own.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup fails when the id is missing from the tree or the view has a different
    // type. The quoted description is the text the library uses to name the field in that failure.
    target.mTotal = Utils.findRequiredViewAsType(source, R.id.mp_checkout_total, "field 'mTotal'", FWTextView.class);
    target.mShipping = Utils.findRequiredViewAsType(source, R.id.mp_checkout_shipping, "field 'mShipping'", FWTextView.class);
    target.mSubTotal = Utils.findRequiredViewAsType(source, R.id.mp_checkout_subtotal, "field 'mSubTotal'", FWTextView.class);
    target.totals_container = Utils.findRequiredViewAsType(source, R.id.totals_container, "field 'totals_container'", LinearLayout.class);
    // A view that is both a field and a click target is looked up once as a plain View and then
    // cast. That single lookup serves the activity field, the stored reference and the listener.
    view = Utils.findRequiredView(source, R.id.mp_checkout_now, "field 'mCheckoutNow' and method 'onPlaceOrder'");
    target.mCheckoutNow = Utils.castView(view, R.id.mp_checkout_now, "field 'mCheckoutNow'", FWTextView.class);
    mCheckoutNowView = view;
    // The debouncing listener collapses rapid repeated clicks, so a quick double tap on the order
    // button calls onPlaceOrder only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlaceOrder();
      }
    });
    target.rlGooglePay = Utils.findRequiredViewAsType(source, R.id.rlGooglePay, "field 'rlGooglePay'", RelativeLayout.class);
    target.rlSamsungPay = Utils.findRequiredViewAsType(source, R.id.rlSamsungPay, "field 'rlSamsungPay'", RelativeLayout.class);
    target.addressViewPager = Utils.findRequiredViewAsType(source, R.id.address_card_vp, "field 'addressViewPager'", ViewPager.class);
    target.addressCirclePageIndicator = Utils.findRequiredViewAsType(source, R.id.address_card_vp_indicator, "field 'addressCirclePageIndicator'", CirclePageIndicator.class);
    target.creditCardViewPager = Utils.findRequiredViewAsType(source, R.id.credit_card_vp, "field 'creditCardViewPager'", ViewPager.class);
    target.creditCardCirclePageIndicator = Utils.findRequiredViewAsType(source, R.id.credit_card_vp_indicator, "field 'creditCardCirclePageIndicator'", CirclePageIndicator.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", CircleProgressBar.class);
    view = Utils.findRequiredView(source, R.id.ivSamsungPay, "field 'ivSamsungPay' and method 'onSamsungPayButtonClick'");
    target.ivSamsungPay = Utils.castView(view, R.id.ivSamsungPay, "field 'ivSamsungPay'", ImageView.class);
    mSamsungPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSamsungPayButtonClick();
      }
    });
    target.llDiscount = Utils.findRequiredViewAsType(source, R.id.llDiscount, "field 'llDiscount'", LinearLayout.class);
    target.rlTopPickup = Utils.findRequiredViewAsType(source, R.id.rlTopPickup, "field 'rlTopPickup'", RelativeLayout.class);
    target.tvTopPickupText1 = Utils.findRequiredViewAsType(source, R.id.tvTopPickupText1, "field 'tvTopPickupText1'", FWTextView.class);
    target.tvTopPickupText2 = Utils.findRequiredViewAsType(source, R.id.tvTopPickupText2, "field 'tvTopPickupText2'", FWTextView.class);
    target.llScrollPickup = Utils.findRequiredViewAsType(source, R.id.llScrollPickup, "field 'llScrollPickup'", LinearLayout.class);
    target.tvScrollPickupText1 = Utils.findRequiredViewAsType(source, R.id.tvScrollPickupText1, "field 'tvScrollPickupText1'", FWTextView.class);
    target.tvScrollPickupText2 = Utils.findRequiredViewAsType(source, R.id.tvScrollPickupText2, "field 'tvScrollPickupText2'", FWTextView.class);
    target.llPromotionBox = Utils.findRequiredViewAsType(source, R.id.llPromotionBox, "field 'llPromotionBox'", LinearLayout.class);
    target.edtPromotionCode = Utils.findRequiredViewAsType(source, R.id.edtPromotionCode, "field 'edtPromotionCode'", FWEditText.class);
    view = Utils.findRequiredView(source, R.id.tvPromotionCodeApply, "field 'tvPromotionCodeApply' and method 'onApplyPromotionClick'");
    target.tvPromotionCodeApply = Utils.castView(view, R.id.tvPromotionCodeApply, "field 'tvPromotionCodeApply'", FWTextView.class);
    mPromotionCodeApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApplyPromotionClick();
      }
    });
    target.llPromotion = Utils.findRequiredViewAsType(source, R.id.llPromotion, "field 'llPromotion'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvPromotionViewDetail, "field 'tvPromotionViewDetail' and method 'onPromotionViewDetailClick'");
    target.tvPromotionViewDetail = Utils.castView(view, R.id.tvPromotionViewDetail, "field 'tvPromotionViewDetail'", FWTextView.class);
    mPromotionViewDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPromotionViewDetailClick();
      }
    });
    target.tvPromotionAmount = Utils.findRequiredViewAsType(source, R.id.tvPromotionAmount, "field 'tvPromotionAmount'", FWTextView.class);
    target.llPoint = Utils.findRequiredViewAsType(source, R.id.llPoint, "field 'llPoint'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvPointCancel, "field 'tvPointCancel' and method 'onPointCancelClick'");
    target.tvPointCancel = Utils.castView(view, R.id.tvPointCancel, "field 'tvPointCancel'", FWTextView.class);
    mPointCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPointCancelClick();
      }
    });
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tvPoint, "field 'tvPoint'", FWTextView.class);
    target.wvTreePay = Utils.findRequiredViewAsType(source, R.id.wvTreePay, "field 'wvTreePay'", WebView.class);
    // This view is bound only for its click. The description names just the method, and no
    // activity field receives the view.
    view = Utils.findRequiredView(source, R.id.ivCloseTopPickup, "method 'onCloseTopPickupClick'");
    mCloseTopPickupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseTopPickupClick();
      }
    });
    // Like the close button above, this view is bound only to forward its click to
    // onGooglePayClick.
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
    CheckoutActivity target = this.target;
    // A second call throws instead of passing silently, because the first call already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to the views of the layout that was
    // bound.
    target.mTotal = null;
    target.mShipping = null;
    target.mSubTotal = null;
    target.totals_container = null;
    target.mCheckoutNow = null;
    target.rlGooglePay = null;
    target.rlSamsungPay = null;
    target.addressViewPager = null;
    target.addressCirclePageIndicator = null;
    target.creditCardViewPager = null;
    target.creditCardCirclePageIndicator = null;
    target.progressbar = null;
    target.ivSamsungPay = null;
    target.llDiscount = null;
    target.rlTopPickup = null;
    target.tvTopPickupText1 = null;
    target.tvTopPickupText2 = null;
    target.llScrollPickup = null;
    target.tvScrollPickupText1 = null;
    target.tvScrollPickupText2 = null;
    target.llPromotionBox = null;
    target.edtPromotionCode = null;
    target.tvPromotionCodeApply = null;
    target.llPromotion = null;
    target.tvPromotionViewDetail = null;
    target.tvPromotionAmount = null;
    target.llPoint = null;
    target.tvPointCancel = null;
    target.tvPoint = null;
    target.wvTreePay = null;

    // Each anonymous listener captures target. Clearing the listeners on the held views stops
    // those views from keeping the activity reachable.
    mCheckoutNowView.setOnClickListener(null);
    mCheckoutNowView = null;
    mSamsungPayView.setOnClickListener(null);
    mSamsungPayView = null;
    mPromotionCodeApplyView.setOnClickListener(null);
    mPromotionCodeApplyView = null;
    mPromotionViewDetailView.setOnClickListener(null);
    mPromotionViewDetailView = null;
    mPointCancelView.setOnClickListener(null);
    mPointCancelView = null;
    mCloseTopPickupView.setOnClickListener(null);
    mCloseTopPickupView = null;
    mGooglePayView.setOnClickListener(null);
    mGooglePayView = null;

    // Base class cleanup runs last, after this class has cleared its own fields and listeners.
    super.unbind();
  }
}
