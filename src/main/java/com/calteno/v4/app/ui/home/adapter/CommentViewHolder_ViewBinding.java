/*
 * Looks up the avatar, name and message views of a comment row and stores them on the holder, then
 * sets all three back to null on unbind.
 */
package com.calteno.v4.app.ui.home.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWCircleImageView;
import com.calteno.app.ui.FWTextView;

public class CommentViewHolder_ViewBinding implements Unbinder {
  private CommentViewHolder target;

  public CommentViewHolder_ViewBinding(CommentViewHolder target, View source) {
    this.target = target;

    // Each lookup is required, so a row layout missing any of the three ids or using another view
    // type fails when the holder is bound.
    target.image = Utils.findRequiredViewAsType(source, R.id.ivUser, "field 'image'", FWCircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", FWTextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", FWTextView.class);
  }

  @Override
  public void unbind() {
    CommentViewHolder target = this.target;
    // Unbinding twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.tvUserName = null;
    target.tvMsg = null;
  }
}
