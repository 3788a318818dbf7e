/*
 * Binds the required progress bar by id onto the activity after the base class binds its own
 * views; unbind clears it before delegating. A second unbind throws because the target is already
 * null.
 */
package com.calteno.v3.app.ui.productdetail;

import android.view.View;

import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.v3.app.base.BaseActivity_ViewBinding;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

public class ProductDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ProductDetailActivity target;

  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProductDetailActivity_ViewBinding(ProductDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressbar'", CircleProgressBar.class);
  }

  @Override
  public void unbind() {
    ProductDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressbar = null;

    super.unbind();
  }
}
