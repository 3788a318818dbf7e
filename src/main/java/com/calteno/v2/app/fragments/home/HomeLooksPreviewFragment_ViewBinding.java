/*
 * Binds HomeLooksPreviewFragment's list and share icon from the inflated layout. It also wires
 * clicks on share_fb and post_story_post to shareFacebook and postStoryNow. It keeps the clicked
 * views so unbind can detach their listeners and clear every reference it set.
 */
package com.calteno.v2.app.fragments.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calteno.app.R;

public class HomeLooksPreviewFragment_ViewBinding implements Unbinder {
  private HomeLooksPreviewFragment target;

  private View shareFacebookView;
  private View postStoryPostView;

  @UiThread
  public HomeLooksPreviewFragment_ViewBinding(HomeLooksPreviewFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent, so the layout must
    // contain share_fb, list and post_story_post.
    view = Utils.findRequiredView(source, R.id.share_fb, "field 'mShareFacebook' and method 'shareFacebook'");
    target.mShareFacebook = Utils.castView(view, R.id.share_fb, "field 'mShareFacebook'", ImageView.class);
    shareFacebookView = view;
    // The debouncing listener ignores a rapid repeat click, so one tap triggers one login or
    // logout.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareFacebook();
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.post_story_post, "method 'postStoryNow'");
    postStoryPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.postStoryNow();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeLooksPreviewFragment target = this.target;
    // Calling unbind a second time throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShareFacebook = null;
    target.mListView = null;

    // Removing the listeners stops clicks from reaching a fragment whose views have been released.
    shareFacebookView.setOnClickListener(null);
    shareFacebookView = null;
    postStoryPostView.setOnClickListener(null);
    postStoryPostView = null;
  }
}
