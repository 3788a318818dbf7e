/*
 * Butterknife binding for one expiring points row: it sets both text views from the row view and
 * nulls them on unbind, and it has no parent binding to chain to.
 */
package com.calteno.v3.app.ui.circle;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;

public class CircleExpiringPointsItemViewHolder_ViewBinding implements Unbinder {
    private CircleExpiringPointsItemViewHolder target;

    public CircleExpiringPointsItemViewHolder_ViewBinding(CircleExpiringPointsItemViewHolder target, View source) {
        this.target = target;

        // Both lookups throw if the id is absent or the view is not an FWTextView.
        target.pointTextView = Utils.findRequiredViewAsType(source, R.id.pointTextView, "field 'pointTextView'", FWTextView.class);
        target.dateTextView = Utils.findRequiredViewAsType(source, R.id.dateTextView, "field 'dateTextView'", FWTextView.class);
    }

    @Override
    public void unbind() {
        CircleExpiringPointsItemViewHolder target = this.target;
        // Unbinding twice throws instead of clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pointTextView = null;
        target.dateTextView = null;
    }
}
