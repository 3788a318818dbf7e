// Stand-in for the second payment SDK's payment-sheet request.
package com.samsung.android.sdk.samsungpay.v2.payment;

import com.samsung.android.sdk.samsungpay.v2.SpaySdk;
import com.samsung.android.sdk.samsungpay.v2.payment.sheet.CustomSheet;

import java.util.List;

public class CustomSheetPaymentInfo {

    public enum PaymentProtocol {
        PROTOCOL_3DS
    }

    public enum AddressInPaymentSheet {
        DO_NOT_SHOW
    }

    /**
     * Every setter drops its argument and build() returns an empty object, unlike the SDK's
     * builder, which keeps the values for the payment request.
     */
    public static class Builder {
        public Builder setMerchantId(String id) {
            return this;
        }

        public Builder setMerchantName(String name) {
            return this;
        }

        public Builder setOrderNumber(String orderNumber) {
            return this;
        }

        public Builder setPaymentProtocol(PaymentProtocol protocol) {
            return this;
        }

        public Builder setAddressInPaymentSheet(AddressInPaymentSheet address) {
            return this;
        }

        public Builder setAllowedCardBrands(List<SpaySdk.Brand> brands) {
            return this;
        }

        public Builder setCardHolderNameEnabled(boolean enabled) {
            return this;
        }

        public Builder setRecurringEnabled(boolean enabled) {
            return this;
        }

        public Builder setCustomSheet(CustomSheet sheet) {
            return this;
        }

        public CustomSheetPaymentInfo build() {
            return new CustomSheetPaymentInfo();
        }
    }
}
