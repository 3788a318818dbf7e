// Stand-in for the payment SDK's payment token.
package com.google.android.gms.wallet;

public final class PaymentMethodToken {
    private final String mToken;

    PaymentMethodToken(String token) {
        mToken = token;
    }

    public String getToken() {
        return mToken;
    }
}
