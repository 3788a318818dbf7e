/*
 * Looks up the four child views of one order row by resource id, casts each to its widget type and
 * stores it on an MPMyOrdersAdapter.ViewHolder; unbind later clears those fields. The constructor
 * must run first, and unbind works once: a second call finds the target already null and throws.
 */
package com.calteno.v2.app.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.ui.CaltenoImageView;

public class MPMyOrdersAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MPMyOrdersAdapter.ViewHolder target;

  public MPMyOrdersAdapter$ViewHolder_ViewBinding(MPMyOrdersAdapter.ViewHolder target, View source) {
    this.target = target;

    // A view missing from the row makes this lookup throw, naming the quoted field in its message.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", CaltenoImageView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tvOrderNo, "field 'tvOrderNo'", FWTextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", FWTextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", FWTextView.class);
  }

  @Override
  public void unbind() {
    MPMyOrdersAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tvOrderNo = null;
    target.tvDate = null;
    target.tvStatus = null;
  }
}
