/*
 * Connects the fragment's annotated view fields to the views in its inflated layout and later
 * clears them. The constructor first lets BaseFragment_ViewBinding bind the base fields, then
 * looks up each id under source and assigns it to the matching field. unbind reverses this in the
 * opposite order, clearing these fields before the base class clears its own.
 */
package com.calteno.v4.app.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.DynamicHeightImageView;
import com.calteno.app.ui.FWCircleImageView;
import com.calteno.app.ui.FWTextView;
import com.calteno.v3.app.base.BaseFragment_ViewBinding;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

public class HomeLooksPreviewFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Fragment whose fields are filled; null after unbind, which marks the binding as cleared.
   */
  private HomeLooksPreviewFragment target;

  public HomeLooksPreviewFragment_ViewBinding(HomeLooksPreviewFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails with an exception if the id is missing under source or the view has
    // another type; the quoted field name goes into that error message.
    target.ivShopBanner = Utils.findRequiredViewAsType(source, R.id.ivShopBanner, "field 'ivShopBanner'", DynamicHeightImageView.class);
    target.tvShopTitle = Utils.findRequiredViewAsType(source, R.id.tvShopTitle, "field 'tvShopTitle'", FWTextView.class);
    target.rvShopItem = Utils.findRequiredViewAsType(source, R.id.rvItemList, "field 'rvShopItem'", RecyclerView.class);
    target.likeButton = Utils.findRequiredViewAsType(source, R.id.llLike, "field 'likeButton'", RelativeLayout.class);
    target.imgLike = Utils.findRequiredViewAsType(source, R.id.ivLike, "field 'imgLike'", ImageView.class);
    target.commentButton = Utils.findRequiredViewAsType(source, R.id.llComment, "field 'commentButton'", RelativeLayout.class);
    target.shareButton = Utils.findRequiredViewAsType(source, R.id.llShare, "field 'shareButton'", RelativeLayout.class);
    target.followButton = Utils.findRequiredViewAsType(source, R.id.tvFollow, "field 'followButton'", FWTextView.class);
    target.llFollow = Utils.findRequiredViewAsType(source, R.id.llFollow, "field 'llFollow'", LinearLayout.class);
    target.userMsg = Utils.findRequiredViewAsType(source, R.id.tvUserMsg, "field 'userMsg'", FWTextView.class);
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.ivUser, "field 'ivUser'", FWCircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvInfluencersName, "field 'tvUserName'", FWTextView.class);
    target.rvRelatedShop = Utils.findRequiredViewAsType(source, R.id.rvRelatedShop, "field 'rvRelatedShop'", RecyclerView.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressbar'", CircleProgressBar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, com.facebook.R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    HomeLooksPreviewFragment target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first so the binding does not keep the fragment reachable.
    this.target = null;

    target.ivShopBanner = null;
    target.tvShopTitle = null;
    target.rvShopItem = null;
    target.likeButton = null;
    target.imgLike = null;
    target.commentButton = null;
    target.shareButton = null;
    target.followButton = null;
    target.llFollow = null;
    target.userMsg = null;
    target.ivUser = null;
    target.tvUserName = null;
    target.rvRelatedShop = null;
    target.mProgressbar = null;
    target.scrollView = null;

    // The base binding is cleared last, after this class's fields.
    super.unbind();
  }
}
