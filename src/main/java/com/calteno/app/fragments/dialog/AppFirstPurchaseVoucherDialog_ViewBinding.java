/*
 * Connects AppFirstPurchaseVoucherDialog's text-view fields and its three click handlers to views
 * inside a given root view, and undoes that in unbind(). The constructor looks up every view as
 * required, so a layout missing any of these ids fails at binding time instead of leaving a null
 * field. Clicks go through DebouncingOnClickListener, which drops a repeat click that arrives
 * before the previous one has settled. unbind() may run only once per binding.
 */
package com.calteno.app.fragments.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calteno.app.R;

/*
    Binds the views and click handlers of AppFirstPurchaseVoucherDialog.
 */
public class AppFirstPurchaseVoucherDialog_ViewBinding implements Unbinder {
  /**
   * Kept until unbind(), where null marks the bindings as already cleared.
   */
  private AppFirstPurchaseVoucherDialog target;

  /**
   * The clickable views are held only so unbind() can remove their listeners.
   */
  private View closeButtonView;
  private View copyButtonView;
  private View actionButtonView;

  public AppFirstPurchaseVoucherDialog_ViewBinding(final AppFirstPurchaseVoucherDialog target,
                                                   View source) {
    this.target = target;

    View view;
    // The quoted description names the field in the error raised when the id is missing from the
    // layout.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.descriptionTextView, "field 'descriptionTextView'", TextView.class);
    target.codeTextView = Utils.findRequiredViewAsType(source, R.id.codeTextView, "field 'codeTextView'", TextView.class);
    target.copyButtonTextView = Utils.findRequiredViewAsType(source, R.id.copyButtonTextView, "field 'copyButtonTextView'", TextView.class);
    target.actionButtonTextView = Utils.findRequiredViewAsType(source, R.id.actionButtonTextView, "field 'actionButtonTextView'", TextView.class);
    // One local is reused for each clickable view before it is stored in its own field.
    view = Utils.findRequiredView(source, R.id.closeButton, "method 'onClose'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClose(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.copyButton, "method 'onCopyCode'");
    copyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCopyCode(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.actionButton, "method 'onTapActionButton'");
    actionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTapActionButton(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied and nulled before anything is cleared, so a second call throws at once
    // instead of touching fields that are already null.
    AppFirstPurchaseVoucherDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.descriptionTextView = null;
    target.codeTextView = null;
    target.copyButtonTextView = null;
    target.actionButtonTextView = null;

    // Removing the listeners stops late clicks from calling the handlers on a dialog whose views
    // are gone.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    copyButtonView.setOnClickListener(null);
    copyButtonView = null;
    actionButtonView.setOnClickListener(null);
    actionButtonView = null;
  }
}
