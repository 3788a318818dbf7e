/*
 * Binds the header holder's fields to views in `source` and wires the filter icon's clicks. The
 * constructor assigns each annotated field, and `unbind` later nulls them and detaches the
 * listener. `unbind` works only once: a second call throws, because `target` is already cleared.
 */
package com.calteno.v3.app.ui.me.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;

public class ProductTypeViewHolderHeaderWithEmptyView_ViewBinding implements Unbinder {
  private ProductTypeViewHolderHeaderWithEmptyView target;

  private View filterImageViewRef;

  @UiThread
  public ProductTypeViewHolderHeaderWithEmptyView_ViewBinding(
      final ProductTypeViewHolderHeaderWithEmptyView target, View source) {
    this.target = target;

    // Required lookups fail with an exception if the id is missing or the view has the wrong type.
    target.llContainar = Utils.findRequiredViewAsType(source, R.id.llContainar, "field 'llContainar'", LinearLayout.class);
    View view;
    // The filter icon is optional. A plain `findViewById` may return null, so the listener is
    // attached only when the view exists.
    view = source.findViewById(R.id.filterImageView);
    target.filterImageView = Utils.castView(view, R.id.filterImageView, "field 'filterImageView'", ImageView.class);
    if (view != null) {
      // Kept so that `unbind` can remove the listener from the same view.
      filterImageViewRef = view;
      // The debouncing listener drops repeat taps that arrive too soon after one it accepted, so
      // fast double taps call the handler once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.showFilterListDialog();
        }
      });
    }
    target.incEmptyView = Utils.findRequiredView(source, R.id.incEmptyView, "field 'incEmptyView'");

    // empty data view
    target.mEmptyMessage = Utils.findRequiredViewAsType(source, R.id.msg, "field 'mEmptyMessage'", FWTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductTypeViewHolderHeaderWithEmptyView target = this.target;
    // Guards against a second `unbind` after the fields were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainar = null;
    target.filterImageView = null;
    target.incEmptyView = null;
    // empty data view
    target.mEmptyMessage = null;

    // Null when the layout had no filter icon, so there is no listener to remove.
    if (filterImageViewRef != null) {
      filterImageViewRef.setOnClickListener(null);
      filterImageViewRef = null;
    }
  }
}
