/*
 * Connects the payment fragment's seven annotated view fields to views inside a given root view,
 * and clears them again on unbind. The constructor looks up each field by id and fails if a view
 * is missing or has the wrong type. No click handlers are bound here, so unbind only has to null
 * the fields. unbind nulls the target first, so a second call throws.
 */
package com.calteno.v2.app.activity.checkout.address;

import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.ui.CaltenoImageView;

public class OrderPaymentFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private OrderPaymentFragment target;

    public OrderPaymentFragment_ViewBinding(OrderPaymentFragment target, View source) {
        this.target = target;

        target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", CaltenoImageView.class);
        // These two ids come from butterknife.R and com.facebook.R instead of the app's R class,
        // and the inflated layout must contain views with those ids.
        target.txt_name = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'txt_name'", FWTextView.class);
        target.txt_content = Utils.findRequiredViewAsType(source, com.facebook.R.id.content, "field 'txt_content'", FWTextView.class);
        target.tvAndroidPay = Utils.findRequiredViewAsType(source, R.id.tvAndroidPay, "field 'tvAndroidPay'", FWTextView.class);
        target.mCardContainer = Utils.findRequiredViewAsType(source, R.id.card_container, "field 'mCardContainer'", CardView.class);
        target.mNoCardContainer = Utils.findRequiredViewAsType(source, R.id.no_card_container, "field 'mNoCardContainer'", LinearLayout.class);
        target.mSamsungPayContainer = Utils.findRequiredViewAsType(source, R.id.samsung_pay_card_container, "field 'mSamsungPayContainer'", CardView.class);

    }

    @Override
    public void unbind() {
        OrderPaymentFragment target = this.target;
        // A second unbind reaches this check because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.card = null;
        target.txt_name = null;
        target.txt_content = null;
        target.tvAndroidPay = null;
        target.mCardContainer = null;
        target.mNoCardContainer = null;
        target.mSamsungPayContainer = null;
    }
}
