/*
 * Stores the shipping-address screen's toolbar container and label, its progress bar and its
 * country text view into the activity. Clicks on the country view are sent to onCityClick. The
 * one-argument constructor searches the window's decor view. unbind sets those fields back to null
 * and removes the click listener. It keeps its own reference to the country view so the listener
 * can still be removed after the activity's field is cleared.
 */
package com.calteno.v2.app.activity.checkout;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

public class MarketPlaceShippingAddressActivity_ViewBinding implements Unbinder {
  private MarketPlaceShippingAddressActivity target;

  private View cityView;

  public MarketPlaceShippingAddressActivity_ViewBinding(MarketPlaceShippingAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MarketPlaceShippingAddressActivity_ViewBinding(final MarketPlaceShippingAddressActivity target, View source) {
    this.target = target;

    View view;
    target.mRightContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_custom_menu_container, "field 'mRightContainer'", LinearLayout.class);
    target.mRightContainerTxt = Utils.findRequiredViewAsType(source, R.id.toolbar_custom_menu_container_txt, "field 'mRightContainerTxt'", FWTextView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", CircleProgressBar.class);
    // One lookup serves both the field and the click method, so the view is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.mp_city_textview, "field 'cityTextView' and method 'onCityClick'");
    target.cityTextView = Utils.castView(view, R.id.mp_city_textview, "field 'cityTextView'", FWTextView.class);
    cityView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so one burst of taps calls onCityClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCityClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MarketPlaceShippingAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRightContainer = null;
    target.mRightContainerTxt = null;
    target.progressbar = null;
    target.cityTextView = null;

    // The listener is removed through cityView, since the activity's cityTextView was already set
    // to null above.
    cityView.setOnClickListener(null);
    cityView = null;
  }
}
