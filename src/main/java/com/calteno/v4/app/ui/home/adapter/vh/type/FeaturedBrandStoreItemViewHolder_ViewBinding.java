/*
 * Binds the featured image, logo, name and description views of a brand-store grid cell and clears
 * them on unbind. All four lookups are required, and unbind nulls the same four fields after
 * dropping the holder reference.
 */
package com.calteno.v4.app.ui.home.adapter.vh.type;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.DynamicHeightImageView;
import com.calteno.app.ui.FWCircleImageView;
import com.calteno.app.ui.FWTextView;

public class FeaturedBrandStoreItemViewHolder_ViewBinding implements Unbinder {
  private FeaturedBrandStoreItemViewHolder target;

  public FeaturedBrandStoreItemViewHolder_ViewBinding(FeaturedBrandStoreItemViewHolder target,
      View source) {
    this.target = target;

    // Each view is found by id in source and cast to the field's class. A missing id or a wrong
    // class throws at construction time, naming the field.
    target.featuredImageView = Utils.findRequiredViewAsType(source, R.id.featuredImageView, "field 'featuredImageView'", DynamicHeightImageView.class);
    target.logoImageView = Utils.findRequiredViewAsType(source, R.id.logoImageView, "field 'logoImageView'", FWCircleImageView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", FWTextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.descriptionTextView, "field 'descriptionTextView'", FWTextView.class);
  }

  @Override
  public void unbind() {
    FeaturedBrandStoreItemViewHolder target = this.target;
    // The first unbind clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.featuredImageView = null;
    target.logoImageView = null;
    target.nameTextView = null;
    target.descriptionTextView = null;
  }
}
