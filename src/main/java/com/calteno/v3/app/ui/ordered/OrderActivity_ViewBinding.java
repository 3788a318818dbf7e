/*
 * Binds `OrderActivity`'s message and progress bar fields on top of the base activity's bindings.
 * The base class binds first and is unbound last, after this class has cleared its own fields.
 */
package com.calteno.v3.app.ui.ordered;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;
import com.calteno.v3.app.base.BaseActivity_ViewBinding;

public class OrderActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OrderActivity target;

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mMsg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'mMsg'", FWTextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    OrderActivity target = this.target;
    // A second `unbind` throws here, before the base bindings are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMsg = null;
    target.mProgressBar = null;

    // Called after this class's fields are nulled, so base-class cleanup runs last.
    super.unbind();
  }
}
