/*
 * Binds PostStoryPreviewActivity's views and its post button. The one-argument constructor uses
 * the window's decor view as the lookup root. The other looks up the description field, both share
 * icons and the scroll view as required views of the stated types, and sends debounced post-button
 * clicks to postStoryNow. unbind clears those fields and the listener, then calls the parent
 * unbind.
 */
package com.calteno.v3.app.ui.postlook;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWEditText;
import com.calteno.v3.app.base.BaseActivity_ViewBinding;

public class PostStoryPreviewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PostStoryPreviewActivity target;

  private View view2131297211;

  public PostStoryPreviewActivity_ViewBinding(PostStoryPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PostStoryPreviewActivity_ViewBinding(final PostStoryPreviewActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mPostStoryDescription = Utils.findRequiredViewAsType(source, R.id.poststory2_description, "field 'mPostStoryDescription'", FWEditText.class);
    target.mShareFacebook = Utils.findRequiredViewAsType(source, R.id.share_fb, "field 'mShareFacebook'", ImageView.class);
    target.mShareInstagram = Utils.findRequiredViewAsType(source, R.id.share_instagram, "field 'mShareInstagram'", ImageView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.parent_scrollview, "field 'mScrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.post_story_post, "method 'postStoryNow'");
    view2131297211 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.postStoryNow();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the activity's fields be cleared after this.target is nulled. A second
    // unbind finds null and throws.
    PostStoryPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPostStoryDescription = null;
    target.mShareFacebook = null;
    target.mShareInstagram = null;
    target.mScrollView = null;

    view2131297211.setOnClickListener(null);
    view2131297211 = null;

    super.unbind();
  }
}
