/*
 * Binds a VHItem's six views by id from the inflated item view. findRequiredViewAsType fails if an
 * id is missing or has the wrong type. unbind clears the same fields again.
 */
package com.calteno.v3.app.ui.choosepic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWSquareImageView;
import com.calteno.app.ui.FWTextView;

public class ChoosePictureAdapter$VHItem_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private ChoosePictureAdapter.VHItem target;

  @UiThread
  public ChoosePictureAdapter$VHItem_ViewBinding(ChoosePictureAdapter.VHItem target, View source) {
    this.target = target;

    target.mainimg = Utils.findRequiredViewAsType(source, R.id.mainimg, "field 'mainimg'", FWSquareImageView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
    target.ivInstagram = Utils.findRequiredViewAsType(source, R.id.ivInstagram, "field 'ivInstagram'", ImageView.class);
    target.rlContainar = Utils.findRequiredViewAsType(source, R.id.rlContainar, "field 'rlContainar'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", FWTextView.class);
    target.llInstagramOnly = Utils.findRequiredViewAsType(source, R.id.llInstagramOnly, "field 'llInstagramOnly'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoosePictureAdapter.VHItem target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so even a partly finished unbind counts as done.
    this.target = null;

    target.mainimg = null;
    target.mImageView = null;
    target.ivInstagram = null;
    target.rlContainar = null;
    target.tvTitle = null;
    target.llInstagramOnly = null;
  }
}
