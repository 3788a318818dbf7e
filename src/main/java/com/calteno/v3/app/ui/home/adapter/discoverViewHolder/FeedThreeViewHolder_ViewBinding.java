/*
 * Wires FeedThreeViewHolder's two extra views after the parent binding has wired the inherited
 * ones; unbind nulls these fields before the parent's.
 */
package com.calteno.v3.app.ui.home.adapter.discoverViewHolder;

import android.view.View;

import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.CaltenoImageView;

public class FeedThreeViewHolder_ViewBinding extends FeedTwoViewHolder_ViewBinding {
  private FeedThreeViewHolder target;

  public FeedThreeViewHolder_ViewBinding(FeedThreeViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // A plain lookup, so container is null when the layout lacks d_three; img3 is required and its
    // lookup throws if the view is missing.
    target.container = source.findViewById(R.id.d_three);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img_3, "field 'img3'", CaltenoImageView.class);
  }

  @Override
  public void unbind() {
    FeedThreeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.img3 = null;

    super.unbind();
  }
}
