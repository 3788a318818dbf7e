/*
 * Does the view lookup behind ButterKnife.bind for BaseActivity. The constructor finds the four
 * toolbar views by id and assigns them into the activity, and unbind sets them back to null. The
 * one-argument form searches the window's decor view, which holds the content set by
 * setContentView.
 */
package com.calteno.v3.app.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;

/**
 * Binds the base activity's toolbar views. Every lookup is optional, so layouts without a toolbar
 * bind these fields to null.
 */
public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    // findOptionalViewAsType returns null for an id the layout lacks, and casts a found view to
    // the given class.
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarCustomMenuContainerRight = Utils.findOptionalViewAsType(source, R.id.toolbarCustomMenuContainerRight, "field 'toolbarCustomMenuContainerRight'", LinearLayout.class);
    target.mActionBarTitle = Utils.findOptionalViewAsType(source, R.id.toolbar_title, "field 'mActionBarTitle'", TextView.class);
    target.mToolBarLogo = Utils.findOptionalViewAsType(source, R.id.toolbar_logo, "field 'mToolBarLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    BaseActivity target = this.target;
    // The first unbind clears target, so a second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarCustomMenuContainerRight = null;
    target.mActionBarTitle = null;
    target.mToolBarLogo = null;
  }
}
