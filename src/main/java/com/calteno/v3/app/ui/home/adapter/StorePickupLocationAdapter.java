/*
 * Shows a list of BasketPickupAddressRow in three kinds: the ship to my address choice, a label
 * row, and pickup locations with address and phone. Selection state lives on the rows; update sets
 * it from a location id and redraws, and each bind picks the radio icon from it.
 */
package com.calteno.v3.app.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calteno.app.R;
import com.calteno.v2.app.adapter.CustomerArrayRecyclerViewAdapter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * The delivery choices under one merchant in the bag: ship to my address, then the store's pickup
 * locations. A tap only reports the choice; the row is ticked once update() confirms it.
 */
public class StorePickupLocationAdapter extends CustomerArrayRecyclerViewAdapter<BasketPickupAddressRow> {

    private Consumer<BasketPickupAddressRow> onSelect;

    public StorePickupLocationAdapter(Context context, ArrayList<BasketPickupAddressRow> items, int merchantId,
                                      int selectedLocationId, Consumer<BasketPickupAddressRow> onSelect) {
        super(context, items);
        this.onSelect = onSelect;
        // Ticks the initially chosen location before the first bind.
        update(selectedLocationId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.row_store_pickup_location;
    }

    /**
     * Ticks the row of this location id (-1 is ship to my address) and unticks the others.
     */
    public void update(int locationId) {
        for (BasketPickupAddressRow row : getItems()) {
            // E.g. with the ship row at -1 and pickups 7 and 9, update(9) ticks only 9; the label
            // row is never ticked, whatever its id, and an id matching no row unticks all.
            row.setSelected(!row.isOrPickupAt() && row.getStorePickupLocationId() == locationId);
        }
        // Redraws every row, since any of them may have changed state.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(CustomerArrayRecyclerViewAdapter.ViewHolder holder, int position) {
        BasketPickupAddressRow row = getItem(position);
        Context context = holder.baseView.getContext();
        ImageView radioImageView = holder.getView(ImageView.class, R.id.radioImageView);
        TextView titleTextView = holder.getView(TextView.class, R.id.titleTextView);
        TextView addressTextView = holder.getView(TextView.class, R.id.addressTextView);
        TextView phoneTextView = holder.getView(TextView.class, R.id.phoneTextView);

        if (row.isOrPickupAt()) {
            // A label between the delivery choice and the pickup locations, not a choice itself.
            radioImageView.setVisibility(View.GONE);
            titleTextView.setText(context.getString(R.string.MIS__OR) + " " + context.getString(R.string.ORDER__PICK_UP_AT).toLowerCase());
            addressTextView.setVisibility(View.GONE);
            phoneTextView.setVisibility(View.GONE);
            // Rows are reused, so the label must drop any listener a choice row left on this view.
            holder.baseView.setOnClickListener(null);
            return;
        }

        // Shown again, since this view may have been a label row before.
        radioImageView.setVisibility(View.VISIBLE);
        radioImageView.setImageResource(row.isSelected() ? R.drawable.ic_filter_checked : R.drawable.ic_filter_unchecked);
        if (row.isShipToMyAddress()) {
            titleTextView.setText(R.string.BUTTON__DELIVERY);
            // Ship to my address shows only its title.
            addressTextView.setVisibility(View.GONE);
            phoneTextView.setVisibility(View.GONE);
        } else {
            titleTextView.setText(row.getTitle());
            // Visibility is set back each time, as a reused view may have hidden these.
            addressTextView.setVisibility(View.VISIBLE);
            addressTextView.setText(row.getAddress());
            phoneTextView.setVisibility(View.VISIBLE);
            phoneTextView.setText(context.getString(R.string.CHECKOUT__TEL) + ": " + row.getPhone());
        }
        holder.baseView.setOnClickListener(v -> {
            try {
                onSelect.accept(row);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
