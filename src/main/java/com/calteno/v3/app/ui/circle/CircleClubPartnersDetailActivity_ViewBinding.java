/*
 * Butterknife binding for the partners screen: it fills mRecyclerView from the view tree on
 * construction and nulls it on unbind, then chains to the base binding.
 */
package com.calteno.v3.app.ui.circle;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.v3.app.base.BaseActivity_ViewBinding;

public class CircleClubPartnersDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CircleClubPartnersDetailActivity target;

    public CircleClubPartnersDetailActivity_ViewBinding(CircleClubPartnersDetailActivity target) {
        // Uses the window's decor view as the root when searching for the bound view.
        this(target, target.getWindow().getDecorView());
    }

    public CircleClubPartnersDetailActivity_ViewBinding(CircleClubPartnersDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the id is missing or the view is not a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CircleClubPartnersDetailActivity target = this.target;
        // A second unbind is rejected with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

        super.unbind();
    }
}
