// Stand-in for the payment SDK's transaction info.
package com.google.android.gms.wallet;

public final class TransactionInfo {
    String totalPrice;

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Keeps only the total price; status and currency are dropped.
     */
    public static final class Builder {
        private final TransactionInfo info = new TransactionInfo();

        public Builder setTotalPriceStatus(int status) {
            return this;
        }

        public Builder setTotalPrice(String price) {
            info.totalPrice = price;
            return this;
        }

        public Builder setCurrencyCode(String currencyCode) {
            return this;
        }

        public TransactionInfo build() {
            return info;
        }
    }
}
