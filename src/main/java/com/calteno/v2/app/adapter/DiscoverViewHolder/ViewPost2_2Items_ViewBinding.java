/*
 * Binds the two image fields of ViewPost2_2Items after the base binding has filled the inherited
 * fields, and clears them again on unbind.
 */
package com.calteno.v2.app.adapter.DiscoverViewHolder;

import android.view.View;

import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.CaltenoImageView;

public class ViewPost2_2Items_ViewBinding extends BaseViewPost2_ViewBinding {
  private ViewPost2_2Items target;

  public ViewPost2_2Items_ViewBinding(ViewPost2_2Items target, View source) {
    super(target, source);
    this.target = target;

    target.mImage1=Utils.findRequiredViewAsType(source, R.id.img_1, "field 'mImage1'", CaltenoImageView.class);
    target.mImage2=Utils.findRequiredViewAsType(source, R.id.img_2, "field 'mImage2'", CaltenoImageView.class);

  }

  @Override
  public void unbind() {
    ViewPost2_2Items target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage1 = null;
    target.mImage2 = null;

    // Base fields are cleared last; a repeated unbind throws above before reaching the base.
    super.unbind();
  }
}
