/*
 * Butter Knife binding that looks up the title, date, sign and amount text views of
 * PointTabTrxHistoryItemViewHolder, each required and type-checked as FWTextView, and clears them
 * on unbind.
 */
package com.calteno.v3.app.ui.me.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;

public class PointTabTrxHistoryItemViewHolder_ViewBinding implements Unbinder {
    private PointTabTrxHistoryItemViewHolder target;

    public PointTabTrxHistoryItemViewHolder_ViewBinding(PointTabTrxHistoryItemViewHolder target, View source) {
        this.target = target;

        // A missing id or a view that is not an FWTextView throws here, when the holder is
        // created, rather than later in bind.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", FWTextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", FWTextView.class);
        target.tvPositionNegative = Utils.findRequiredViewAsType(source, R.id.tvPositionNegative, "field 'tvPositionNegative'", FWTextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", FWTextView.class);
    }

    @Override
    public void unbind() {
        PointTabTrxHistoryItemViewHolder target = this.target;
        // Only the first unbind succeeds; later calls throw because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvDate = null;
        target.tvPositionNegative = null;
        target.tvAmount = null;
    }
}
