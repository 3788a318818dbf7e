// Stand-in for the payment SDK's readiness request.
package com.google.android.gms.wallet;

public final class IsReadyToPayRequest {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * The method is dropped here.
         */
        public Builder addAllowedPaymentMethod(int method) {
            return this;
        }

        public IsReadyToPayRequest build() {
            return new IsReadyToPayRequest();
        }
    }
}
