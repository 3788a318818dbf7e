// Stand-in for the second payment SDK's partner info.
package com.samsung.android.sdk.samsungpay.v2;

import android.os.Bundle;

public class PartnerInfo {
    /**
     * Drops both arguments, unlike the SDK class, which keeps them.
     */
    public PartnerInfo(String serviceId, Bundle data) {
    }
}
