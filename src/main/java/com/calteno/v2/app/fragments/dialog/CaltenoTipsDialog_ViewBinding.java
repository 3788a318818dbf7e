/*
 * Connects CaltenoTipsDialog's six view fields to the views with matching ids under a given root
 * view, and clears them again. The constructor looks each one up with findRequiredViewAsType,
 * which throws if the id is absent or the view has another type. unbind nulls the fields and the
 * held target, and a second call throws IllegalStateException.
 */
package com.calteno.v2.app.fragments.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.ui.CaltenoImageView;

public class CaltenoTipsDialog_ViewBinding implements Unbinder {
  private CaltenoTipsDialog target;

  public CaltenoTipsDialog_ViewBinding(CaltenoTipsDialog target, View source) {
    this.target = target;

    target.tips_button = Utils.findRequiredViewAsType(source, R.id.tips_button, "field 'tips_button'", FWTextView.class);
    target.tips_text_1 = Utils.findRequiredViewAsType(source, R.id.tips_text_1, "field 'tips_text_1'", FWTextView.class);
    target.tips_text_2 = Utils.findRequiredViewAsType(source, R.id.tips_text_2, "field 'tips_text_2'", FWTextView.class);
    target.tips_exit = Utils.findRequiredViewAsType(source, R.id.tips_exit, "field 'tips_exit'", ImageView.class);
    target.tips_image = Utils.findRequiredViewAsType(source, R.id.tips_image, "field 'tips_image'", CaltenoImageView.class);
    target.tips_title = Utils.findRequiredViewAsType(source, R.id.tips_title, "field 'tips_title'", FWTextView.class);
  }

  @Override
  public void unbind() {
    CaltenoTipsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind hits the null check above.
    this.target = null;

    target.tips_button = null;
    target.tips_text_1 = null;
    target.tips_text_2 = null;
    target.tips_exit = null;
    target.tips_image = null;
    target.tips_title = null;
  }
}
