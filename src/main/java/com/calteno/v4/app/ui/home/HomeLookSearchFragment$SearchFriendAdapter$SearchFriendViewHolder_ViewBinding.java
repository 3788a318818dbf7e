/*
 * Generated ButterKnife binding for one search result row: it looks up the row's avatar, username,
 * name and ranking views by resource id and stores them in the holder's fields. unbind nulls them
 * again. It is created when the holder's constructor calls ButterKnife.bind on a newly inflated
 * row.
 */
package com.calteno.v4.app.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWCircleImageView;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.ui.CaltenoImageView;

public class HomeLookSearchFragment$SearchFriendAdapter$SearchFriendViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null, which is how a repeated unbind is detected.
   */
  private HomeLookSearchFragment.SearchFriendAdapter.SearchFriendViewHolder target;

  public HomeLookSearchFragment$SearchFriendAdapter$SearchFriendViewHolder_ViewBinding(
      HomeLookSearchFragment.SearchFriendAdapter.SearchFriendViewHolder target, View source) {
    this.target = target;

    target.profile_pic = Utils.findRequiredViewAsType(source, R.id.profile_pic, "field 'profile_pic'", FWCircleImageView.class);
    // The field called username is bound to the view whose id is target_username.
    target.username = Utils.findRequiredViewAsType(source, R.id.target_username, "field 'username'", TextView.class);
    target.target_name = Utils.findRequiredViewAsType(source, R.id.target_name, "field 'target_name'", FWTextView.class);
    target.target_user_ranking = Utils.findRequiredViewAsType(source, R.id.target_user_ranking, "field 'target_user_ranking'", CaltenoImageView.class);
  }

  @Override
  public void unbind() {
    HomeLookSearchFragment.SearchFriendAdapter.SearchFriendViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profile_pic = null;
    target.username = null;
    target.target_name = null;
    target.target_user_ranking = null;
  }
}
