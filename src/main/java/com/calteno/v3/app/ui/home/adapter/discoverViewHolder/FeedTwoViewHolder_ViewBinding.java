/*
 * Looks up FeedTwoViewHolder's views in the item view after the parent binding has filled the
 * inherited fields, and on unbind nulls these fields before handing on to the parent's unbind.
 */
package com.calteno.v3.app.ui.home.adapter.discoverViewHolder;

import android.view.View;

import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.CaltenoImageView;

public class FeedTwoViewHolder_ViewBinding extends LikeCommentShareViewHolder_ViewBinding {
  private FeedTwoViewHolder target;

  public FeedTwoViewHolder_ViewBinding(FeedTwoViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // container uses a plain lookup and may be null; the three image views are required, and
    // findRequiredViewAsType throws, naming the field, if one is missing or of another type.
    target.container = source.findViewById(R.id.d_two);
    target.mainimg = Utils.findRequiredViewAsType(source, R.id.mainimg, "field 'mainimg'", CaltenoImageView.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'img1'", CaltenoImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img_2, "field 'img2'", CaltenoImageView.class);
  }

  @Override
  public void unbind() {
    FeedTwoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.mainimg = null;
    target.img1 = null;
    target.img2 = null;

    super.unbind();
  }
}
