/*
 * Binds the empty-view holder's image and message fields to views found under the given root, and
 * sets them back to null on unbind.
 */
package com.calteno.v3.app.ui.common.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;

public class ProductViewHolderEmptyView_ViewBinding implements Unbinder {
  private ProductViewHolderEmptyView target;

  @UiThread
  public ProductViewHolderEmptyView_ViewBinding(ProductViewHolderEmptyView target, View source) {
    this.target = target;

    // Each lookup fails with an error if the root holds no view of that id and type.
    target.bgImage = Utils.findRequiredViewAsType(source, R.id.bg_image, "field 'bgImage'", ImageView.class);
    target.mMsg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'mMsg'", FWTextView.class);
  }

  @Override
  public void unbind() {
    ProductViewHolderEmptyView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes a second unbind call throw instead of nulling the fields
    // twice.
    this.target = null;

    target.bgImage = null;
    target.mMsg = null;
  }
}
