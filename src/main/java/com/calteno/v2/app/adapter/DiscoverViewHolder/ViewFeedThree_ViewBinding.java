/*
 * Binds ViewFeedThree's main image and three thumbnails from the source view by id, and nulls them
 * on unbind.
 */
package com.calteno.v2.app.adapter.DiscoverViewHolder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.CaltenoImageView;

public class ViewFeedThree_ViewBinding implements Unbinder {
  private ViewFeedThree target;

  public ViewFeedThree_ViewBinding(ViewFeedThree target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or its view is not a CaltenoImageView.
    target.mainimg = Utils.findRequiredViewAsType(source, R.id.mainimg, "field 'mainimg'", CaltenoImageView.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'img1'", CaltenoImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img_2, "field 'img2'", CaltenoImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img_3, "field 'img3'", CaltenoImageView.class);
  }

  @Override
  public void unbind() {
    ViewFeedThree target = this.target;
    // A repeat unbind finds the target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainimg = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
  }
}
