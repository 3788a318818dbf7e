/*
 * Fills the ten view fields of SuggestedFriendAdapter's ViewHolder from one inflated
 * suggested-friend row and nulls them again on unbind. Each lookup goes through Butter Knife's
 * required-view check, so the row layout must hold every id used here, including all four post
 * thumbnails, with views of the stated types, or construction throws naming the field. Unbind is
 * one-shot: it drops the holder reference first, so a repeat call is rejected.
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

public class FindFriendActivity$SuggestedFriendAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FindFriendActivity.SuggestedFriendAdapter.ViewHolder target;

  public FindFriendActivity$SuggestedFriendAdapter$ViewHolder_ViewBinding(
      FindFriendActivity.SuggestedFriendAdapter.ViewHolder target, View source) {
    this.target = target;

    // These ids must stay in step with the @BindView annotations on ViewHolder; this row uses the
    // plain llFollow and tvFollow ids, while the search row uses llFollowFd and tvFollowFd.
    target.profile_pic = Utils.findRequiredViewAsType(source, R.id.profile_pic, "field 'profile_pic'", FWCircleImageView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.target_username, "field 'username'", TextView.class);
    target.target_name = Utils.findRequiredViewAsType(source, R.id.target_name, "field 'target_name'", FWTextView.class);
    target.llFollow = Utils.findRequiredViewAsType(source, R.id.llFollow, "field 'llFollow'", LinearLayout.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tvFollow, "field 'tvFollow'", FWTextView.class);
    // All four thumbnails are bound whether or not a user has that many posts; setPostImage later
    // hides the ones it does not fill.
    target.postimg_1 = Utils.findRequiredViewAsType(source, R.id.post_img1, "field 'postimg_1'", CaltenoImageView.class);
    target.postimg_2 = Utils.findRequiredViewAsType(source, R.id.post_img2, "field 'postimg_2'", CaltenoImageView.class);
    target.postimg_3 = Utils.findRequiredViewAsType(source, R.id.post_img3, "field 'postimg_3'", CaltenoImageView.class);
    target.postimg_4 = Utils.findRequiredViewAsType(source, R.id.post_img4, "field 'postimg_4'", CaltenoImageView.class);
    target.displayName = Utils.findRequiredViewAsType(source, R.id.target_display_name, "field 'displayName'", FWTextView.class);
  }

  @Override
  public void unbind() {
    FindFriendActivity.SuggestedFriendAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profile_pic = null;
    target.username = null;
    target.target_name = null;
    target.llFollow = null;
    target.tvFollow = null;
    target.postimg_1 = null;
    target.postimg_2 = null;
    target.postimg_3 = null;
    target.postimg_4 = null;
    target.displayName = null;
  }
}
