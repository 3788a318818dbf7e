/*
 * Butter Knife binding for the post grid's item holder. The constructor finds the img and title
 * views in the item view and stores them on the holder. unbind clears both fields and works only
 * once; a second call throws.
 */
package com.calteno.v3.app.ui.me.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.DynamicHeightImageView;
import com.calteno.app.ui.FWTextView;

public class HomeComponentPostAdapter$VHItem_ViewBinding implements Unbinder {
  private HomeComponentPostAdapter.VHItem target;

  public HomeComponentPostAdapter$VHItem_ViewBinding(HomeComponentPostAdapter.VHItem target,
      View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", DynamicHeightImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", FWTextView.class);
  }

  @Override
  public void unbind() {
    HomeComponentPostAdapter.VHItem target = this.target;
    // Clearing target first means a repeated unbind fails here and does not null fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.title = null;
  }
}
