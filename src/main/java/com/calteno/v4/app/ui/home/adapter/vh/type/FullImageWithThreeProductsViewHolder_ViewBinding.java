/*
 * Binds the banner image, product grid, shop-all text and grid container of the three-product
 * banner holder on top of the header binding. It also attaches debounced click listeners to the
 * image, button and header that call the holder's onClick. The superclass constructor runs first,
 * so llHeader is already set when its listener is added. unbind clears this class's fields and
 * listeners before handing off to the superclass for the header fields.
 */
package com.calteno.v4.app.ui.home.adapter.vh.type;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.DynamicHeightImageView;
import com.calteno.app.ui.FWTextView;

public class FullImageWithThreeProductsViewHolder_ViewBinding extends BannerCollectionViewHolderWithHeader_ViewBinding {
  /**
   * Separate from the superclass's private target. Both refer to the same holder, and each unbind
   * clears its own copy.
   */
  private FullImageWithThreeProductsViewHolder target;

  private View bannerImgClickView;

  private View shopAllClickView;

  private View llHeaderClickView;

  public FullImageWithThreeProductsViewHolder_ViewBinding(
      final FullImageWithThreeProductsViewHolder target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The view is found once and used for both the field and the listener. The message names both,
    // so a missing id reports everything that needed it.
    view = Utils.findRequiredView(source, R.id.banner_img, "field 'mBannerImg' and method 'onClick'");
    target.mBannerImg = Utils.castView(view, R.id.banner_img, "field 'mBannerImg'", DynamicHeightImageView.class);
    bannerImgClickView = view;
    // A DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvShopAll, "field 'tvShopAll' and method 'onClick'");
    target.tvShopAll = Utils.castView(view, R.id.tvShopAll, "field 'tvShopAll'", FWTextView.class);
    shopAllClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.rlProductGrid = Utils.findRequiredViewAsType(source, R.id.rlProductGrid, "field 'rlProductGrid'", RelativeLayout.class);
    // Only a listener is attached here, because the llHeader field was set by the superclass
    // constructor.
    view = Utils.findRequiredView(source, R.id.llHeader, "method 'onClick'");
    llHeaderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    FullImageWithThreeProductsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A repeated unbind throws here, before super.unbind is reached.
    this.target = null;

    target.mBannerImg = null;
    target.mRecyclerView = null;
    target.tvShopAll = null;
    target.rlProductGrid = null;

    // The anonymous listeners capture target, so they are detached before the view references are
    // dropped, and the views no longer keep the holder reachable.
    bannerImgClickView.setOnClickListener(null);
    bannerImgClickView = null;
    shopAllClickView.setOnClickListener(null);
    shopAllClickView = null;
    llHeaderClickView.setOnClickListener(null);
    llHeaderClickView = null;

    // Runs last and clears the header fields through the superclass's own target.
    super.unbind();
  }
}
