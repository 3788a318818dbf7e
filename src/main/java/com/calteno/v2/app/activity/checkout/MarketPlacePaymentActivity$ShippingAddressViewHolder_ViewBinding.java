/*
 * Binds the two child views of a shipping address row into a ShippingAddressViewHolder: a text
 * field and an image view, each looked up by id and cast. A view that is missing or of another
 * type makes the lookup fail.
 */
package com.calteno.v2.app.activity.checkout;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.CaltenoImageView;
import com.rengwuxian.materialedittext.MaterialEditText;

public class MarketPlacePaymentActivity$ShippingAddressViewHolder_ViewBinding implements Unbinder {
    private MarketPlacePaymentActivity.ShippingAddressViewHolder target;

    public MarketPlacePaymentActivity$ShippingAddressViewHolder_ViewBinding(MarketPlacePaymentActivity.ShippingAddressViewHolder target, View source) {
        this.target = target;

        target.mEditTextField = Utils.findRequiredViewAsType(source, R.id.mp_materialTextView, "field 'mEditTextField'", MaterialEditText.class);
        target.mFilled = Utils.findRequiredViewAsType(source, R.id.mp_materialTextViewFillCheckBox, "field 'mFilled'", CaltenoImageView.class);
    }

    @Override
    public void unbind() {
        MarketPlacePaymentActivity.ShippingAddressViewHolder target = this.target;
        // A second unbind call finds the target already cleared and throws instead of nulling the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditTextField = null;
        target.mFilled = null;
    }
}
