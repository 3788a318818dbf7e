/*
 * Looks up the activity's four views by id under a root view, assigns them to its fields, and
 * nulls them again on unbind. The one-argument constructor uses the window's decor view as root,
 * so the content view must already be set. findRequiredViewAsType throws if an id is absent or the
 * view has another type.
 */
package com.calteno.v2.app.activity.checkout;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;

public class MarketPlaceThankyouActivity_ViewBinding implements Unbinder {
  private MarketPlaceThankyouActivity target;

  public MarketPlaceThankyouActivity_ViewBinding(MarketPlaceThankyouActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MarketPlaceThankyouActivity_ViewBinding(MarketPlaceThankyouActivity target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", FWTextView.class);
    target.tvReviewOrder = Utils.findRequiredViewAsType(source, R.id.tvReviewOrder, "field 'tvReviewOrder'", FWTextView.class);
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tvClose, "field 'tvClose'", FWTextView.class);
  }

  @Override
  public void unbind() {
    MarketPlaceThankyouActivity target = this.target;
    // target is set to null just below, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.tvContent = null;
    target.tvReviewOrder = null;
    target.tvClose = null;
  }
}
