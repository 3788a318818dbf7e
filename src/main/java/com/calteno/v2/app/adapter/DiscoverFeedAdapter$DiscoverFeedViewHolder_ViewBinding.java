/*
 * Binds the seven view fields of a feed row holder by looking up required child views by id under
 * a given root view, and clears them again on unbind. The target reference doubles as the bound
 * state: it is set by the constructor and nulled by the first unbind.
 */
package com.calteno.v2.app.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;

public class DiscoverFeedAdapter$DiscoverFeedViewHolder_ViewBinding implements Unbinder {
  private DiscoverFeedAdapter.DiscoverFeedViewHolder target;

  /**
   * Utils.findRequiredView throws when source has no child with the id, putting the quoted field
   * name into the error message, so the layout must contain all seven ids.
   */
  public DiscoverFeedAdapter$DiscoverFeedViewHolder_ViewBinding(DiscoverFeedAdapter.DiscoverFeedViewHolder target,
      View source) {
    this.target = target;

    target.mViewLikeCommentShareView = Utils.findRequiredView(source, R.id.d_like_comment_share, "field 'mViewLikeCommentShareView'");
    target.mViewUserInfo = Utils.findRequiredView(source, R.id.d_userinfo_container, "field 'mViewUserInfo'");
    target.mViewTwoView = Utils.findRequiredView(source, R.id.d_two, "field 'mViewTwoView'");
    target.mViewThreeView = Utils.findRequiredView(source, R.id.d_three, "field 'mViewThreeView'");
    target.mViewFeedStoryView = Utils.findRequiredView(source, R.id.d_story, "field 'mViewFeedStoryView'");
    target.mViewContentTextView = Utils.findRequiredView(source, R.id.d_content_text, "field 'mViewContentTextView'");
    target.mTopWhiteBar = Utils.findRequiredView(source, R.id.discover_top_white_bar, "field 'mTopWhiteBar'");
  }

  @Override
  public void unbind() {
    DiscoverFeedAdapter.DiscoverFeedViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewLikeCommentShareView = null;
    target.mViewUserInfo = null;
    target.mViewTwoView = null;
    target.mViewThreeView = null;
    target.mViewFeedStoryView = null;
    target.mViewContentTextView = null;
    target.mTopWhiteBar = null;
  }
}
