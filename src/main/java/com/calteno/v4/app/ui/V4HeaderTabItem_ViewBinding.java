/*
 * Fills V4HeaderTabItem's view fields from a source view and clears them again on unbind. tvTitle
 * and vBar are required and the lookup fails if either is missing. vTopLine and vBottomLine are
 * optional and stay null when absent.
 */
package com.calteno.v4.app.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;

public class V4HeaderTabItem_ViewBinding implements Unbinder {
  private V4HeaderTabItem target;

  @UiThread
  public V4HeaderTabItem_ViewBinding(V4HeaderTabItem target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", FWTextView.class);
    target.vBar = Utils.findRequiredView(source, R.id.vBar, "field 'vBar'");
    target.vTopLine = source.findViewById(R.id.vTopLine);
    target.vBottomLine = source.findViewById(R.id.vBottomLine);
  }

  @Override
  @CallSuper
  public void unbind() {
    V4HeaderTabItem target = this.target;
    // A second call to unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.vBar = null;
    target.vTopLine = null;
    target.vBottomLine = null;
  }
}
