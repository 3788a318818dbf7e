/*
 * Fills one row of a customer's order list from an order model: a label with the order number, the
 * order date, the main image and a status badge. Before it chooses a status, bind resets the badge
 * to the app-colour style with empty text. Because of that reset, a recycled row never keeps the
 * text or the black style of an earlier order. Only a completed order switches the badge to the
 * black style.
 */
package com.calteno.v3.app.ui.customerorder.viewholder;

import android.view.View;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.app.models.APIModel;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.ui.CaltenoImageView;
import com.calteno.v3.app.base.adapter.BaseViewHolder;

public class CustomerOrderViewHolder extends BaseViewHolder<APIModel.MPMyOrderModel> {

    @BindView(R.id.iv)
    CaltenoImageView iv;
    @BindView(R.id.tvOrderNo)
    FWTextView tvOrderNo;
    @BindView(R.id.tvDate)
    FWTextView tvDate;
    @BindView(R.id.tvStatus)
    FWTextView tvStatus;

    public CustomerOrderViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(APIModel.MPMyOrderModel item, int pos) {
        // Joins the localized order label and the number with one space, so a label of "Order" and
        // number 1024 give "Order 1024".
        tvOrderNo.setText(tvOrderNo.getContext().getString(R.string.ORDER__ORDER) + " " + item.order_number);
        tvDate.setText(item.order_date);
        iv.setImageUrl(item.main_image);

        tvStatus.setBackgroundResource(R.drawable.bg_transparent_round_appcolor_with_coner_);
        tvStatus.setTextColorRes(R.color.v3_color_mainColor);
        tvStatus.setText("");
        // Status match ignores case. Any status other than these four, including null, leaves the
        // status text empty.
        if ("new".equalsIgnoreCase(item.order_delivery_status)) {
            // Each status label is upper-cased with toUpperCase(), which uses the device's default
            // locale.
            tvStatus.setText(tvStatus.getContext().getString(R.string.ORDER__PREPARING).toUpperCase());
        }else if ("ready_to_pickup".equalsIgnoreCase(item.order_delivery_status)) {
            tvStatus.setText(tvStatus.getContext().getString(R.string.ORDER__PICK_UP_NOW).toUpperCase());
        }else if ("shipped".equalsIgnoreCase(item.order_delivery_status)) {
            tvStatus.setText(tvStatus.getContext().getString(R.string.ORDER__TRACK_SHIPMENT).toUpperCase());
        }else if ("completed".equalsIgnoreCase(item.order_delivery_status)) {
            tvStatus.setText(tvStatus.getContext().getString(R.string.ORDER__COMPLETED).toUpperCase());
            tvStatus.setBackgroundResource(R.drawable.bg_transparent_round_black_with_coner_);
            tvStatus.setTextColorRes(R.color.black);
        }
    }
}
