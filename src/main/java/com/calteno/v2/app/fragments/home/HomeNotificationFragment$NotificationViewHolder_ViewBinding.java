/*
 * Binds the views of one notification row to the fields of a NotificationViewHolder, and releases
 * them again. The constructor finds each required view in the inflated row by id and casts it to
 * its declared type. unbind clears the stored target first and then every field, so the holder
 * stops referencing the row's views.
 */
package com.calteno.v2.app.fragments.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWCircleImageView;
import com.calteno.app.ui.CaltenoImageView;

public class HomeNotificationFragment$NotificationViewHolder_ViewBinding implements Unbinder {
  private HomeNotificationFragment.NotificationViewHolder target;

  public HomeNotificationFragment$NotificationViewHolder_ViewBinding(
      HomeNotificationFragment.NotificationViewHolder target, View source) {
    this.target = target;

    target.profilepic = Utils.findRequiredViewAsType(source, R.id.notification_profile_pic, "field 'profilepic'", FWCircleImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.notification_txt, "field 'text'", TextView.class);
    target.mFollowButton = Utils.findRequiredViewAsType(source, R.id.notification_follow_btn, "field 'mFollowButton'", CaltenoImageView.class);
    target.notification_list_right_img = Utils.findRequiredViewAsType(source, R.id.notification_list_right_img, "field 'notification_list_right_img'", CaltenoImageView.class);
    target.notification_row = Utils.findRequiredViewAsType(source, R.id.notification_row, "field 'notification_row'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeNotificationFragment.NotificationViewHolder target = this.target;
    // Unbind is allowed only once, because target is already null on a second call and that call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profilepic = null;
    target.text = null;
    target.mFollowButton = null;
    target.notification_list_right_img = null;
    target.notification_row = null;
  }
}
