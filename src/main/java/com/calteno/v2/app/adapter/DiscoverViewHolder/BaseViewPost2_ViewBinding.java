/*
 * Fills BaseViewPost2's main image from the source view by id and releases it on unbind, which may
 * run only once.
 */
package com.calteno.v2.app.adapter.DiscoverViewHolder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;

public class BaseViewPost2_ViewBinding implements Unbinder {
  private BaseViewPost2 target;

  public BaseViewPost2_ViewBinding(BaseViewPost2 target, View source) {
    this.target = target;

    // Throws if the id is missing or its view is not an ImageView; the quoted name appears in that
    // error.
    target.mMainImage = Utils.findRequiredViewAsType(source, R.id.mainimg, "field 'mMainImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    BaseViewPost2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainImage = null;
  }
}
