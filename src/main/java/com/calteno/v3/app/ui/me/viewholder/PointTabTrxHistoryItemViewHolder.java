/*
 * Shows one points transaction row: the description, a sign character, the unsigned amount with
 * thousands grouping, and the activity date.
 */
package com.calteno.v3.app.ui.me.viewholder;

import android.view.View;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;
import com.calteno.v3.app.base.adapter.BaseViewHolder;
import com.calteno.v3.app.model.HomeMePointTransactionHistoryItem;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

public class PointTabTrxHistoryItemViewHolder extends BaseViewHolder<HomeMePointTransactionHistoryItem> {
    @BindView(R.id.tvTitle)
    FWTextView tvTitle;

    @BindView(R.id.tvDate)
    FWTextView tvDate;

    @BindView(R.id.tvPositionNegative)
    FWTextView tvPositionNegative;

    @BindView(R.id.tvAmount)
    FWTextView tvAmount;

    /**
     * "#,###" groups thousands with the default locale's separator and shows no decimals; for
     * example, 12345 becomes "12,345" in an English locale.
     */
    DecimalFormat df = new DecimalFormat("#,###");
    SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");

    public PointTabTrxHistoryItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(HomeMePointTransactionHistoryItem mItem, int mPosition) {
        super.bind(mItem, mPosition);

        tvTitle.setText(mItem.desc);
        // The sign and the amount go to separate views, and the amount is shown as a magnitude:
        // -250 gives "-" and "250", while 1500 gives "+" and "1,500". The test uses intValue.
        if (mItem.point_change.intValue() > 0) {
            tvPositionNegative.setText("+");
            tvAmount.setText(df.format(mItem.point_change));
        } else if (mItem.point_change.intValue() < 0) {
            tvPositionNegative.setText("-");
            tvAmount.setText(df.format(mItem.point_change.intValue() * -1));
        } else {
            // A zero change shows no sign.
            tvPositionNegative.setText("");
            tvAmount.setText(df.format(mItem.point_change));
        }

        // activity_date is read as seconds since the epoch and multiplied by 1000 to get the
        // milliseconds SimpleDateFormat expects; the long literal keeps the product in long
        // arithmetic.
        tvDate.setText(sdf.format(mItem.activity_date * 1000l));
    }
}
