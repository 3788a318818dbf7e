// Stand-in for the payment SDK's client: not ready to pay and never paid, unless a test calls setAnswer; it keeps the total last asked for.
package com.google.android.gms.wallet;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {
    private static boolean sReady;
    private static String sToken;
    private static String sLastTotalPrice;

    /** For tests: whether the device is ready to pay, and the token a payment returns (null: the user cancels). */
    public static void setAnswer(boolean readyToPay, String paymentToken) {
        sReady = readyToPay;
        sToken = paymentToken;
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(sReady);
    }

    /** For tests: the total price of the last payment asked for. */
    public static String lastTotalPrice() {
        return sLastTotalPrice;
    }

    /**
     * No payment sheet shows, unlike the SDK; the task completes at once, with null when not ready
     * or cancelled.
     */
    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        sLastTotalPrice = request.transactionInfo == null ? null : request.transactionInfo.totalPrice;
        return Tasks.forResult(sReady && sToken != null ? new PaymentData(sToken) : null);
    }
}
