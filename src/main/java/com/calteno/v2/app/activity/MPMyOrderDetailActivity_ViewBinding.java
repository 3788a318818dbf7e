/*
 * Binds the message text view and progress bar of MPMyOrderDetailActivity from a root view, and
 * sets both fields back to null on unbind.
 */
package com.calteno.v2.app.activity;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;

public class MPMyOrderDetailActivity_ViewBinding implements Unbinder {
  private MPMyOrderDetailActivity target;

  @UiThread
  public MPMyOrderDetailActivity_ViewBinding(MPMyOrderDetailActivity target) {
    // Uses the window's decor view as the root, so both ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MPMyOrderDetailActivity_ViewBinding(MPMyOrderDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the quoted field in the error.
    target.mMsg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'mMsg'", FWTextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    MPMyOrderDetailActivity target = this.target;
    // Unbinding works once, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMsg = null;
    target.mProgressBar = null;
  }
}
