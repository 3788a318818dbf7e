/*
 * Looks up ViewContentText's two text views in the source view and clears them on unbind; a second
 * unbind throws.
 */
package com.calteno.v2.app.adapter.DiscoverViewHolder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.R;
import com.calteno.app.ui.FWTextView;

public class ViewContentText_ViewBinding implements Unbinder {
  private ViewContentText target;

  public ViewContentText_ViewBinding(ViewContentText target, View source) {
    this.target = target;

    // The ids come from the same R classes as the field annotations, so each lookup matches its
    // field; a missing view throws here.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", FWTextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'mTitle'", FWTextView.class);
  }

  @Override
  public void unbind() {
    ViewContentText target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
    target.mTitle = null;
  }
}
