/*
 * Looks up the image and text views of HomeTabComponentSquareViewHolder by id and stores them in
 * its fields. unbind clears those fields again.
 */
package com.calteno.v3.app.ui.me.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWSquareImageView;
import com.calteno.app.ui.FWTextView;

public class HomeTabComponentSquareViewHolder_ViewBinding implements Unbinder {
  private HomeTabComponentSquareViewHolder target;

  public HomeTabComponentSquareViewHolder_ViewBinding(HomeTabComponentSquareViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class.
    target.image = Utils.findRequiredViewAsType(source, R.id.img, "field 'image'", FWSquareImageView.class);
    target.txt = Utils.findRequiredViewAsType(source, R.id.txt, "field 'txt'", FWTextView.class);
  }

  @Override
  public void unbind() {
    // target is copied to a local before this.target is cleared, so a second unbind sees null and
    // throws.
    HomeTabComponentSquareViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.txt = null;
  }
}
