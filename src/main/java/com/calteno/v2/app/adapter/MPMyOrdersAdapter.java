/*
 * Fills list rows for the user's orders. getView inflates a row or reuses a recycled one, keeping
 * its ViewHolder in the view's tag. bindData writes the order number, date and image. It then maps
 * the item's delivery status onto a label and colour style for the status badge. ViewHolder gets
 * its fields filled through ButterKnife, which uses the matching view-binding class.
 */
package com.calteno.v2.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calteno.app.R;
import com.calteno.app.models.APIModel;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.ui.CaltenoImageView;
import com.calteno.app.utils.common.ArrayAdapter;

public class MPMyOrdersAdapter extends ArrayAdapter<APIModel.MPMyOrderModel> {

    public MPMyOrdersAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        MPMyOrdersAdapter.ViewHolder holder;
        // A null convertView means there is no recycled row: inflate one and attach a new holder
        // as its tag. Otherwise the tag set here is read back, so each row view is bound only
        // once.
        if (convertView == null) {
            convertView = LayoutInflater.from(mmContext).inflate(
                    R.layout.item_my_order, parent, false);
            holder = new MPMyOrdersAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MPMyOrdersAdapter.ViewHolder) convertView.getTag();
        }
        APIModel.MPMyOrderModel e = getItem(position);
        bindData(holder, position, e);
        return convertView;
    }

    public void bindData(MPMyOrdersAdapter.ViewHolder holder, int position,
                         APIModel.MPMyOrderModel item) {
        // Joins the localised label, one space and the raw order number; a label "Order" with
        // number 1042 reads "Order 1042".
        holder.tvOrderNo.setText(getString(R.string.ORDER__ORDER) + " " + item.order_number);
        holder.tvDate.setText(item.order_date);
        holder.iv.setImageUrl(item.main_image);

        // The badge is reset to the default style before the status check because rows are
        // recycled. Without this, a row that last showed a completed order would keep the black
        // style for a different status. The reset also covers the empty text.
        holder.tvStatus.setBackgroundResource(R.drawable.bg_transparent_round_appcolor_with_coner_);
        holder.tvStatus.setTextColorRes(R.color.v3_color_mainColor);
        holder.tvStatus.setText("");
        // Status matching ignores case; an unknown status leaves the status text empty.
        if ("new".equalsIgnoreCase(item.order_delivery_status)) {
            // Each label is upper-cased with the device's default locale.
            holder.tvStatus.setText(getString(R.string.ORDER__PREPARING).toUpperCase());
        } else if ("ready_to_pickup".equalsIgnoreCase(item.order_delivery_status)) {
            holder.tvStatus.setText(getString(R.string.ORDER__PICK_UP_NOW).toUpperCase());
        } else if ("shipped".equalsIgnoreCase(item.order_delivery_status)) {
            holder.tvStatus.setText(getString(R.string.ORDER__TRACK_SHIPMENT).toUpperCase());
        }else if ("completed".equalsIgnoreCase(item.order_delivery_status)) {
            holder.tvStatus.setText(getString(R.string.ORDER__COMPLETED).toUpperCase());
            // Only the completed status switches to the black outline and black text.
            holder.tvStatus.setBackgroundResource(R.drawable.bg_transparent_round_black_with_coner_);
            holder.tvStatus.setTextColorRes(R.color.black);
        }
    }

    class ViewHolder {
        @BindView(R.id.iv)
        CaltenoImageView iv;
        @BindView(R.id.tvOrderNo)
        FWTextView tvOrderNo;
        @BindView(R.id.tvDate)
        FWTextView tvDate;
        @BindView(R.id.tvStatus)
        FWTextView tvStatus;
        public View mSelfView;

        /**
         * The inflated row is kept in mSelfView, and the annotated fields are filled from it.
         */
        public ViewHolder(View view) {
            mSelfView = view;
            ButterKnife.bind(this, view);
        }
    }
}
