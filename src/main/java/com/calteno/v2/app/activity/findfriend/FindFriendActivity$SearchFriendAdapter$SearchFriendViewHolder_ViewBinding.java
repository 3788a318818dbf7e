/*
 * Copies the six child views that SearchFriendViewHolder needs out of one inflated search row into
 * that holder's fields, and nulls them again on unbind. The constructor does every lookup at once
 * through Butter Knife's required-view check, so a row layout missing any of these ids, or holding
 * a view of another type, fails at bind time with the quoted field name rather than later on first
 * use.
 */
package com.calteno.v2.app.activity.findfriend;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWCircleImageView;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.ui.CaltenoImageView;

public class FindFriendActivity$SearchFriendAdapter$SearchFriendViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, which is how a second unbind is detected.
   */
  private FindFriendActivity.SearchFriendAdapter.SearchFriendViewHolder target;

  public FindFriendActivity$SearchFriendAdapter$SearchFriendViewHolder_ViewBinding(
      FindFriendActivity.SearchFriendAdapter.SearchFriendViewHolder target, View source) {
    this.target = target;

    target.profile_pic = Utils.findRequiredViewAsType(source, R.id.profile_pic, "field 'profile_pic'", FWCircleImageView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.target_username, "field 'username'", TextView.class);
    target.target_name = Utils.findRequiredViewAsType(source, R.id.target_name, "field 'target_name'", FWTextView.class);
    target.llFollow = Utils.findRequiredViewAsType(source, R.id.llFollowFd, "field 'llFollow'", LinearLayout.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tvFollowFd, "field 'tvFollow'", FWTextView.class);
    target.target_user_ranking = Utils.findRequiredViewAsType(source, R.id.target_user_ranking, "field 'target_user_ranking'", CaltenoImageView.class);
  }

  @Override
  public void unbind() {
    FindFriendActivity.SearchFriendAdapter.SearchFriendViewHolder target = this.target;
    // Unbind is one-shot per binding: the reference is dropped before the fields are cleared, so a
    // repeated call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profile_pic = null;
    target.username = null;
    target.target_name = null;
    target.llFollow = null;
    target.tvFollow = null;
    target.target_user_ranking = null;
  }
}
