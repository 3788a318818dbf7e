/*
 * Wires the five views of a suggested-friend row into its holder's fields and later clears them.
 * The constructor looks up each view by id in the source view and casts it to the field's type.
 * unbind nulls the same five fields and drops the holder reference, so each binding can be unbound
 * once.
 */
package com.calteno.v4.app.ui.home.adapter.vh;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWCircleImageView;
import com.calteno.app.ui.FWTextView;

public class SuggestFriendViewHolder_ViewBinding implements Unbinder {
  private SuggestFriendViewHolder target;

  public SuggestFriendViewHolder_ViewBinding(SuggestFriendViewHolder target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing from source or the view is not of the given
    // class, naming the field in the message, so the layout must contain all five ids.
    target.mUserImg = Utils.findRequiredViewAsType(source, R.id.ivUserProfile, "field 'mUserImg'", FWCircleImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'mUserName'", FWTextView.class);
    target.mDisplayName = Utils.findRequiredViewAsType(source, R.id.tvDisplayName, "field 'mDisplayName'", FWTextView.class);
    target.llFollow = Utils.findRequiredViewAsType(source, R.id.llFollow, "field 'llFollow'", LinearLayout.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tvFollow, "field 'tvFollow'", FWTextView.class);
  }

  @Override
  public void unbind() {
    SuggestFriendViewHolder target = this.target;
    // Target was nulled by the first call, so a second unbind throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserImg = null;
    target.mUserName = null;
    target.mDisplayName = null;
    target.llFollow = null;
    target.tvFollow = null;
  }
}
