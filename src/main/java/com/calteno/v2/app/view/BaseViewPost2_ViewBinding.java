/*
 * Fills BaseViewPost2's main image field from the source view and clears it on unbind. A missing
 * or mistyped mainimg view makes the lookup throw.
 */
package com.calteno.v2.app.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.CroppedImageView;

public class BaseViewPost2_ViewBinding implements Unbinder {
  private BaseViewPost2 target;

  public BaseViewPost2_ViewBinding(BaseViewPost2 target, View source) {
    this.target = target;

    target.mMainImage = Utils.findRequiredViewAsType(source, R.id.mainimg, "field 'mMainImage'", CroppedImageView.class);
  }

  @Override
  public void unbind() {
    BaseViewPost2 target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainImage = null;
  }
}
