/*
 * Binds the RecyclerView of CircleRedeemGiftCardSelectionActivity into its mRecyclerView field and
 * clears it again on unbind, after the base binding has handled its own views.
 */
package com.calteno.v3.app.ui.circle;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.v3.app.base.BaseActivity_ViewBinding;

public class CircleRedeemGiftCardSelectionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CircleRedeemGiftCardSelectionActivity target;

  @UiThread
  public CircleRedeemGiftCardSelectionActivity_ViewBinding(
      CircleRedeemGiftCardSelectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleRedeemGiftCardSelectionActivity_ViewBinding(
      CircleRedeemGiftCardSelectionActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no view with this id or it is not a RecyclerView, so a missing list
    // fails at bind time rather than at first use.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CircleRedeemGiftCardSelectionActivity target = this.target;
    // A second unbind call throws instead of silently nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
