/*
 * Connects the address fragment's annotated fields to views inside a given root view, and routes
 * clicks on btn_edit to onEditAddress. The constructor looks up each view by id and fails if a
 * view is missing or has the wrong type. It keeps the edit button so unbind can remove its
 * listener. unbind nulls the target and every bound field, so a second call throws
 * IllegalStateException.
 */
package com.calteno.v2.app.activity.checkout.address;

import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;

public class OrderAddressFragment_ViewBinding implements Unbinder {
    /**
     * A null value marks the bindings as already cleared.
     */
    private OrderAddressFragment target;

    /**
     * Kept only so unbind can detach the click listener from the edit button.
     */
    private View view7f0900b7;

    public OrderAddressFragment_ViewBinding(final OrderAddressFragment target, View source) {
        this.target = target;

        View view;
        target.topName = Utils.findRequiredViewAsType(source, R.id.top_name, "field 'topName'", FWTextView.class);
        target.txt_name = Utils.findRequiredViewAsType(source, R.id.name, "field 'txt_name'", FWTextView.class);
        target.txt_address = Utils.findRequiredViewAsType(source, R.id.address, "field 'txt_address'", FWTextView.class);
        target.mAddressContainer = Utils.findRequiredViewAsType(source, R.id.address_container, "field 'mAddressContainer'", CardView.class);
        target.mNoAddressContainer = Utils.findRequiredViewAsType(source, R.id.no_address_container, "field 'mNoAddressContainer'", LinearLayout.class);
        target.mAllPickupContainer = Utils.findRequiredViewAsType(source, R.id.all_icon_was_pickup_container, "field 'mAllPickupContainer'", CardView.class);
        target.tvAllPickup = Utils.findRequiredViewAsType(source, R.id.tvAllPickup, "field 'tvAllPickup'", FWTextView.class);
        view = Utils.findRequiredView(source, R.id.btn_edit, "method 'onEditAddress'");
        view7f0900b7 = view;
        // ButterKnife's debouncing listener ignores a click that arrives before the previous one
        // has been handled, so a quick double tap triggers onEditAddress once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditAddress();
            }
        });
    }

    @Override
    public void unbind() {
        OrderAddressFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topName = null;
        target.txt_name = null;
        target.txt_address = null;
        target.mAddressContainer = null;
        target.mNoAddressContainer = null;
        target.mAllPickupContainer = null;
        target.tvAllPickup = null;

        // The anonymous listener captures the fragment, so removing it stops the button from
        // keeping the fragment reachable.
        view7f0900b7.setOnClickListener(null);
        view7f0900b7 = null;
    }
}
