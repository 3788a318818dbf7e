/*
 * Looks up the banner row's image, text and title views in the source view and assigns them to the
 * holder. unbind drops its own reference to the holder and clears those three fields.
 */
package com.calteno.v3.app.ui.home.adapter.discoverViewHolder;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.DynamicHeightImageView;
import com.calteno.app.ui.FWTextView;

public class FeedDiscoverBannerViewHolder_ViewBinding implements Unbinder {
  private FeedDiscoverBannerViewHolder target;

  @UiThread
  public FeedDiscoverBannerViewHolder_ViewBinding(FeedDiscoverBannerViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or names a view of another type.
    target.mBannerImage = Utils.findRequiredViewAsType(source, R.id.banner_img, "field 'mBannerImage'", DynamicHeightImageView.class);
    target.mBannerText = Utils.findRequiredViewAsType(source, R.id.banner_text, "field 'mBannerText'", FWTextView.class);
    target.mBannerTitle = Utils.findRequiredViewAsType(source, R.id.banner_title, "field 'mBannerTitle'", FWTextView.class);
  }

  @Override
  public void unbind() {
    FeedDiscoverBannerViewHolder target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBannerImage = null;
    target.mBannerText = null;
    target.mBannerTitle = null;
  }
}
