/*
 * Connects the holder's fields to views in its item layout. The constructor looks up each view by
 * id and casts it to the field's type, and unbind later drops those references so the holder no
 * longer points at the views.
 */
package com.calteno.v3.app.ui.home.adapter.vh;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ShortcutMenuGridItemViewHolder_ViewBinding implements Unbinder {
  private ShortcutMenuGridItemViewHolder target;

  public ShortcutMenuGridItemViewHolder_ViewBinding(ShortcutMenuGridItemViewHolder target,
      View source) {
    this.target = target;

    target.mCircleImageView = Utils.findRequiredViewAsType(source, R.id.mCircleImageView, "field 'mCircleImageView'", CircleImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", FWTextView.class);
  }

  @Override
  public void unbind() {
    ShortcutMenuGridItemViewHolder target = this.target;
    // A second unbind call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCircleImageView = null;
    target.tvTitle = null;
  }
}
