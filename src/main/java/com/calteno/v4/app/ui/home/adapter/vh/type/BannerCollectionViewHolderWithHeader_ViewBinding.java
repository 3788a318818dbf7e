/*
 * Binds the three header views of a banner-collection holder and clears them on unbind. Subclass
 * bindings call this constructor first and this unbind last, so the header fields are set before
 * and cleared after the subclass's own views.
 */
package com.calteno.v4.app.ui.home.adapter.vh.type;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;

public class BannerCollectionViewHolderWithHeader_ViewBinding implements Unbinder {
  private BannerCollectionViewHolderWithHeader target;

  public BannerCollectionViewHolderWithHeader_ViewBinding(BannerCollectionViewHolderWithHeader target,
      View source) {
    this.target = target;

    // Each id must exist in source with the stated view type, or the lookup throws and names the
    // field.
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.llHeader, "field 'llHeader'", LinearLayout.class);
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tvHeaderTitle, "field 'tvHeaderTitle'", FWTextView.class);
    target.tvHeaderContent = Utils.findRequiredViewAsType(source, R.id.tvHeaderContent, "field 'tvHeaderContent'", FWTextView.class);
  }

  @Override
  public void unbind() {
    BannerCollectionViewHolderWithHeader target = this.target;
    // Subclass unbind methods check their own target first, so a repeated unbind normally fails
    // there before reaching this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llHeader = null;
    target.tvHeaderTitle = null;
    target.tvHeaderContent = null;
  }
}
