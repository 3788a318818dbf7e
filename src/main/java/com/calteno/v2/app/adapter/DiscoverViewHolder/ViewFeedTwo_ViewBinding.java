/*
 * Binds ViewFeedTwo's main image and two thumbnails from the source view by id, and nulls them on
 * unbind, which can run only once.
 */
package com.calteno.v2.app.adapter.DiscoverViewHolder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.CaltenoImageView;

public class ViewFeedTwo_ViewBinding implements Unbinder {
  private ViewFeedTwo target;

  public ViewFeedTwo_ViewBinding(ViewFeedTwo target, View source) {
    this.target = target;

    // Throws if an id is missing or its view is not a CaltenoImageView, naming the field in the
    // message.
    target.mainimg = Utils.findRequiredViewAsType(source, R.id.mainimg, "field 'mainimg'", CaltenoImageView.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'img1'", CaltenoImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img_2, "field 'img2'", CaltenoImageView.class);
  }

  @Override
  public void unbind() {
    ViewFeedTwo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainimg = null;
    target.img1 = null;
    target.img2 = null;
  }
}
