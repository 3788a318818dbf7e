// Stand-in for the second payment SDK's payment-sheet control.
package com.samsung.android.sdk.samsungpay.v2.payment.sheet;

public abstract class SheetControl {
    private final String mId;

    SheetControl(String id) {
        mId = id;
    }

    public String getId() {
        return mId;
    }
}
