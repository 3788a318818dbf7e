/*
 * Fills the four view fields of a V3HeaderTabItem from a source view and clears them on unbind;
 * tvTitle and vBar must exist, while the two line views may be missing and then stay null.
 */
package com.calteno.v3.app.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;

public class V3HeaderTabItem_ViewBinding implements Unbinder {
    private V3HeaderTabItem target;

    public V3HeaderTabItem_ViewBinding(V3HeaderTabItem target, View source) {
        this.target = target;

        // The required lookups throw if the view is missing or has the wrong type, and the quoted
        // field name is used in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", FWTextView.class);
        target.vBar = Utils.findRequiredView(source, R.id.vBar, "field 'vBar'");

        target.vTopLine = source.findViewById(R.id.vTopLine);
        target.vBottomLine = source.findViewById(R.id.vBottomLine);
    }

    @Override
    public void unbind() {
        V3HeaderTabItem target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.vBar = null;
        target.vTopLine = null;
        target.vBottomLine = null;
    }
}
