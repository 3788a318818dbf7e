/*
 * Binds ViewFeedStory's main image, grid and image container from the source view by id, and nulls
 * them on unbind; unbind throws if called again.
 */
package com.calteno.v2.app.adapter.DiscoverViewHolder;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.DynamicHeightImageView;
import com.calteno.app.ui.ExpandableHeightGridView;

public class ViewFeedStory_ViewBinding implements Unbinder {
  private ViewFeedStory target;

  public ViewFeedStory_ViewBinding(ViewFeedStory target, View source) {
    this.target = target;

    // A missing id or a view of another class throws here, naming the field in the message.
    target.mainimg = Utils.findRequiredViewAsType(source, R.id.mainimg, "field 'mainimg'", DynamicHeightImageView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", ExpandableHeightGridView.class);
    target.story_mainimg_container = Utils.findRequiredViewAsType(source, R.id.story_mainimg_container, "field 'story_mainimg_container'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ViewFeedStory target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a repeat call fail at the check above.
    this.target = null;

    target.mainimg = null;
    target.mGridView = null;
    target.story_mainimg_container = null;
  }
}
