/*
 * Binds the single text view of a TopSubCategoryAdapter row to the holder's txt field, failing at
 * construction if that id is absent or not an FWTextView. unbind clears the field and may run only
 * once; a second call throws IllegalStateException.
 */
package com.calteno.v4.app.ui.keywordsearch.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;

public class TopSubCategoryAdapter$VHItem_ViewBinding implements Unbinder {
  private TopSubCategoryAdapter.VHItem target;

  @UiThread
  public TopSubCategoryAdapter$VHItem_ViewBinding(TopSubCategoryAdapter.VHItem target,
      View source) {
    this.target = target;

    target.txt = Utils.findRequiredViewAsType(source, R.id.txt, "field 'txt'", FWTextView.class);
  }

  @Override
  public void unbind() {
    TopSubCategoryAdapter.VHItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt = null;
  }
}
