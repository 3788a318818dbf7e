/*
 * Assigns the holder's single image field from the source view when constructed and clears it on
 * unbind. The holder reference is dropped before the field is cleared, so a repeated unbind throws
 * IllegalStateException.
 */
package com.calteno.v4.app.ui.home.adapter.vh;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.CaltenoImageView;

public class LookInfluencersViewholder_ViewBinding implements Unbinder {
  private LookInfluencersViewholder target;

  public LookInfluencersViewholder_ViewBinding(LookInfluencersViewholder target, View source) {
    this.target = target;

    target.ivDisplayMain = Utils.findRequiredViewAsType(source, R.id.ivInfluencer, "field 'ivDisplayMain'", CaltenoImageView.class);
  }

  @Override
  public void unbind() {
    LookInfluencersViewholder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDisplayMain = null;
  }
}
