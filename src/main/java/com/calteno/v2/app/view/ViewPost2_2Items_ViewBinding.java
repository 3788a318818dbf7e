/*
 * Binds the two-image post fields after the parent binding fills the main image. On unbind it
 * clears them before handing over to the parent.
 */
package com.calteno.v2.app.view;

import android.view.View;

import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.CaltenoImageView;

public class ViewPost2_2Items_ViewBinding extends BaseViewPost2_ViewBinding {
  private ViewPost2_2Items target;

  public ViewPost2_2Items_ViewBinding(ViewPost2_2Items target, View source) {
    super(target, source);
    this.target = target;

    target.mImage1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'mImage1'", CaltenoImageView.class);
    target.mImage2 = Utils.findRequiredViewAsType(source, R.id.img_2, "field 'mImage2'", CaltenoImageView.class);
  }

  @Override
  public void unbind() {
    ViewPost2_2Items target = this.target;
    // Because this class keeps its own target, a repeated unbind is rejected here before the
    // parent's check runs.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage1 = null;
    target.mImage2 = null;

    super.unbind();
  }
}
