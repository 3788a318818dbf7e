/*
 * Connects the delete view of HomePostFeedTwoViewHolder to its onDeleteClick after the parent
 * binding has bound the shared views. Unbinding removes that listener and then lets the parent
 * release its own views.
 */
package com.calteno.v3.app.ui.me.viewholder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.v3.app.ui.home.adapter.discoverViewHolder.FeedTwoViewHolder_ViewBinding;

public class HomePostFeedTwoViewHolder_ViewBinding extends FeedTwoViewHolder_ViewBinding {
  private HomePostFeedTwoViewHolder target;

  /**
   * Delete view kept for unbind, where its listener is cleared.
   */
  private View view2131297758;

  public HomePostFeedTwoViewHolder_ViewBinding(HomePostFeedTwoViewHolder target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if user_post_del is absent; the text describes the bound method in the error.
    view = Utils.findRequiredView(source, R.id.user_post_del, "method 'onDeleteClick'");
    view2131297758 = view;
    // Debouncing means a quick double tap produces one onDeleteClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    view2131297758.setOnClickListener(null);
    view2131297758 = null;

    // The parent cleanup comes after this class has released its own view.
    super.unbind();
  }
}
