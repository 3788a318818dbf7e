/*
 * Binds a switch row into a ShippingAddressViewHolder_switch by looking up its label and its
 * SwitchCompat by id and casting each one.
 */
package com.calteno.v2.app.activity.checkout;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;

public class MarketPlacePaymentActivity$ShippingAddressViewHolder_switch_ViewBinding implements Unbinder {
    private MarketPlacePaymentActivity.ShippingAddressViewHolder_switch target;

    public MarketPlacePaymentActivity$ShippingAddressViewHolder_switch_ViewBinding(MarketPlacePaymentActivity.ShippingAddressViewHolder_switch target, View source) {
        this.target = target;

        // The label uses the same view id as the text field in ShippingAddressViewHolder, but here
        // it is bound as an FWTextView.
        target.mEditTextField = Utils.findRequiredViewAsType(source, R.id.mp_materialTextView, "field 'mEditTextField'", FWTextView.class);
        target.mSwitch = Utils.findRequiredViewAsType(source, R.id.mp_switch, "field 'mSwitch'", SwitchCompat.class);
    }

    @Override
    public void unbind() {
        MarketPlacePaymentActivity.ShippingAddressViewHolder_switch target = this.target;
        // After the first unbind the target is null, so any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditTextField = null;
        target.mSwitch = null;
    }
}
