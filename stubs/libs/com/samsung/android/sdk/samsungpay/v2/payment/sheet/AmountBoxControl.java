// Stand-in for the second payment SDK's amount box on the payment sheet.
package com.samsung.android.sdk.samsungpay.v2.payment.sheet;

public class AmountBoxControl extends SheetControl {

    public AmountBoxControl(String id, String currencyCode) {
        super(id);
    }

    /**
     * Items, totals and updates are all dropped here, unlike the SDK.
     */
    public void addItem(String id, String title, double price, String extraPrice) {
    }

    public void setAmountTotal(double price, String displayOption) {
    }

    public void updateValue(String itemId, double price) {
    }
}
