/*
 * Same scheme as the two-image binding with a third image: the super constructor binds the
 * inherited fields first, then img_1 to img_3 are looked up and type-checked, failing if any is
 * missing.
 */
package com.calteno.v2.app.adapter.DiscoverViewHolder;

import android.view.View;

import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.CaltenoImageView;

public class ViewPost2_3Items_ViewBinding extends BaseViewPost2_ViewBinding {
  private ViewPost2_3Items target;

  public ViewPost2_3Items_ViewBinding(ViewPost2_3Items target, View source) {
    super(target, source);
    this.target = target;

    target.mImage1=Utils.findRequiredViewAsType(source, R.id.img_1, "field 'mImage1'", CaltenoImageView.class);
    target.mImage2=Utils.findRequiredViewAsType(source, R.id.img_2, "field 'mImage2'", CaltenoImageView.class);
    target.mImage3=Utils.findRequiredViewAsType(source, R.id.img_3, "field 'mImage3'", CaltenoImageView.class);

  }

  @Override
  public void unbind() {
    ViewPost2_3Items target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind throw above instead of nulling
    // twice, and super.unbind then clears the base fields.
    this.target = null;

    target.mImage1 = null;
    target.mImage2 = null;
    target.mImage3 = null;

    super.unbind();
  }
}
