/*
 * Binds ViewDiscoverUserInfo's seven views from the source view by id and nulls them all on
 * unbind. unbind clears its target first, so a second call throws IllegalStateException instead of
 * running twice.
 */
package com.calteno.v2.app.adapter.DiscoverViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWCircleImageView;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.ui.CaltenoImageView;

public class ViewDiscoverUserInfo_ViewBinding implements Unbinder {
  private ViewDiscoverUserInfo target;

  public ViewDiscoverUserInfo_ViewBinding(ViewDiscoverUserInfo target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so the layout must
    // contain all seven ids with these classes; the quoted field name is used in that error.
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
    ViewDiscoverUserInfo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder's view fields are null, so calling bindView or clear on it would throw
    // a NullPointerException.
    target.mUserInfoContainer = null;
    target.mUserImg = null;
    target.mUserName = null;
    target.mFollowButton = null;
    target.mUserPostDel = null;
    target.user_ranking = null;
    target.mUserReport = null;
  }
}
