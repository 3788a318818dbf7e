/*
 * Binds the two text fields of ContentTextViewHolder to views found by id under the row view, and
 * clears them on unbind. A second unbind throws. A subclass binding calls this constructor first
 * and this unbind last.
 */
package com.calteno.v3.app.ui.discoverfeed.vh;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.R;
import com.calteno.app.ui.FWTextView;

public class ContentTextViewHolder_ViewBinding implements Unbinder {
    private ContentTextViewHolder target;

    public ContentTextViewHolder_ViewBinding(ContentTextViewHolder target, View view) {
        this.target = target;

        target.mContent = Utils.findRequiredViewAsType(view, R.id.content, "field 'mContent'", FWTextView.class);
        target.mTitle = Utils.findRequiredViewAsType(view, butterknife.R.id.title, "field 'mTitle'", FWTextView.class);
    }

    @Override
    public void unbind() {
        ContentTextViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContent = null;
        target.mTitle = null;
    }
}
