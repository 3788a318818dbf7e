/*
 * Fills the three image fields of ViewPost2_3Items once the parent binding has set the main image.
 * Each lookup throws if its view is absent or of another type.
 */
package com.calteno.v2.app.view;

import android.view.View;

import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.CaltenoImageView;

public class ViewPost2_3Items_ViewBinding extends BaseViewPost2_ViewBinding {
  private ViewPost2_3Items target;

  public ViewPost2_3Items_ViewBinding(ViewPost2_3Items target, View source) {
    super(target, source);
    this.target = target;

    target.mImage1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'mImage1'", CaltenoImageView.class);
    target.mImage2 = Utils.findRequiredViewAsType(source, R.id.img_2, "field 'mImage2'", CaltenoImageView.class);
    target.mImage3 = Utils.findRequiredViewAsType(source, R.id.img_3, "field 'mImage3'", CaltenoImageView.class);
  }

  @Override
  public void unbind() {
    ViewPost2_3Items target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage1 = null;
    target.mImage2 = null;
    target.mImage3 = null;

    // The parent unbind runs last and clears the main image. It throws if the parent's target was
    // already cleared.
    super.unbind();
  }
}
