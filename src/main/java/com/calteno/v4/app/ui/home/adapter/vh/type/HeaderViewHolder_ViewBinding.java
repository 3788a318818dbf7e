/*
 * Fills the header holder's image and title fields from the item view and clears them on unbind.
 */
package com.calteno.v4.app.ui.home.adapter.vh.type;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.DynamicHeightImageView;
import com.calteno.app.ui.FWTextView;

public class HeaderViewHolder_ViewBinding implements Unbinder {
    /**
     * Cleared on the first unbind; calling unbind again finds it null and throws
     * IllegalStateException.
     */
    private HeaderViewHolder target;

    @UiThread
    public HeaderViewHolder_ViewBinding(HeaderViewHolder target, View source) {
        this.target = target;

        // Both lookups are optional, so a layout lacking either view leaves that field null, which
        // is why the holder checks each one before use.
        target.ivBanner = Utils.findOptionalViewAsType(source, R.id.banner_img, "field 'ivBanner'", DynamicHeightImageView.class);
        target.tvTitle = Utils.findOptionalViewAsType(source, 2131297734, "field 'tvTitle'", FWTextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        HeaderViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBanner = null;
        target.tvTitle = null;
    }
}
