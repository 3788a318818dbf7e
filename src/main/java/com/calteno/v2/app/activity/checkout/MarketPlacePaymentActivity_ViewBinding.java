/*
 * Stores views from the payment screen's layout into fields of the activity and clears them again.
 * The two-argument constructor finds the toolbar's right-hand container, its label and three image
 * views (visa, master, ae) inside the given root view. The one-argument form uses the window's
 * decor view as that root. unbind sets the same fields back to null and may run only once.
 */
package com.calteno.v2.app.activity.checkout;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;

public class MarketPlacePaymentActivity_ViewBinding implements Unbinder {
  private MarketPlacePaymentActivity target;

  /**
   * The whole window is the search root, so every bound view must already be in the activity's
   * content view when this runs.
   */
  public MarketPlacePaymentActivity_ViewBinding(MarketPlacePaymentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MarketPlacePaymentActivity_ViewBinding(MarketPlacePaymentActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found or the view is not of the given class; the quoted
    // text names the field in that error.
    target.mRightContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_custom_menu_container, "field 'mRightContainer'", LinearLayout.class);
    target.mRightContainerTxt = Utils.findRequiredViewAsType(source, R.id.toolbar_custom_menu_container_txt, "field 'mRightContainerTxt'", FWTextView.class);
    target.visa = Utils.findRequiredViewAsType(source, R.id.mp_visa, "field 'visa'", ImageView.class);
    target.master = Utils.findRequiredViewAsType(source, R.id.mp_master, "field 'master'", ImageView.class);
    target.ae = Utils.findRequiredViewAsType(source, R.id.mp_ae, "field 'ae'", ImageView.class);
  }

  @Override
  public void unbind() {
    MarketPlacePaymentActivity target = this.target;
    // A second unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRightContainer = null;
    target.mRightContainerTxt = null;
    target.visa = null;
    target.master = null;
    target.ae = null;
  }
}
