/*
 * Links the seven @BindView fields of a LookSuggestDetailViewHolder to views in the source layout
 * and releases them again. The constructor looks each field up by id with its expected class, so
 * every id must exist in the inflated card. unbind clears the target reference first, then nulls
 * each field.
 */
package com.calteno.v4.app.ui.home.adapter.vh;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.DynamicHeightImageView;
import com.calteno.app.ui.FWCircleImageView;
import com.calteno.app.ui.FWTextView;

public class LookSuggestDetailViewHolder_ViewBinding implements Unbinder {
  private LookSuggestDetailViewHolder target;

  public LookSuggestDetailViewHolder_ViewBinding(LookSuggestDetailViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming its field if the id is absent or holds
    // another class, so a layout that drops one of these ids fails as soon as the binder is built.
    target.mUserImg = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'mUserImg'", FWCircleImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tvInfluencersName, "field 'mUserName'", FWTextView.class);
    target.mMainItemImg = Utils.findRequiredViewAsType(source, R.id.ivFullItem, "field 'mMainItemImg'", DynamicHeightImageView.class);
    target.mLike = Utils.findRequiredViewAsType(source, R.id.ivLike, "field 'mLike'", ImageView.class);
    target.mPostMsg = Utils.findRequiredViewAsType(source, R.id.tvUserMsg, "field 'mPostMsg'", FWTextView.class);
    target.rvItem = Utils.findRequiredViewAsType(source, R.id.rvItemList, "field 'rvItem'", RecyclerView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tvFollow, "field 'tvFollow'", FWTextView.class);
  }

  @Override
  public void unbind() {
    LookSuggestDetailViewHolder target = this.target;
    // Called a second time, unbind throws because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserImg = null;
    target.mUserName = null;
    target.mMainItemImg = null;
    target.mLike = null;
    target.mPostMsg = null;
    target.rvItem = null;
    target.tvFollow = null;
  }
}
