/*
 * Connects FeaturedBandStoreViewHolder's four view fields to views found by id in the card layout,
 * and clears them on unbind. All four lookups are optional, so a view missing from the layout
 * leaves its field null instead of failing here. unbind empties the fields and this object's
 * reference, and a second call throws IllegalStateException.
 */
package com.calteno.v3.app.ui.marketplace;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.DynamicHeightImageView;
import com.calteno.app.ui.FWCircleImageView;
import com.calteno.app.ui.FWTextView;

public class FeaturedBandStoreViewHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private FeaturedBandStoreViewHolder target;

    public FeaturedBandStoreViewHolder_ViewBinding(FeaturedBandStoreViewHolder target, View source) {
        this.target = target;

        target.mainimg = Utils.findOptionalViewAsType(source, R.id.mainimg, "field 'mainimg'", DynamicHeightImageView.class);
        target.mCircleImageView = Utils.findOptionalViewAsType(source, R.id.mCircleImageView, "field 'mCircleImageView'", FWCircleImageView.class);
        target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tvTitle, "field 'tvTitle'", FWTextView.class);
        target.tvDesc = Utils.findOptionalViewAsType(source, R.id.tvDesc, "field 'tvDesc'", FWTextView.class);
    }

    @Override
    public void unbind() {
        FeaturedBandStoreViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainimg = null;
        target.mCircleImageView = null;
        target.tvTitle = null;
        target.tvDesc = null;
    }
}
