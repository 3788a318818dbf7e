/*
 * Butter Knife binding for the category tile holder: the constructor finds the img and txt views
 * in the row and assigns them to the holder's fields, throwing if either is missing or of the
 * wrong type, and unbind nulls them.
 */
package com.calteno.v3.app.ui.keywordsearch.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWSquareImageView;
import com.calteno.app.ui.FWTextView;

public class CategorySubCatAdapter$VHItem_ViewBinding implements Unbinder {
  private CategorySubCatAdapter.VHItem target;

  public CategorySubCatAdapter$VHItem_ViewBinding(CategorySubCatAdapter.VHItem target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.img, "field 'image'", FWSquareImageView.class);
    target.txt = Utils.findRequiredViewAsType(source, R.id.txt, "field 'txt'", FWTextView.class);
  }

  @Override
  public void unbind() {
    CategorySubCatAdapter.VHItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.txt = null;
  }
}
