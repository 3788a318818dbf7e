/*
 * Butterknife binding for the expiring points screen: it assigns mRecyclerView from the view tree
 * and clears it again on unbind before the base binding's own unbind runs.
 */
package com.calteno.v3.app.ui.circle;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.v3.app.base.BaseActivity_ViewBinding;

public class CircleExpiringPointsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CircleExpiringPointsActivity target;

    public CircleExpiringPointsActivity_ViewBinding(CircleExpiringPointsActivity target) {
        // The activity's decor view is the root that the lookup searches from.
        this(target, target.getWindow().getDecorView());
    }

    public CircleExpiringPointsActivity_ViewBinding(CircleExpiringPointsActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the id is absent or not a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CircleExpiringPointsActivity target = this.target;
        // Unbinding twice throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

        super.unbind();
    }
}
