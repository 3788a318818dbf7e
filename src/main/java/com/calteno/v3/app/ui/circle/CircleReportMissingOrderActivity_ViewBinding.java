/*
 * Binds the report form's views of CircleReportMissingOrderActivity into its public fields and
 * clears them on unbind. The constructor looks up each view by id and type after the base class
 * binding. unbind first checks that it has not already run, then sets every field it assigned back
 * to null before handing over to the base class.
 */
package com.calteno.v3.app.ui.circle;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.DynamicHeightImageView;
import com.calteno.app.ui.FWEditText;
import com.calteno.app.ui.FWTextView;
import com.calteno.v3.app.base.BaseActivity_ViewBinding;

public class CircleReportMissingOrderActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CircleReportMissingOrderActivity target;

  @UiThread
  public CircleReportMissingOrderActivity_ViewBinding(CircleReportMissingOrderActivity target) {
    // Without an explicit source view, the lookup runs over the activity's whole window decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleReportMissingOrderActivity_ViewBinding(CircleReportMissingOrderActivity target,
      View source) {
    // The base class binds its own views first, before this class binds the fields of this screen.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another class. All
    // eleven must be present, including all five image slots that updateUI puts into its array.
    target.submitView = Utils.findRequiredViewAsType(source, R.id.submitView, "field 'submitView'", RelativeLayout.class);
    target.orderNumberEditText = Utils.findRequiredViewAsType(source, R.id.orderNumberEditText, "field 'orderNumberEditText'", FWEditText.class);
    target.orderDateRow = Utils.findRequiredViewAsType(source, R.id.orderDateRow, "field 'orderDateRow'", RelativeLayout.class);
    target.orderDateTextView = Utils.findRequiredViewAsType(source, R.id.orderDateTextView, "field 'orderDateTextView'", FWTextView.class);
    target.feedbackEditText = Utils.findRequiredViewAsType(source, R.id.feedbackEditText, "field 'feedbackEditText'", FWEditText.class);
    target.firstImageView = Utils.findRequiredViewAsType(source, R.id.firstImageView, "field 'firstImageView'", DynamicHeightImageView.class);
    target.secondImageView = Utils.findRequiredViewAsType(source, R.id.secondImageView, "field 'secondImageView'", DynamicHeightImageView.class);
    target.thirdImageView = Utils.findRequiredViewAsType(source, R.id.thirdImageView, "field 'thirdImageView'", DynamicHeightImageView.class);
    target.fourthImageView = Utils.findRequiredViewAsType(source, R.id.fourthImageView, "field 'fourthImageView'", DynamicHeightImageView.class);
    target.fifthImageView = Utils.findRequiredViewAsType(source, R.id.fifthImageView, "field 'fifthImageView'", DynamicHeightImageView.class);
    target.maxImageTextView = Utils.findRequiredViewAsType(source, R.id.maxImageTextView, "field 'maxImageTextView'", FWTextView.class);
  }

  @Override
  public void unbind() {
    CircleReportMissingOrderActivity target = this.target;
    // Clearing target first makes a repeated unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound above is set back to null, so the activity holds no view references after
    // unbinding.
    target.submitView = null;
    target.orderNumberEditText = null;
    target.orderDateRow = null;
    target.orderDateTextView = null;
    target.feedbackEditText = null;
    target.firstImageView = null;
    target.secondImageView = null;
    target.thirdImageView = null;
    target.fourthImageView = null;
    target.fifthImageView = null;
    target.maxImageTextView = null;

    super.unbind();
  }
}
