// Stand-in for the payment SDK's card requirements.
package com.google.android.gms.wallet;

import java.util.Collection;

public final class CardRequirements {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Networks are dropped here.
         */
        public Builder addAllowedCardNetworks(Collection<Integer> networks) {
            return this;
        }

        public CardRequirements build() {
            return new CardRequirements();
        }
    }
}
