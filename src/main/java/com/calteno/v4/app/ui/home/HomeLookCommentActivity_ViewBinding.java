/*
 * Sets the activity's rvComment field to the RecyclerView found under a root view, and sets it
 * back to null on unbind.
 */
package com.calteno.v4.app.ui.home;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.v3.app.base.BaseActivity_ViewBinding;

public class HomeLookCommentActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HomeLookCommentActivity target;

  @UiThread
  public HomeLookCommentActivity_ViewBinding(HomeLookCommentActivity target) {
    // The decor view holds the whole window, so rvComment is found once the content view has been
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeLookCommentActivity_ViewBinding(HomeLookCommentActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rvComment, "field 'rvComment'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeLookCommentActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvComment = null;

    super.unbind();
  }
}
