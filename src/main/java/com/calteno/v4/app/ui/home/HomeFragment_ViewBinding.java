/*
 * Looks up the home fragment's search field, search bar, camera icon, app bar and tab layout,
 * adding them to the views the base toolbar-and-list binding already sets. Taps on the camera icon
 * go to onTakePicClick. The constructor needs the fragment's inflated root as source, and unbind
 * undoes everything in reverse, ending with the base class.
 */
package com.calteno.v4.app.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;
import com.calteno.v3.app.base.BaseToolBarWithRecycleViewFragment_ViewBinding;

public class HomeFragment_ViewBinding extends BaseToolBarWithRecycleViewFragment_ViewBinding {
  private HomeFragment target;

  private View takepicClickView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    // The base binding runs first, so its views are set before this class adds its own.
    super(target, source);

    this.target = target;

    target.mET_SearchField = Utils.findRequiredViewAsType(source, R.id.search_field, "field 'mET_SearchField'", FWTextView.class);
    target.mSearchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'mSearchBar'", LinearLayout.class);
    View view;
    // One lookup serves both the field and the click handler, which is why the error text names
    // both.
    view = Utils.findRequiredView(source, R.id.takepic, "field 'takepic' and method 'onTakePicClick'");
    target.takepic = Utils.castView(view, R.id.takepic, "field 'takepic'", ImageView.class);
    // The view is kept here so unbind can still remove the listener after target.takepic has been
    // set to null.
    takepicClickView = view;
    // The debouncing listener turns quick repeated taps into a single onTakePicClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTakePicClick();
      }
    });
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind fails here instead of clearing fields on an object that is no longer held.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mET_SearchField = null;
    target.mSearchBar = null;
    target.takepic = null;
    target.mAppBar = null;
    target.tabLayout = null;

    // Removing the listener stops the view from keeping a reference to the fragment after unbind.
    takepicClickView.setOnClickListener(null);
    takepicClickView = null;

    super.unbind();
  }
}
