/*
 * Binds the three views of a GenderMainCategoryAdapter row to its holder's fields and clears them
 * again on unbind. The constructor looks up each view by id in the row and fails at once if one is
 * missing or of another type. unbind may run only once, since the cleared target makes a second
 * call throw.
 */
package com.calteno.v4.app.ui.keywordsearch.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.ui.CaltenoImageView;

public class GenderMainCategoryAdapter$VHItem_ViewBinding implements Unbinder {
  private GenderMainCategoryAdapter.VHItem target;

  @UiThread
  public GenderMainCategoryAdapter$VHItem_ViewBinding(GenderMainCategoryAdapter.VHItem target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", FWTextView.class);
    target.ivPicture = Utils.findRequiredViewAsType(source, R.id.ivPicture, "field 'ivPicture'", CaltenoImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", FWTextView.class);
  }

  @Override
  public void unbind() {
    GenderMainCategoryAdapter.VHItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivPicture = null;
    target.tvDesc = null;
  }
}
