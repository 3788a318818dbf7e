/*
 * Fills a basket row holder's nine view fields from a row view and clears them on unbind. There is
 * no decor-view constructor, so the caller must pass the row itself. Each lookup throws if the id
 * is missing from the row or the view has another type. That ties the holder to a layout that
 * carries every one of these ids, including the delete button and spinner the adapter hides.
 */
package com.calteno.v2.app.activity.checkout;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.ui.CaltenoImageView;
import com.weiwangcn.betterspinner.library.BetterSpinner;

public class MarketplaceVoidProductAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MarketplaceVoidProductAdapter.ViewHolder target;

  /**
   * Writes the holder's package-private fields directly, so this class has to stay in the
   * adapter's package.
   */
  public MarketplaceVoidProductAdapter$ViewHolder_ViewBinding(MarketplaceVoidProductAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.productImageView = Utils.findRequiredViewAsType(source, R.id.productImageView, "field 'productImageView'", CaltenoImageView.class);
    target.brandNameTextView = Utils.findRequiredViewAsType(source, R.id.brandNameTextView, "field 'brandNameTextView'", FWTextView.class);
    target.productNameTextView = Utils.findRequiredViewAsType(source, R.id.productNameTextView, "field 'productNameTextView'", FWTextView.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.deleteButton, "field 'deleteButton'", ImageView.class);
    target.sizeTextView = Utils.findRequiredViewAsType(source, R.id.sizeTextView, "field 'sizeTextView'", FWTextView.class);
    target.priceTextView = Utils.findRequiredViewAsType(source, R.id.priceTextView, "field 'priceTextView'", FWTextView.class);
    target.quantityTitleTextView = Utils.findRequiredViewAsType(source, R.id.quantityTitleTextView, "field 'quantityTitleTextView'", FWTextView.class);
    target.quantityValueTextView = Utils.findRequiredViewAsType(source, R.id.quantityValueTextView, "field 'quantityValueTextView'", FWTextView.class);
    target.quantitySpinner = Utils.findRequiredViewAsType(source, R.id.quantitySpinner, "field 'quantitySpinner'", BetterSpinner.class);
  }

  @Override
  public void unbind() {
    MarketplaceVoidProductAdapter.ViewHolder target = this.target;
    // A second unbind throws because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productImageView = null;
    target.brandNameTextView = null;
    target.productNameTextView = null;
    target.deleteButton = null;
    target.sizeTextView = null;
    target.priceTextView = null;
    target.quantityTitleTextView = null;
    target.quantityValueTextView = null;
    target.quantitySpinner = null;
  }
}
