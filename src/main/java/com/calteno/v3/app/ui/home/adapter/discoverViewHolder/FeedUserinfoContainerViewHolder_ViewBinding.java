/*
 * Connects each header view of FeedUserinfoContainerViewHolder to its field after the parent
 * binding has run, and on unbind clears them before passing on to the parent. All seven lookups
 * are required, so an item layout missing any of these ids, or holding a view of another type
 * there, fails when the binding is constructed.
 */
package com.calteno.v3.app.ui.home.adapter.discoverViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWCircleImageView;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.ui.CaltenoImageView;

public class FeedUserinfoContainerViewHolder_ViewBinding extends ContentTextViewHolder_ViewBinding {
  private FeedUserinfoContainerViewHolder target;

  public FeedUserinfoContainerViewHolder_ViewBinding(FeedUserinfoContainerViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.mUserInfoContainer = Utils.findRequiredViewAsType(source, R.id._user_info_container, "field 'mUserInfoContainer'", LinearLayout.class);
    target.mUserImg = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'mUserImg'", FWCircleImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", FWTextView.class);
    target.mFollowButton = Utils.findRequiredViewAsType(source, R.id.followbutton, "field 'mFollowButton'", FWTextView.class);
    target.mUserPostDel = Utils.findRequiredViewAsType(source, R.id.user_post_del, "field 'mUserPostDel'", ImageView.class);
    target.user_ranking = Utils.findRequiredViewAsType(source, R.id.user_ranking, "field 'user_ranking'", CaltenoImageView.class);
    target.mUserReport = Utils.findRequiredViewAsType(source, R.id.user_report, "field 'mUserReport'", ImageView.class);
  }

  @Override
  public void unbind() {
    FeedUserinfoContainerViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled before super.unbind, so the parent's fields are cleared last.
    target.mUserInfoContainer = null;
    target.mUserImg = null;
    target.mUserName = null;
    target.mFollowButton = null;
    target.mUserPostDel = null;
    target.user_ranking = null;
    target.mUserReport = null;

    super.unbind();
  }
}
