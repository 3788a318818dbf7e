/*
 * Binds CaltenoWebviewDialog's exit icon and WebView fields by id from a root view, throwing on a
 * missing or mistyped view. unbind nulls them again, and a second unbind throws
 * IllegalStateException.
 */
package com.calteno.v2.app.fragments.dialog;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;

public class CaltenoWebviewDialog_ViewBinding implements Unbinder {
  private CaltenoWebviewDialog target;

  public CaltenoWebviewDialog_ViewBinding(CaltenoWebviewDialog target, View source) {
    this.target = target;

    target.ivExit = Utils.findRequiredViewAsType(source, R.id.ivExit, "field 'ivExit'", ImageView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    CaltenoWebviewDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first makes the null check catch repeated calls.
    this.target = null;

    target.ivExit = null;
    target.webview = null;
  }
}
