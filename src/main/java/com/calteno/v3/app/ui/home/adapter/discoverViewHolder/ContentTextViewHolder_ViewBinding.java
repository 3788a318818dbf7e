/*
 * Looks up the holder's content and title views in the source view and assigns them to its fields;
 * unbind clears them again.
 */
package com.calteno.v3.app.ui.home.adapter.discoverViewHolder;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.R;
import com.calteno.app.ui.FWTextView;

public class ContentTextViewHolder_ViewBinding implements Unbinder {
  private ContentTextViewHolder target;

  @UiThread
  public ContentTextViewHolder_ViewBinding(ContentTextViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or of another type, so a layout without
    // these ids fails at binding time.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", FWTextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'mTitle'", FWTextView.class);
  }

  @Override
  public void unbind() {
    ContentTextViewHolder target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
    target.mTitle = null;
  }
}
