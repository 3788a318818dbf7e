/*
 * Butter Knife binding for PointTabTransactionHistoryViewHolder. The constructor resolves the
 * title, the tab container and the list with type checks, and the three tab views as plain Views
 * that the holder wraps in V3HeaderTabItem itself. Unbind nulls all six fields.
 */
package com.calteno.v3.app.ui.me.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;

public class PointTabTransactionHistoryViewHolder_ViewBinding implements Unbinder {
    private PointTabTransactionHistoryViewHolder target;

    public PointTabTransactionHistoryViewHolder_ViewBinding(PointTabTransactionHistoryViewHolder target, View source) {
        this.target = target;

        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", FWTextView.class);
        target.tabsLinearLayout = Utils.findRequiredViewAsType(source, R.id.tabsLinearLayout, "field 'tabsLinearLayout'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.transactionHistoryRecyclerView, "field 'mRecyclerView'", RecyclerView.class);

        // findRequiredView checks only that the view is present, not its type, which matches the
        // View-typed tab fields.
        target.mTab3Month = Utils.findRequiredView(source,R.id.tab_3_month, "field 'mTab3Month'");
        target.mTab6Month = Utils.findRequiredView(source,R.id.tab_6_month, "field 'mTab6Month'");
        target.mTab12Month = Utils.findRequiredView(source,R.id.tab_12_month, "field 'mTab12Month'");
    }

    @Override
    public void unbind() {
        PointTabTransactionHistoryViewHolder target = this.target;
        // Clearing target before the fields makes any later unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTextView = null;
        target.tabsLinearLayout = null;
        target.mRecyclerView = null;

        target.mTab3Month = null;
        target.mTab6Month = null;
        target.mTab12Month = null;
    }
}
