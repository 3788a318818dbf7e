/*
 * Attaches the views of an inflated marketplace row to BaseMarketplaceItemViewHolder's fields by
 * resource id, and detaches them again. The constructor looks up every view; only mRecyclerView is
 * required, while the other five are optional and stay null when the layout lacks them. unbind
 * clears those fields and this object's own reference, so it works once per binding and throws
 * IllegalStateException on a second call.
 */
package com.calteno.v3.app.ui.marketplace;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;

public class BaseMarketplaceItemViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled; unbind sets it to null to mark the binding as cleared.
     */
    private BaseMarketplaceItemViewHolder target;

    public BaseMarketplaceItemViewHolder_ViewBinding(BaseMarketplaceItemViewHolder target, View source) {
        this.target = target;

        target.tvHeaderTitle = Utils.findOptionalViewAsType(source, R.id.tvHeaderTitle, "field 'tvHeaderTitle'", FWTextView.class);
        // A missing mRecyclerView makes this lookup fail rather than leave the field null, unlike
        // the optional lookups around it.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mHaderDescriptionTextView = Utils.findOptionalViewAsType(source, R.id.headerDescriptionTextView, "field 'mHaderDescriptionTextView'", FWTextView.class);
        target.mHeaderTitleTextView = Utils.findOptionalViewAsType(source, R.id.headerTitleTextView, "field 'mHeaderTitleTextView'", FWTextView.class);
        target.mActionView = Utils.findOptionalViewAsType(source, R.id.actionView, "field 'mActionView'", RelativeLayout.class);
        target.mActionTextView = Utils.findOptionalViewAsType(source, R.id.actionTextView, "field 'mActionTextView'", FWTextView.class);
    }

    @Override
    public void unbind() {
        BaseMarketplaceItemViewHolder target = this.target;
        // A null target means unbind already ran, so a repeated call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHeaderTitle = null;
        target.mRecyclerView = null;
        target.mHaderDescriptionTextView = null;
        target.mHeaderTitleTextView = null;
        target.mActionView = null;
        target.mActionTextView = null;
    }
}
