// Stand-in for the payment SDK's entry point: hands out the not-available payments client.
package com.google.android.gms.wallet;

import android.app.Activity;

public final class Wallet {

    /**
     * Options and activity are ignored here.
     */
    public static PaymentsClient getPaymentsClient(Activity activity, WalletOptions options) {
        return new PaymentsClient();
    }

    public static final class WalletOptions {
        public static final class Builder {
            public Builder setEnvironment(int environment) {
                return this;
            }

            public WalletOptions build() {
                return new WalletOptions();
            }
        }
    }
}
