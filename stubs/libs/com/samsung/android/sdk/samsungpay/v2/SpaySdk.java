// Stand-in for the second payment SDK's constants.
package com.samsung.android.sdk.samsungpay.v2;

public class SpaySdk {
    public static final String PARTNER_SERVICE_TYPE = "PartnerServiceType";
    public static final int SPAY_NOT_SUPPORTED = 0;

    public enum ServiceType {
        INAPP_PAYMENT
    }

    public enum Brand {
        /**
         * The SDK's Brand lists more networks, such as DISCOVER.
         */
        VISA, MASTERCARD, AMERICANEXPRESS
    }
}
