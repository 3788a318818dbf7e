/*
 * Renders the points transaction history section. Bind shows or hides the title, period tabs and
 * list together based on circle membership, then sets up the list, labels three period tabs (3, 6
 * and 12 months) and attaches the history's own adapter. A tab click reports its period to the
 * supplied Consumer, stores it as selectedPeriod on the bound history, and re-highlights the tabs
 * through setSelected. The selected period lives on the model, so a rebind restores the same
 * highlighted tab.
 */
package com.calteno.v3.app.ui.me.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.utils.AppManager;
import com.calteno.v3.app.base.adapter.BaseViewHolder;
import com.calteno.v3.app.model.HomeMePoint;
import com.calteno.v3.app.ui.V3HeaderTabItem;

import io.reactivex.functions.Consumer;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;

public class PointTabTransactionHistoryViewHolder extends BaseViewHolder<HomeMePoint> {
    @BindView(R.id.tab_3_month)
    View mTab3Month;

    @BindView(R.id.tab_6_month)
    View mTab6Month;

    @BindView(R.id.tab_12_month)
    View mTab12Month;

    @BindView(R.id.transactionHistoryRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Wrappers around the three tab views, rebuilt on every bind that gets past the early returns;
     * setSelected needs all three to be set.
     */
    V3HeaderTabItem three;
    V3HeaderTabItem six;
    V3HeaderTabItem twelve;

    SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd" );
    /**
     * May be null, in which case the tabs get no click listeners and only display the stored
     * selection.
     */
    Consumer<Integer> onDateSelectClick;

    @BindView(R.id.titleTextView)
    FWTextView titleTextView;

    @BindView(R.id.tabsLinearLayout)
    LinearLayout tabsLinearLayout;

    public PointTabTransactionHistoryViewHolder(View itemView, Consumer<Integer> onDateSelectClick) {
        super(itemView);

        this.onDateSelectClick = onDateSelectClick;
    }

    @Override
    public void bind(HomeMePoint mItem, int mPosition) {
        super.bind(mItem, mPosition);
        // The section is visible when the user data reports circle membership or the just-joined
        // flag is set; either one being true gives VISIBLE.
        int tempHideShow = (AppManager.sUserData.hasCaltenoCircle() || AppManager.sIsJustJoinedCaltenoCircle) ? View.VISIBLE : View.GONE;

        titleTextView.setVisibility(tempHideShow);
        tabsLinearLayout.setVisibility(tempHideShow);
        mRecyclerView.setVisibility(tempHideShow);

        // For a hidden section nothing below runs, so the tabs and adapter are left as an earlier
        // bind set them.
        if (tempHideShow == View.GONE) {
            return;
        }

        // With no history the section stays visible, but no layout manager, tabs or adapter are
        // set up on this bind.
        if (mItem.homeMePointTransactionHistory == null)
            return;

        LinearLayoutManager llm = new LinearLayoutManager(itemView.getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setHasFixedSize(true);


        three = new V3HeaderTabItem(mTab3Month);
        six = new V3HeaderTabItem(mTab6Month);
        twelve = new V3HeaderTabItem(mTab12Month);
        // MessageFormat substitutes the month count as argument 0 of the localized template.
        three.tvTitle.setText(MessageFormat.format(context.getString(R.string.CIRCLE__THE_LAST_X_MONTHS), "3"));
        six.tvTitle.setText(MessageFormat.format(context.getString(R.string.CIRCLE__THE_LAST_X_MONTHS), "6"));
        twelve.tvTitle.setText(MessageFormat.format(context.getString(R.string.CIRCLE__THE_LAST_X_MONTHS), "12"));

        if (onDateSelectClick != null) {
            mTab3Month.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The Consumer runs first; if it throws, the catch skips the selection update,
                    // so the highlight stays on the old period.
                    try {
                        onDateSelectClick.accept(3);
                        mItem.homeMePointTransactionHistory.selectedPeriod = 3;
                        setSelected();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            mTab6Month.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        onDateSelectClick.accept(6);
                        mItem.homeMePointTransactionHistory.selectedPeriod = 6;
                        setSelected();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            mTab12Month.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        onDateSelectClick.accept(12);
                        mItem.homeMePointTransactionHistory.selectedPeriod = 12;
                        setSelected();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
        // Runs on every bind so the highlight matches the stored selectedPeriod; for example, 6
        // highlights only the six-month tab.
        setSelected();

        mRecyclerView.setAdapter(mItem.homeMePointTransactionHistory.mHomeMePointTransactionHistoryItemAdapter);
    }

    /**
     * Reads the inherited mItem rather than a bind parameter; a selectedPeriod other than 3, 6 or
     * 12 leaves all three tabs unselected. Requires bind to have created three, six and twelve
     * first.
     */
    private void setSelected() {
        three.setSelected(mItem.homeMePointTransactionHistory.selectedPeriod == 3);
        six.setSelected(mItem.homeMePointTransactionHistory.selectedPeriod == 6);
        twelve.setSelected(mItem.homeMePointTransactionHistory.selectedPeriod == 12);
    }
}
