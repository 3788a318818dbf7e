// Stand-in for the payment SDK's tokenization parameters.
package com.google.android.gms.wallet;

public final class PaymentMethodTokenizationParameters {

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Every setting is dropped here.
     */
    public static final class Builder {
        public Builder setPaymentMethodTokenizationType(int type) {
            return this;
        }

        public Builder addParameter(String name, String value) {
            return this;
        }

        public PaymentMethodTokenizationParameters build() {
            return new PaymentMethodTokenizationParameters();
        }
    }
}
