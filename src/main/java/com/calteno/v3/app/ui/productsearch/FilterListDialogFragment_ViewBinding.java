/*
 * Binds FilterListDialogFragment's view fields and click handlers to views under a given root, and
 * undoes both. The constructor looks up each view, assigns it to the target's field, and attaches
 * a debouncing click listener that calls the matching handler. Each clickable view is also kept in
 * a field here so that unbind can detach its listener. Back and close both call onBackClick, and
 * showResultTextView gets a listener but no field.
 */
package com.calteno.v3.app.ui.productsearch;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;

public class FilterListDialogFragment_ViewBinding implements Unbinder {
  private FilterListDialogFragment target;

  /**
   * The four view fields hold the clickable views only so that unbind can clear their listeners.
   */
  private View view2131296392;

  private View view2131296490;

  private View view2131296496;

  private View view2131297393;

  /**
   * findRequiredView throws if a view is missing from source, and the message names the field or
   * method that needed it.
   */
  public FilterListDialogFragment_ViewBinding(final FilterListDialogFragment target, View source) {
    this.target = target;

    View view;
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", FWTextView.class);
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onBackClick'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
    view2131296392 = view;
    // The debouncing listener ignores a click that follows another too quickly, so a double tap
    // does not run onBackClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.clearTextView, "field 'clearTextView' and method 'clearFilter'");
    target.clearTextView = Utils.castView(view, R.id.clearTextView, "field 'clearTextView'", FWTextView.class);
    view2131296490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.closeButton, "field 'closeButton' and method 'onBackClick'");
    target.closeButton = Utils.castView(view, R.id.closeButton, "field 'closeButton'", ImageView.class);
    view2131296496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // Only a click listener is bound here; the fragment has no field for this view.
    view = Utils.findRequiredView(source, R.id.showResultTextView, "method 'applyFilter'");
    view2131297393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyFilter();
      }
    });
  }

  @Override
  public void unbind() {
    FilterListDialogFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.backButton = null;
    target.clearTextView = null;
    target.closeButton = null;
    target.recyclerView = null;
    target.progressBar = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which
    // reference the fragment.
    view2131296392.setOnClickListener(null);
    view2131296392 = null;
    view2131296490.setOnClickListener(null);
    view2131296490 = null;
    view2131296496.setOnClickListener(null);
    view2131296496 = null;
    view2131297393.setOnClickListener(null);
    view2131297393 = null;
  }
}
