// Stand-in for the payment SDK's payment request.
package com.google.android.gms.wallet;

public final class PaymentDataRequest {
    TransactionInfo transactionInfo;

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Keeps only the transaction info; other settings are dropped.
     */
    public static final class Builder {
        private final PaymentDataRequest request = new PaymentDataRequest();

        public Builder setTransactionInfo(TransactionInfo info) {
            request.transactionInfo = info;
            return this;
        }

        public Builder addAllowedPaymentMethod(int method) {
            return this;
        }

        public Builder setCardRequirements(CardRequirements requirements) {
            return this;
        }

        public Builder setPaymentMethodTokenizationParameters(PaymentMethodTokenizationParameters parameters) {
            return this;
        }

        public PaymentDataRequest build() {
            return request;
        }
    }
}
