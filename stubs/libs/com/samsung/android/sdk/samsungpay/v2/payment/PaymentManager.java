// Stand-in for the second payment SDK's payment manager: never pays, reports the payment as not supported.
package com.samsung.android.sdk.samsungpay.v2.payment;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.sdk.samsungpay.v2.PartnerInfo;
import com.samsung.android.sdk.samsungpay.v2.SpaySdk;
import com.samsung.android.sdk.samsungpay.v2.payment.sheet.CustomSheet;

public class PaymentManager extends SpaySdk {

    public PaymentManager(Context context, PartnerInfo partnerInfo) {
    }

    public void startInAppPayWithCustomSheet(CustomSheetPaymentInfo info, CustomSheetTransactionInfoListener listener) {
        // Fails at once without showing any sheet and passes SPAY_NOT_SUPPORTED as the error code,
        // where the SDK opens the wallet's payment sheet.
        listener.onFailure(SPAY_NOT_SUPPORTED, new Bundle());
    }

    public void updateSheet(CustomSheet sheet) {
    }

    public interface CustomSheetTransactionInfoListener {
        void onCardInfoUpdated(CardInfo selectedCardInfo, CustomSheet sheet);

        void onSuccess(CustomSheetPaymentInfo info, String paymentCredential, Bundle extraPaymentData);

        void onFailure(int errorCode, Bundle errorData);
    }
}
