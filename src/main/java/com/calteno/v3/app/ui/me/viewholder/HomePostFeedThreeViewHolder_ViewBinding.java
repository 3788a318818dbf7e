/*
 * Connects the delete view of HomePostFeedThreeViewHolder to its onDeleteClick, in addition to the
 * views bound by the parent binding. Unbinding clears this class's listener first and the parent's
 * views after it.
 */
package com.calteno.v3.app.ui.me.viewholder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.v3.app.ui.home.adapter.discoverViewHolder.FeedThreeViewHolder_ViewBinding;

public class HomePostFeedThreeViewHolder_ViewBinding extends FeedThreeViewHolder_ViewBinding {
  private HomePostFeedThreeViewHolder target;

  /**
   * Reference to the delete view, kept so its click listener can be removed in unbind.
   */
  private View view2131297758;

  public HomePostFeedThreeViewHolder_ViewBinding(HomePostFeedThreeViewHolder target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Fails with an exception if the layout lacks user_post_del; the text names the target method
    // in that message.
    view = Utils.findRequiredView(source, R.id.user_post_del, "method 'onDeleteClick'");
    view2131297758 = view;
    // The debouncing listener ignores rapid repeat taps, so one burst of taps deletes only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Guards against a double unbind, which throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    view2131297758.setOnClickListener(null);
    view2131297758 = null;

    // Called after the local cleanup so the inherited bindings are released last.
    super.unbind();
  }
}
