/*
 * Butter Knife binding for the rectangle banner holder. It finds the banner image, title and text
 * views in the item view and stores them on the holder. unbind nulls all three fields once; a
 * second call throws.
 */
package com.calteno.v3.app.ui.me.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.DynamicHeightImageView;
import com.calteno.app.ui.FWTextView;

public class HomeComponentRectangleAdapter$VHItem_ViewBinding implements Unbinder {
  private HomeComponentRectangleAdapter.VHItem target;

  public HomeComponentRectangleAdapter$VHItem_ViewBinding(HomeComponentRectangleAdapter.VHItem target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from the inflated layout or the view is not
    // the expected type.
    target.mBannerImg = Utils.findRequiredViewAsType(source, R.id.banner_img, "field 'mBannerImg'", DynamicHeightImageView.class);
    target.mBannerTitle = Utils.findRequiredViewAsType(source, R.id.banner_title, "field 'mBannerTitle'", FWTextView.class);
    target.mBannerText = Utils.findRequiredViewAsType(source, R.id.banner_text, "field 'mBannerText'", FWTextView.class);
  }

  @Override
  public void unbind() {
    HomeComponentRectangleAdapter.VHItem target = this.target;
    // target is set to null before the fields are cleared, so only the first unbind gets past this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBannerImg = null;
    target.mBannerTitle = null;
    target.mBannerText = null;
  }
}
