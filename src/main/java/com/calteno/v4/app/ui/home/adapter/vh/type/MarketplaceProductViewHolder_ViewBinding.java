/*
 * Fills the product holder's title and grid fields from the item view and clears them on unbind.
 */
package com.calteno.v4.app.ui.home.adapter.vh.type;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;

public class MarketplaceProductViewHolder_ViewBinding implements Unbinder {
    private MarketplaceProductViewHolder target;

    @UiThread
    public MarketplaceProductViewHolder_ViewBinding(MarketplaceProductViewHolder target, View source) {
        this.target = target;

        // Required lookups: a layout missing either view fails here, so bind can use both fields
        // without null checks.
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MarketplaceProductViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes a repeated unbind throw instead of clearing the fields
        // twice.
        this.target = null;

        target.titleTextView = null;
        target.recyclerView = null;
    }
}
