/*
 * Connects the delete view of HomePostFeedKOLViewHolder to its onDeleteClick once the parent
 * binding has bound the inherited views. unbind reverses this wiring and then lets the parent
 * release its views.
 */
package com.calteno.v3.app.ui.me.viewholder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.v3.app.ui.home.adapter.discoverViewHolder.FeedKOLViewHolder_ViewBinding;

public class HomePostFeedKOLViewHolder_ViewBinding extends FeedKOLViewHolder_ViewBinding {
  private HomePostFeedKOLViewHolder target;

  /**
   * Keeps the delete view so unbind can detach its listener.
   */
  private View view2131297758;

  public HomePostFeedKOLViewHolder_ViewBinding(HomePostFeedKOLViewHolder target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if the layout has no user_post_del view; the string is used in that error message.
    view = Utils.findRequiredView(source, R.id.user_post_del, "method 'onDeleteClick'");
    view2131297758 = view;
    // ButterKnife's DebouncingOnClickListener drops quick repeat clicks, so a fast double tap
    // calls onDeleteClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws here, before any listener or parent state is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    view2131297758.setOnClickListener(null);
    view2131297758 = null;

    // The parent unbinds last, after this class's own view is released.
    super.unbind();
  }
}
