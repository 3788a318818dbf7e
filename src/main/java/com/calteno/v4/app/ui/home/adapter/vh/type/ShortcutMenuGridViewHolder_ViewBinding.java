/*
 * Binds five view fields of a ShortcutMenuGridViewHolder by looking up layout ids in the source
 * view and casting each to its expected type, and unbind clears those fields again. The binding
 * keeps the holder as its only state, so unbind works once per binding.
 */
package com.calteno.v4.app.ui.home.adapter.vh.type;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;

public class ShortcutMenuGridViewHolder_ViewBinding implements Unbinder {
    private ShortcutMenuGridViewHolder target;

    public ShortcutMenuGridViewHolder_ViewBinding(ShortcutMenuGridViewHolder target, View source) {
        this.target = target;

        // Each lookup is required: an id absent from the source, or a view of another class, makes
        // the call fail, and the quoted string names the field in that error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mRecyclerView'", RecyclerView.class);
        target.llHeader = Utils.findRequiredViewAsType(source, R.id.llHeader, "field 'llHeader'", LinearLayout.class);
        target.llTrendingContainer = Utils.findRequiredViewAsType(source, R.id.linear_layout_trending_container, "field 'llTrendingContainer'", LinearLayout.class);
        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
        target.tvShowAll = Utils.findRequiredViewAsType(source, R.id.tvShowAll, "field 'tvShowAll'", FWTextView.class);
    }

    @Override
    public void unbind() {
        ShortcutMenuGridViewHolder target = this.target;
        // A second unbind call finds the target already null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The holder reference is dropped before its fields are cleared, so the binding itself
        // holds no views afterwards.
        this.target = null;

        target.mRecyclerView = null;
        target.llHeader = null;
        target.llTrendingContainer = null;
        target.textViewTitle = null;
        target.tvShowAll = null;
    }
}
