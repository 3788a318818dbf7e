/*
 * Binds the order fragment's search box on top of the views bound by the base toolbar-and-list
 * binding, and clears it again on unbind.
 */
package com.calteno.v3.app.ui.customerorder;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWEditText;
import com.calteno.v3.app.base.BaseToolBarWithRecycleViewFragment_ViewBinding;

public class MarketPlaceCustomerOrderFragment_ViewBinding extends BaseToolBarWithRecycleViewFragment_ViewBinding {
  private MarketPlaceCustomerOrderFragment target;

  @UiThread
  public MarketPlaceCustomerOrderFragment_ViewBinding(MarketPlaceCustomerOrderFragment target, View source) {
    // The base binding runs first, so inherited views are set before this class's own field.
    super(target, source);

    this.target = target;

    target.searchview = Utils.findRequiredViewAsType(source, R.id.searchview, "field 'searchview'", FWEditText.class);
  }

  @Override
  public void unbind() {
    MarketPlaceCustomerOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchview = null;

    // The own field is cleared before the base binding releases the inherited views.
    super.unbind();
  }
}
