/*
 * Looks up the header container and its title and content text views for
 * HomeFragmentViewHolderTypeWithHeader. Utils throws if any of these views is missing or has
 * another type. unbind() nulls all three fields and may run only once.
 */
package com.calteno.v3.app.ui.home.adapter.vh;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;

public class HomeFragmentViewHolderTypeWithHeader_ViewBinding implements Unbinder {
  private HomeFragmentViewHolderTypeWithHeader target;

  public HomeFragmentViewHolderTypeWithHeader_ViewBinding(HomeFragmentViewHolderTypeWithHeader target,
      View source) {
    this.target = target;

    target.llHeader = Utils.findRequiredViewAsType(source, R.id.llHeader, "field 'llHeader'", LinearLayout.class);
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tvHeaderTitle, "field 'tvHeaderTitle'", FWTextView.class);
    target.tvHeaderContent = Utils.findRequiredViewAsType(source, R.id.tvHeaderContent, "field 'tvHeaderContent'", FWTextView.class);
  }

  @Override
  public void unbind() {
    HomeFragmentViewHolderTypeWithHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call throw at the null check above.
    this.target = null;

    target.llHeader = null;
    target.tvHeaderTitle = null;
    target.tvHeaderContent = null;
  }
}
