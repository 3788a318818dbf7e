// Stand-in for the payment SDK's payment result: carries only the token a test set.
package com.google.android.gms.wallet;

import android.content.Intent;

import com.google.android.gms.identity.intents.model.UserAddress;

public final class PaymentData {
    static final String EXTRA_TOKEN = "com.google.android.gms.wallet.PaymentData.token";

    private final String mToken;

    PaymentData(String token) {
        mToken = token;
    }

    public static PaymentData getFromIntent(Intent data) {
        String token = data == null ? null : data.getStringExtra(EXTRA_TOKEN);
        return token == null ? null : new PaymentData(token);
    }

    /**
     * Always null here, unlike the SDK's card details.
     */
    public CardInfo getCardInfo() {
        return null;
    }

    public UserAddress getShippingAddress() {
        return null;
    }

    public PaymentMethodToken getPaymentMethodToken() {
        return new PaymentMethodToken(mToken);
    }
}
