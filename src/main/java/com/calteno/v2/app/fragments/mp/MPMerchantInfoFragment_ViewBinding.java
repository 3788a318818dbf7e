/*
 * Links MPMerchantInfoFragment's annotated fields and click handlers to the views of an inflated
 * layout using ButterKnife's Utils helpers. The constructor looks up each required view under
 * source, casts it to the field's type where a field exists, and attaches a
 * DebouncingOnClickListener that calls the fragment's handler. Each clickable view is kept in a
 * private field so unbind can later detach its listener and clear the fragment's view fields.
 */
package com.calteno.v2.app.fragments.mp;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.ui.CaltenoImageView;

public class MPMerchantInfoFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  private MPMerchantInfoFragment target;

  /**
   * These fields keep the seven clickable views. Only tvFollow, tvShare and iv are also fragment
   * fields; the other four are bound only for clicks.
   */
  private View view2131297775;

  private View view2131296943;

  private View view2131297328;

  private View view2131296922;

  private View view2131296859;

  private View view2131297673;

  private View view2131297719;

  public MPMerchantInfoFragment_ViewBinding(final MPMerchantInfoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error that uses this description when the id is not under
    // source.
    view = Utils.findRequiredView(source, R.id.tvFollow, "field 'tvFollow' and method 'onFollowClick'");
    // castView checks that the found view is a FWTextView before assigning it.
    target.tvFollow = Utils.castView(view, R.id.tvFollow, "field 'tvFollow'", FWTextView.class);
    view2131297673 = view;
    // The debouncing listener drops repeated clicks that arrive before the first one has been
    // handled, so a burst of taps posts one follow event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowClick();
      }
    });
    // Views without a click handler are found and cast in one call.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", FWTextView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tvShopName, "field 'tvShopName'", FWTextView.class);
    view = Utils.findRequiredView(source, R.id.tvShare, "field 'tvShare' and method 'onShareClick'");
    target.tvShare = Utils.castView(view, R.id.tvShare, "field 'tvShare'", FWTextView.class);
    view2131297719 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv, "field 'iv' and method 'onCloseClick'");
    target.iv = Utils.castView(view, R.id.iv, "field 'iv'", CaltenoImageView.class);
    view2131296859 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", FWTextView.class);
    // These views are bound only to forward taps to onCloseClick.
    view = Utils.findRequiredView(source, R.id.viewStone, "method 'onCloseClick'");
    view2131297775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.llName, "method 'onCloseClick'");
    view2131296943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.scrollView, "method 'onCloseClick'");
    view2131297328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll, "method 'onCloseClick'");
    view2131296922 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    MPMerchantInfoFragment target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's view fields so it keeps no views after unbinding.
    target.tvFollow = null;
    target.tvContent = null;
    target.tvShopName = null;
    target.tvShare = null;
    target.iv = null;
    target.llBottom = null;
    target.tvLocation = null;

    // Removing the listeners drops their references to target held by the anonymous classes.
    view2131297673.setOnClickListener(null);
    view2131297673 = null;
    view2131297719.setOnClickListener(null);
    view2131297719 = null;
    view2131296859.setOnClickListener(null);
    view2131296859 = null;
    view2131297775.setOnClickListener(null);
    view2131297775 = null;
    view2131296943.setOnClickListener(null);
    view2131296943 = null;
    view2131297328.setOnClickListener(null);
    view2131297328 = null;
    view2131296922.setOnClickListener(null);
    view2131296922 = null;
  }
}
