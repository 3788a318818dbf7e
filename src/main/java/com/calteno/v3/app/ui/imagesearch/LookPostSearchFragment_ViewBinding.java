/*
 * Binds the fragment's view fields to views in the inflated layout, wires the search button to
 * onSearch, and clears all of it on unbind. The constructor calls super first so the parent's
 * fields are bound before this fragment's own. Each lookup is required: a missing id or wrong view
 * type fails with a message naming the field. unbind nulls the fields, detaches the click listener
 * and then lets the parent clear its own, and a second unbind throws because target is already
 * null.
 */
package com.calteno.v3.app.ui.imagesearch;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.ui.SquareRelativeLayout;
import com.calteno.v3.app.ui.productsearch.SearchResultFragment_ViewBinding;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.theartofdev.edmodo.cropper.CropImageView;

public class LookPostSearchFragment_ViewBinding extends SearchResultFragment_ViewBinding {
  /**
   * Holds the fragment until unbind; null means the bindings are cleared.
   */
  private LookPostSearchFragment target;

  /**
   * The search button is kept so unbind can detach its click listener.
   */
  private View view7f0900b5;

  public LookPostSearchFragment_ViewBinding(final LookPostSearchFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mSquareRelativeLayout = Utils.findRequiredViewAsType(source, R.id.preview_container, "field 'mSquareRelativeLayout'", SquareRelativeLayout.class);
    target.mCornerCropImageView = Utils.findRequiredViewAsType(source, R.id.crop_image, "field 'mCornerCropImageView'", CropImageView.class);
    target.mBtn_gender_container = Utils.findRequiredViewAsType(source, R.id.btn_gender_container, "field 'mBtn_gender_container'", LinearLayout.class);
    // The view is looked up once and then cast, because it is both the mBtn_Search field and the
    // source of the onSearch click.
    view = Utils.findRequiredView(source, R.id.btn_Search, "field 'mBtn_Search' and method 'onSearch'");
    target.mBtn_Search = Utils.castView(view, R.id.btn_Search, "field 'mBtn_Search'", ImageButton.class);
    view7f0900b5 = view;
    // The debouncing listener filters repeated clicks arriving in quick succession, adding to the
    // busy flag in onSearch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
    target.mGenderSpinner = Utils.findRequiredViewAsType(source, R.id.post_look_gender_spinner, "field 'mGenderSpinner'", Spinner.class);
    target.img_crop_signal_container = Utils.findRequiredViewAsType(source, R.id.img_crop_signal_container, "field 'img_crop_signal_container'", RelativeLayout.class);
    target.warning_text = Utils.findRequiredViewAsType(source, R.id.warning_text, "field 'warning_text'", FWTextView.class);
    target.drag_arrow = Utils.findRequiredViewAsType(source, R.id.drag_arrow, "field 'drag_arrow'", ImageView.class);
    target.mSlidingUpPanelLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'mSlidingUpPanelLayout'", SlidingUpPanelLayout.class);
    target.mCircleProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mCircleProgressBar'", CircleProgressBar.class);
  }

  @Override
  public void unbind() {
    LookPostSearchFragment target = this.target;
    // Guards against a second unbind after target has been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSquareRelativeLayout = null;
    target.mCornerCropImageView = null;
    target.mBtn_gender_container = null;
    target.mBtn_Search = null;
    target.mGenderSpinner = null;
    target.img_crop_signal_container = null;
    target.warning_text = null;
    target.drag_arrow = null;
    target.mSlidingUpPanelLayout = null;
    target.mCircleProgressBar = null;

    // The listener is removed so the button no longer calls into the fragment after unbind.
    view7f0900b5.setOnClickListener(null);
    view7f0900b5 = null;

    // The parent is unbound last, after this class's own fields and listener are cleared.
    super.unbind();
  }
}
