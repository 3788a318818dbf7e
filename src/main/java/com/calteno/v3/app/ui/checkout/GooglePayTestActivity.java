/*
 * Requests a Google Pay card payment and shows the resulting Stripe token id. onCreate builds a
 * PaymentsClient and wires the button. A click builds a fixed request through
 * createPaymentDataRequest and hands the loadPaymentData task to AutoResolveHelper, which shows
 * the payment sheet when needed. The outcome returns through onActivityResult under
 * LOAD_PAYMENT_DATA_REQUEST_CODE. There a success is parsed into a Stripe Token and shown as a
 * toast, and an error's status code is passed to handleError.
 */
package com.calteno.v3.app.ui.checkout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.identity.intents.model.UserAddress;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.CardInfo;
import com.google.android.gms.wallet.CardRequirements;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentMethodToken;
import com.google.android.gms.wallet.PaymentMethodTokenizationParameters;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.TransactionInfo;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;
import com.calteno.app.R;
import com.stripe.android.model.Token;

import java.util.Arrays;

/**
 * Test screen that requests a Google Pay payment tokenized through Stripe.
 */
public class GooglePayTestActivity extends FragmentActivity {

    // Request code for the payment data activity.
    public static final int LOAD_PAYMENT_DATA_REQUEST_CODE = 163;
    /**
     * Created in onCreate and used by the click handler, so it is always set before any click can
     * use it.
     */
    private PaymentsClient mPaymentsClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.google_pay_payment_activity);

        // Google Pay API client for the production environment.
        mPaymentsClient =
                Wallet.getPaymentsClient(
                        this,
                        new Wallet.WalletOptions.Builder()
                                .setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION)
                                .build());

        // The layout inflated above must contain googlepay_button; findViewById looks it up only
        // within that content.
        findViewById(R.id.googlepay_button).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PaymentDataRequest paymentDataRequest = createPaymentDataRequest();
                        if (paymentDataRequest != null) {
                            // AutoResolveHelper runs the task and, when the user must choose a
                            // payment method, launches the Google Pay UI. The result is delivered
                            // to onActivityResult with the request code given here.
                            AutoResolveHelper.resolveTask(mPaymentsClient.loadPaymentData(paymentDataRequest),
                                    GooglePayTestActivity.this, LOAD_PAYMENT_DATA_REQUEST_CODE);
                        }
                    }
                });
    }

    /**
     * Builds a request for a final 1.00 USD total. It accepts plain and tokenized cards on four
     * networks, with tokens produced for the Stripe gateway. The amount and currency are fixed
     * strings, so every request asks for the same charge.
     */
    private PaymentDataRequest createPaymentDataRequest() {
        PaymentDataRequest.Builder request =
                PaymentDataRequest.newBuilder()
                        .setTransactionInfo(
                                TransactionInfo.newBuilder()
                                        .setTotalPriceStatus(WalletConstants.TOTAL_PRICE_STATUS_FINAL)
                                        .setTotalPrice("1.00")
                                        .setCurrencyCode("USD")
                                        .build())
                        .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_CARD)
                        .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_TOKENIZED_CARD);
        // Only these four networks are offered as acceptable cards.
        request.setCardRequirements(
                CardRequirements.newBuilder()
                        .addAllowedCardNetworks(Arrays.asList(
                                WalletConstants.CARD_NETWORK_AMEX,
                                WalletConstants.CARD_NETWORK_DISCOVER,
                                WalletConstants.CARD_NETWORK_VISA,
                                WalletConstants.CARD_NETWORK_MASTERCARD))
                        .build());
        // With payment-gateway tokenization, Google Pay returns a token made for the named
        // gateway, and onActivityResult parses that token as a Stripe Token.
        PaymentMethodTokenizationParameters params =
                PaymentMethodTokenizationParameters.newBuilder()
                        .setPaymentMethodTokenizationType(WalletConstants.PAYMENT_METHOD_TOKENIZATION_TYPE_PAYMENT_GATEWAY)
                        .addParameter("gateway", "stripe")
                        .addParameter("stripe:publishableKey", "YOUR_STRIPE_PUBLISHABLE_KEY")
                        .addParameter("stripe:version", "5.1.0")
                        .build();
        request.setPaymentMethodTokenizationParameters(params);

        return request.build();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other request code are ignored.
        switch (requestCode) {
            case LOAD_PAYMENT_DATA_REQUEST_CODE:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        PaymentData paymentData = PaymentData.getFromIntent(data);
                        // Card data such as the brand and last 4 digits
                        CardInfo cardInfo = paymentData.getCardInfo();
                        // The user's shipping address
                        UserAddress address = paymentData.getShippingAddress();
                        // The raw token string from Google Pay is what gets parsed into a Stripe
                        // Token below.
                        PaymentMethodToken token = paymentData.getPaymentMethodToken();

                        // If Token.fromString returns null, no toast is shown and the result is
                        // dropped.
                        Token stripeToken = Token.fromString(token.getToken());
                        if (stripeToken != null) {
                            Toast.makeText(this, stripeToken.getId(), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case Activity.RESULT_CANCELED:
                        // The user cancelled without selecting a payment method.
                        break;
                    case AutoResolveHelper.RESULT_ERROR:
                        // The error intent carries a Status, and only its numeric code is passed
                        // on.
                        Status status = AutoResolveHelper.getStatusFromIntent(data);
                        int statusCode = status.getStatusCode();
                        handleError(statusCode);
                        break;
                    default:
                        // Do nothing.
                }
                break;
            default:
                // Do nothing.
        }
    }

    private void handleError(int statusCode) {
    }

}
