/*
 * Connects the activity's fields and click handlers to views in its layout, and releases them
 * again in unbind. The constructor looks up each required view, assigns the ImageView, ScrollView,
 * EditText and progress bar fields, and puts debouncing click listeners on the Facebook, Instagram
 * and post buttons that call the matching activity methods. unbind clears those fields and
 * listeners.
 */
package com.calteno.v2.app.activity.looks;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWEditText;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

public class PostStoryPreviewActivity_ViewBinding implements Unbinder {
  private PostStoryPreviewActivity target;

  /**
   * Clicked views are kept here so unbind can remove their listeners.
   */
  private View shareFbView;

  private View shareInstagramView;

  private View postStoryPostView;

  @UiThread
  public PostStoryPreviewActivity_ViewBinding(PostStoryPreviewActivity target) {
    // Without an explicit root, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostStoryPreviewActivity_ViewBinding(final PostStoryPreviewActivity target, View source) {
    this.target = target;

    // The quoted text names the field or method in the error raised when the view is missing or
    // has the wrong type.
    target.mPostStoryDescription = Utils.findRequiredViewAsType(source, R.id.poststory2_description, "field 'mPostStoryDescription'", FWEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.share_fb, "field 'mShareFacebook' and method 'shareFacebook'");
    target.mShareFacebook = Utils.castView(view, R.id.share_fb, "field 'mShareFacebook'", ImageView.class);
    shareFbView = view;
    // The debouncing listener drops a click that comes right after another one, so a double tap
    // cannot start two posts or flip a toggle twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareFacebook();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_instagram, "field 'mShareInstagram' and method 'onInstragramClick'");
    target.mShareInstagram = Utils.castView(view, R.id.share_instagram, "field 'mShareInstagram'", ImageView.class);
    shareInstagramView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInstragramClick();
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.parent_scrollview, "field 'mScrollView'", ScrollView.class);
    target.mProgressDialog = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressDialog'", CircleProgressBar.class);
    view = Utils.findRequiredView(source, R.id.post_story_post, "method 'postStoryNow'");
    postStoryPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.postStoryNow();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PostStoryPreviewActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPostStoryDescription = null;
    target.mShareFacebook = null;
    target.mShareInstagram = null;
    target.mScrollView = null;
    target.mProgressDialog = null;

    // The anonymous listeners hold target, so clearing them keeps the views from holding on to the
    // activity.
    shareFbView.setOnClickListener(null);
    shareFbView = null;
    shareInstagramView.setOnClickListener(null);
    shareInstagramView = null;
    postStoryPostView.setOnClickListener(null);
    postStoryPostView = null;
  }
}
