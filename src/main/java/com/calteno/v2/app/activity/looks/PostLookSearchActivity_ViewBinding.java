/*
 * Fills twenty-six view fields of a PostLookSearchActivity from its layout: the tab frames, the
 * toolbar search and gender controls, three item image slots with their add and cross icons, and
 * the post selection area. Construction and unbind work as a pair. The constructor writes every
 * field, and unbind drops the activity reference and nulls the same fields. A second unbind
 * throws.
 */
package com.calteno.v2.app.activity.looks;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWEditText;
import com.calteno.app.ui.FWSquareImageView;
import com.calteno.app.ui.FWTextView;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

public class PostLookSearchActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind sets it to null; that null is how unbind detects a repeat
   * call.
   */
  private PostLookSearchActivity target;

  public PostLookSearchActivity_ViewBinding(PostLookSearchActivity target) {
    // Searches from the window's decor view, so the content view must already be set or the first
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public PostLookSearchActivity_ViewBinding(PostLookSearchActivity target, View source) {
    // Stored before the lookups run. If one lookup throws, the fields assigned before it stay set
    // on the activity.
    this.target = target;

    target.mPostLookSearchBestMatchTab = Utils.findRequiredViewAsType(source, R.id.post_look_search_best_match_tab, "field 'mPostLookSearchBestMatchTab'", FrameLayout.class);
    target.mPostLookWishList = Utils.findRequiredViewAsType(source, R.id.post_look_wishlist_tab, "field 'mPostLookWishList'", FrameLayout.class);
    target.mSegmented_container = Utils.findRequiredViewAsType(source, R.id.segmented_container, "field 'mSegmented_container'", LinearLayout.class);
    // These two request no type, so they are kept as plain View with no cast check, and any view
    // class carrying the id is accepted.
    target.tab1Container = Utils.findRequiredView(source, R.id.tab_1_container, "field 'tab1Container'");
    target.tab2Container = Utils.findRequiredView(source, R.id.tab_2_container, "field 'tab2Container'");
    target.mSuggestionList = Utils.findRequiredViewAsType(source, R.id.suggestion_list, "field 'mSuggestionList'", RecyclerView.class);
    // Each typed lookup throws if the id is absent or the view is not an instance of the given
    // class; the quoted text names the field in that message.
    target.mSearchSrcTextView = Utils.findRequiredViewAsType(source, R.id.toolbar_searchview_edittext, "field 'mSearchSrcTextView'", FWEditText.class);
    target.mEmptyBtn = Utils.findRequiredViewAsType(source, R.id.action_empty_btn, "field 'mEmptyBtn'", ImageButton.class);
    target.mGenderSpinner = Utils.findRequiredViewAsType(source, R.id.toolbar_spinner, "field 'mGenderSpinner'", Spinner.class);
    target.toolbarSearchViewEditTextContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_searchview_edittext_container, "field 'toolbarSearchViewEditTextContainer'", RelativeLayout.class);
    target.toolbarPreSearchViewContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_pre_searchview_container, "field 'toolbarPreSearchViewContainer'", LinearLayout.class);
    target.toolbarButtonGenderContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_btn_gender_container, "field 'toolbarButtonGenderContainer'", LinearLayout.class);
    // The item slots come as parallel triples of image, add icon and cross icon, numbered 1 to 3,
    // so the layout must contain all nine ids.
    target.mItem1 = Utils.findRequiredViewAsType(source, R.id.item1, "field 'mItem1'", FWSquareImageView.class);
    target.mItem2 = Utils.findRequiredViewAsType(source, R.id.item2, "field 'mItem2'", FWSquareImageView.class);
    target.mItem3 = Utils.findRequiredViewAsType(source, R.id.item3, "field 'mItem3'", FWSquareImageView.class);
    target.mItem1add = Utils.findRequiredViewAsType(source, R.id.item1add, "field 'mItem1add'", ImageView.class);
    target.mItem2add = Utils.findRequiredViewAsType(source, R.id.item2add, "field 'mItem2add'", ImageView.class);
    target.mItem3add = Utils.findRequiredViewAsType(source, R.id.item3add, "field 'mItem3add'", ImageView.class);
    target.mItem1cross = Utils.findRequiredViewAsType(source, R.id.item1cross, "field 'mItem1cross'", ImageView.class);
    target.mItem2cross = Utils.findRequiredViewAsType(source, R.id.item2cross, "field 'mItem2cross'", ImageView.class);
    target.mItem3cross = Utils.findRequiredViewAsType(source, R.id.item3cross, "field 'mItem3cross'", ImageView.class);
    target.selected_message = Utils.findRequiredViewAsType(source, R.id.selected_message, "field 'selected_message'", FWTextView.class);
    target.selected_images_post = Utils.findRequiredViewAsType(source, R.id.selected_images_post, "field 'selected_images_post'", FWTextView.class);
    // The id has a deprecated prefix, but the lookup still requires it, so taking that view out of
    // the layout makes construction throw.
    target.mCircleProgressBar = Utils.findRequiredViewAsType(source, R.id.deprecated_circle_progress_bar, "field 'mCircleProgressBar'", CircleProgressBar.class);
    target.mPost_selection_container = Utils.findRequiredViewAsType(source, R.id.post_selection_container, "field 'mPost_selection_container'", RelativeLayout.class);
    target.mToolbar_container = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'mToolbar_container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PostLookSearchActivity target = this.target;
    // Throws instead of returning quietly, so callers must call unbind exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding keeps no reference to the activity
    // afterwards.
    this.target = null;

    // Fields are nulled in the same order they were set. A field added to the constructor needs a
    // matching line here, or the activity keeps holding that view.
    target.mPostLookSearchBestMatchTab = null;
    target.mPostLookWishList = null;
    target.mSegmented_container = null;
    target.tab1Container = null;
    target.tab2Container = null;
    target.mSuggestionList = null;
    target.mSearchSrcTextView = null;
    target.mEmptyBtn = null;
    target.mGenderSpinner = null;
    target.toolbarSearchViewEditTextContainer = null;
    target.toolbarPreSearchViewContainer = null;
    target.toolbarButtonGenderContainer = null;
    target.mItem1 = null;
    target.mItem2 = null;
    target.mItem3 = null;
    target.mItem1add = null;
    target.mItem2add = null;
    target.mItem3add = null;
    target.mItem1cross = null;
    target.mItem2cross = null;
    target.mItem3cross = null;
    target.selected_message = null;
    target.selected_images_post = null;
    target.mCircleProgressBar = null;
    target.mPost_selection_container = null;
    target.mToolbar_container = null;
  }
}
