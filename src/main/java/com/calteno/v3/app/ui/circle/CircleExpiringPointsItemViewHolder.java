/*
 * Binds one expiring points entry to a row as its point count and the date it expires.
 */
package com.calteno.v3.app.ui.circle;

import android.view.View;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;
import com.calteno.v3.app.base.adapter.BaseViewHolder;
import com.calteno.v3.app.model.HomeMePointFutureExpiringPointResponse;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CircleExpiringPointsItemViewHolder extends BaseViewHolder<HomeMePointFutureExpiringPointResponse> {

    @BindView(R.id.pointTextView)
    public FWTextView pointTextView;
    @BindView(R.id.dateTextView)
    public FWTextView dateTextView;

    public CircleExpiringPointsItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(HomeMePointFutureExpiringPointResponse futureExpiringPoint, int i) {
        super.bind(futureExpiringPoint, i);

        // With no locale argument, the month name follows the device's default locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
        Date date = new Date();
        // date is treated as seconds and converted to milliseconds; for example, 86400 becomes
        // 86,400,000 ms, which is 02 Jan 1970 in a UTC time zone.
        date.setTime(futureExpiringPoint.date * 1000l);
        // Adding an empty string turns the number into text.
        pointTextView.setText(futureExpiringPoint.points+"");
        dateTextView.setText(dateFormat.format(date));
    }
}
