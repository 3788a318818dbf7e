/*
 * Extends the like/comment/share binding with the preview row's own views. The superclass binds
 * its fields first, then the header, triangle, banner image, grid, count, shop-all and
 * product-grid views are looked up. unbind clears those fields before handing over to the
 * superclass unbind.
 */
package com.calteno.v3.app.ui.home.adapter.discoverViewHolder;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.DynamicHeightImageView;
import com.calteno.app.ui.FWTextView;

public class FeedKOLPreviewAllViewHolder_ViewBinding extends LikeCommentShareViewHolder_ViewBinding {
  /**
   * Kept apart from the superclass's own target reference, so each level's unbind clears only its
   * own bindings.
   */
  private FeedKOLPreviewAllViewHolder target;

  @UiThread
  public FeedKOLPreviewAllViewHolder_ViewBinding(FeedKOLPreviewAllViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.llHeader = Utils.findRequiredView(source, R.id.llHeader, "field 'llHeader'");
    target.ivTrangle = Utils.findRequiredView(source, R.id.ivTrangle, "field 'ivTrangle'");
    target.mBannerImg = Utils.findRequiredViewAsType(source, R.id.banner_img, "field 'mBannerImg'", DynamicHeightImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mRecyclerView'", RecyclerView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", FWTextView.class);
    target.tvShopAll = Utils.findRequiredViewAsType(source, R.id.tvShopAll, "field 'tvShopAll'", FWTextView.class);
    target.rlProductGrid = Utils.findRequiredViewAsType(source, R.id.rlProductGrid, "field 'rlProductGrid'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FeedKOLPreviewAllViewHolder target = this.target;
    // A second call throws here, before the superclass unbind is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llHeader = null;
    target.ivTrangle = null;
    target.mBannerImg = null;
    target.mRecyclerView = null;

    target.tvCount = null;
    target.tvShopAll = null;
    target.rlProductGrid = null;
    // Runs last, after this class's fields are cleared, so the superclass can drop its own
    // bindings.
    super.unbind();
  }
}
