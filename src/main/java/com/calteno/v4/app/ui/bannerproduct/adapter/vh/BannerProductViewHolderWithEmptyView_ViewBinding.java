/*
 * Butter Knife binding for the banner holder. The constructor lets the parent binding fill the
 * inherited views, then finds the title, description and banner image in the source view and
 * assigns them to the holder. unbind clears these fields before delegating to the parent.
 */
package com.calteno.v4.app.ui.bannerproduct.adapter.vh;

import android.view.View;

import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.DynamicHeightImageView;
import com.calteno.app.ui.FWTextView;
import com.calteno.v3.app.ui.me.viewholder.ProductTypeViewHolderHeaderWithEmptyView_ViewBinding;

public class BannerProductViewHolderWithEmptyView_ViewBinding extends ProductTypeViewHolderHeaderWithEmptyView_ViewBinding {
  private BannerProductViewHolderWithEmptyView target;

  public BannerProductViewHolderWithEmptyView_ViewBinding(BannerProductViewHolderWithEmptyView target,
                                                          View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view is not of the given type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", FWTextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", FWTextView.class);
    target.mBannerImg = Utils.findRequiredViewAsType(source, R.id.banner_img, "field 'mBannerImg'", DynamicHeightImageView.class);
  }

  @Override
  public void unbind() {
    BannerProductViewHolderWithEmptyView target = this.target;
    // A second unbind fails fast because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDesc = null;
    target.mBannerImg = null;

    super.unbind();
  }
}
