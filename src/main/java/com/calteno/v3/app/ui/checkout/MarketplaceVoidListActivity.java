/*
 * Shows a checkout review screen for a cart identified by a checkout token, then places the order
 * through a saved card, a Stripe source, a gateway token, Google Pay or Samsung Pay. start packs
 * the token, address, card JSON, promo code and point flag into extras; updateUI reads them into
 * fields, loads the cart asynchronously and may then request a discount whose result showTotal
 * turns into the displayed totals and currentTotal. The payment handlers read currentTotal and
 * selectedCreditCard, and every route ends in doCallProcessOrder, whose response goes to
 * handleOnResponse. A response carrying a redirect URL is kept in lastResponse until a
 * TreePayWebEvent reports how the web payment ended.
 */
package com.calteno.v3.app.ui.checkout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.AutoResolveHelper;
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
import com.calteno.app.models.APIModel;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.utils.AppManager;
import com.calteno.app.utils.common.AppLog;
import com.calteno.model.app.Address;
import com.calteno.model.app.Cart;
import com.calteno.model.app.CreditCard;
import com.calteno.model.app.DiscountDetail;
import com.calteno.model.app.DiscountInformation;
import com.calteno.model.app.DiscountItem;
import com.calteno.network.app.CheckoutAPIService;
import com.calteno.v2.app.activity.checkout.MarketPlaceThankyouActivity;
import com.calteno.v2.app.activity.checkout.MarketplaceVoidProductAdapter;
import com.calteno.v2.app.bus.CloseAllMPCheckoutFlowActivityEvent;
import com.calteno.v2.app.bus.UpdateShoppingCartBadger;
import com.calteno.v2.app.fragments.CaltenoMsgBoxDialog;
import com.calteno.v2.app.utils.CurrencyUtils;
import com.calteno.v2.app.utils.GsonUtil;
import com.calteno.v3.app.base.BaseActivity;
import com.calteno.v3.app.bus.AfterUsePointCompleted;
import com.calteno.v3.app.bus.MPCheckoutUpdatePromoListEvent;
import com.calteno.v3.app.common.PreferenceManager;
import com.calteno.v3.app.repository.DataRepository;
import com.calteno.v3.app.response.BaseResponse;
import com.calteno.v3.app.ui.productdetail.dialog.BaseAddToBagPopupResultDialog;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.samsung.android.sdk.samsungpay.v2.PartnerInfo;
import com.samsung.android.sdk.samsungpay.v2.SpaySdk;
import com.samsung.android.sdk.samsungpay.v2.payment.CardInfo;
import com.samsung.android.sdk.samsungpay.v2.payment.CustomSheetPaymentInfo;
import com.samsung.android.sdk.samsungpay.v2.payment.PaymentManager;
import com.samsung.android.sdk.samsungpay.v2.payment.sheet.AmountBoxControl;
import com.samsung.android.sdk.samsungpay.v2.payment.sheet.CustomSheet;
import com.stripe.android.SourceCallback;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Source;
import com.stripe.android.model.SourceParams;
import com.stripe.android.model.Token;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketplaceVoidListActivity extends BaseActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Intent extra keys shared by start and updateUI; the card travels as a JSON string decoded
     * with GsonUtil, while the address travels as a Serializable.
     */
    public final static String EXTRA_ADDRESS = "EXTRA_ADDRESS";
    public final static String EXTRA_CHECKOUT_TOKEN = "EXTRA_CHECKOUT_TOKEN";
    public final static String EXTRA_CREDIT_CARD = "EXTRA_CREDIT_CARD";
    public final static String EXTRA_PROMO_CODE = "EXTRA_PROMO_CODE";
    public final static String EXTRA_USE_POINT = "EXTRA_USE_POINT";
    public final static String EXTRA_ERROR_MESSAGE = "EXTRA_ERROR_MESSAGE";
    /**
     * Created in updateUI only when the selected card is a Google Pay card; the Google Pay button
     * and the Google Pay branch of checkoutNow are the paths that use it.
     */
    public PaymentsClient paymentsClient;

    /**
     * Passed to AutoResolveHelper.resolveTask and matched in onActivityResult to recognise the
     * Google Pay result.
     */
    public static final int LOAD_PAYMENT_DATA_REQUEST_CODE = 163;
    /**
     * Control and item IDs for the Samsung Pay custom sheet; makeAmountControl creates the control
     * under these IDs and onCardInfoUpdated looks it up by the same ones, so they must stay in
     * step.
     */
    protected static final String PRODUCT_ITEM_ID = "productItemId";
    protected static final String AMOUNT_CONTROL_ID = "amountControlId";
    private MarketplaceVoidProductAdapter adapter;
    /**
     * Starts as an empty Cart and is replaced in the getCart success callback; showTotal and both
     * wallet request builders read its totals and currency.
     */
    private Cart cart = new Cart();
    private String checkoutToken = "";
    private CreditCard selectedCreditCard = new CreditCard();
    private Address selectedAddress = new Address();
    private boolean usePoint = false;
    private String promoCode;
    private DiscountInformation discountInformation;
    /**
     * Amount charged by the wallet sheets and tested against zero by the wallet buttons; first set
     * from the cart total, then overwritten by showTotal, which may replace it with the server's
     * discounted total.
     */
    private double currentTotal;
    /**
     * Built once per screen in updateUI and used both as the Samsung Pay sheet order number and as
     * the order number sent with the order, so the two always match.
     */
    private String samsungOrderNumber = "";
    /**
     * Bound to the back view so tapping it behaves exactly like the system back key.
     */
    @OnClick(R.id.activity_Back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Views injected by ButterKnife from the layout returned by getLayout; their IDs must exist in
     * that layout.
     */
    @BindView(R.id.list)
    ListView listView;

    @BindView(R.id.tvErrorMessage)
    FWTextView tvErrorMessage;

    @BindView(R.id.progressbar)
    CircleProgressBar progressbar;


    @BindView(R.id.tvPromotionAmount)
    FWTextView tvPromotionAmount;

    @BindView(R.id.tvPromotionViewDetail)
    FWTextView tvPromotionViewDetail;

    @BindView(R.id.tvPoint)
    FWTextView tvPoint;

    @BindView(R.id.tvPointCancel)
    FWTextView tvPointCancel;

    @BindView(R.id.llPromotion)
    LinearLayout llPromotion;

    @BindView(R.id.llPoint)
    LinearLayout llPoint;

    @BindView(R.id.llDiscount)
    LinearLayout llDiscount;

    @BindView(R.id.mp_checkout_shipping)
    FWTextView mShipping;

    @BindView(R.id.mp_checkout_subtotal)
    FWTextView mSubTotal;

    @BindView(R.id.mp_checkout_total)
    FWTextView mTotal;

    @BindView(R.id.totals_container)
    LinearLayout totals_container;

    @BindView(R.id.mp_cart_item_go_to_shopping)
    FWTextView mp_cart_item_go_to_shopping;


    @Override
    public int getLayout() {
        return R.layout.checkout_void_list_activity;
    }

    @Override
    public boolean isDisplayHomeAsUp() {
        return true;
    }

    /**
     * The card is passed as a String (JSON of a CreditCard) rather than as an object, because
     * updateUI decodes it with GsonUtil.
     */
    public static void start(Activity context, String checkoutToken, String selectedCreditCard, Address address, String promoCode, boolean usePoint, String errorMessage) {
        Intent intent = new Intent(context, MarketplaceVoidListActivity.class);
        intent.putExtra(EXTRA_CHECKOUT_TOKEN, checkoutToken);
        intent.putExtra(EXTRA_ADDRESS, address);
        intent.putExtra(EXTRA_CREDIT_CARD, selectedCreditCard);
        intent.putExtra(EXTRA_PROMO_CODE, promoCode);
        intent.putExtra(EXTRA_USE_POINT, usePoint);
        intent.putExtra(EXTRA_ERROR_MESSAGE, errorMessage);
        context.startActivity(intent);
    }

    /**
     * The payment-area visibility below is set synchronously, while the cart arrives later through
     * callbacks; the cart callbacks, discount request and totals all depend on the fields filled
     * from the intent first.
     */
    @Override
    protected void updateUI() {
        super.updateUI();
        Intent startingIntent = getIntent();
        promoCode = startingIntent.getStringExtra(EXTRA_PROMO_CODE);
        checkoutToken = startingIntent.getStringExtra(EXTRA_CHECKOUT_TOKEN);
        selectedAddress = (Address) startingIntent.getSerializableExtra(EXTRA_ADDRESS);
        // Decoded card is dereferenced without a null check throughout the class, so the extra is
        // expected to hold valid card JSON.
        selectedCreditCard = GsonUtil.fromJson(startingIntent.getStringExtra(EXTRA_CREDIT_CARD), CreditCard.class);
        usePoint = startingIntent.getBooleanExtra(EXTRA_USE_POINT, false);
        tvErrorMessage.setText(startingIntent.getStringExtra(EXTRA_ERROR_MESSAGE));

        llPromotion.setVisibility(View.GONE);
        tvPromotionViewDetail.setVisibility(View.INVISIBLE);


        // Order number is member id, a dash, then the current time in milliseconds; for member id
        // 42 and time 1000 it is "42-1000".
        samsungOrderNumber = DataRepository.getMemberMid() + "-" + System.currentTimeMillis();
        adapter = new MarketplaceVoidProductAdapter(MarketplaceVoidListActivity.this);

        setActionBarTitle(getString(R.string.TITLE__CHECKOUT));
        listView.setAdapter(adapter);
        progressbar.setVisibility(View.VISIBLE);
        // Fetches the cart for the token, address and point flag; the success callback replaces
        // the cart field and fills the adapter and totals, the error callback hides all three
        // payment areas.
        CheckoutAPIService.Companion.getInstance().getCart(checkoutToken, selectedAddress.getId(), usePoint, false, cart -> {
            this.cart = cart;
            // An empty cart clears the list and hides the totals block; the zero-items check below
            // then shows the go-shopping link.
            if (cart.getTotalCartItems() == 0) {
                adapter.clear();

                totals_container.setVisibility(View.GONE);
            } else {
                String currency = cart.getTotals().getCurrency();

                adapter.assignData(cart);

                mTotal.setText(CurrencyUtils.getFormattedPriceWithCurrency(currency, cart.getTotals().getTotal()));
                // Seeds currentTotal with the server total so the wallet buttons work even when no
                // discount is applied.
                currentTotal = cart.getTotals().getTotal();
                mShipping.setText(CurrencyUtils.getFormattedPriceWithCurrency(currency, cart.getTotals().getDelivery()));
                mSubTotal.setText(CurrencyUtils.getFormattedPriceWithCurrency(currency, cart.getTotals().getSubtotal()));
                // With points, the redemption amount is shown as a negative line and its cancel
                // control hidden; without points the whole points row is removed.
                if (usePoint) {
                    tvPoint.setText("- " + CurrencyUtils.getFormattedPriceWithCurrency(currency, cart.getCaltenoPointRedemptionAmount()));
                    tvPointCancel.setVisibility(View.INVISIBLE);
                } else {
                    llPoint.setVisibility(View.GONE);
                }
            }
            // Uses the adapter's count rather than the cart's, so the link follows what the list
            // actually shows.
            if (adapter.getCount() > 0) {
                mp_cart_item_go_to_shopping.setVisibility(View.GONE);
            } else {
                mp_cart_item_go_to_shopping.setVisibility(View.VISIBLE);
            }

            progressbar.setVisibility(View.GONE);

            // The Samsung Pay promotion takes precedence: when it applies, the fixed code
            // "samsungpay" is requested and any entered promo code is not; otherwise a non-empty
            // promo code is applied.
            if (selectedCreditCard.isSamsungPay() && CheckoutActivity.enableSamsungPayPromotion) {
                doApplyDiscount("samsungpay");
            } else if (!TextUtils.isEmpty(promoCode)) {
                doApplyDiscount(promoCode);
            }

            // The callback type expects a return value, so null is returned after the work is
            // done.
            return null;
        }, e -> {
            // On failure no payment button stays visible, so no order can be placed from this
            // screen; only a generic error message remains.
            progressbar.setVisibility(View.GONE);
            findViewById(R.id.rlSamsungPay).setVisibility(View.GONE);
            findViewById(R.id.rlGooglePay).setVisibility(View.GONE);
            findViewById(R.id.mp_checkout_now).setVisibility(View.GONE);
            CaltenoMsgBoxDialog.show(getSupportFragmentManager(), "", getString(R.string.WARNING__SOMETHING_WENT_WRONG_PLEASE_TRY_AGAIN_LATER));
            return null;
        });

        // Exactly one of the three payment areas is made visible, chosen from the card type;
        // Samsung Pay is checked before Google Pay.
        if (selectedCreditCard.isSamsungPay()) {
            findViewById(R.id.rlSamsungPay).setVisibility(View.VISIBLE);
            findViewById(R.id.rlGooglePay).setVisibility(View.GONE);
            findViewById(R.id.mp_checkout_now).setVisibility(View.GONE);
        } else if (selectedCreditCard.isGooglePay()) {
            findViewById(R.id.rlSamsungPay).setVisibility(View.GONE);
            findViewById(R.id.rlGooglePay).setVisibility(View.VISIBLE);
            findViewById(R.id.mp_checkout_now).setVisibility(View.GONE);

            // The Google Pay client is built against the production environment, so wallet
            // requests go to live payment data.
            paymentsClient = Wallet.getPaymentsClient(this,
                    new Wallet.WalletOptions.Builder()
                            .setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION)
                            .build());
        } else {
            findViewById(R.id.rlSamsungPay).setVisibility(View.GONE);
            findViewById(R.id.rlGooglePay).setVisibility(View.GONE);
            findViewById(R.id.mp_checkout_now).setVisibility(View.VISIBLE);
        }
    }


    /**
     * Branches are checked in order: Google Pay first, then a saved card token, then a Stripe
     * source, then a gateway token; if none applies no order call is made.
     */
    @OnClick(R.id.mp_checkout_now)
    public void checkoutNow() {
        showProgressDialog();
        if (selectedCreditCard != null && selectedCreditCard.isGooglePay()) {
            processAndroidPay();
        } else if (selectedCreditCard.getCardToken().length() > 0) {
            // Saved card tokens go in the cardToken argument with an empty token and isDefaultCard
            // 0.
            doCallProcessOrder("", selectedCreditCard.getCardToken(), 0, selectedAddress.getId(), checkoutToken);
        } else if (selectedCreditCard.getStripeSource() != null) {
            // Stripe source id and gateway token both travel in the token argument, together with
            // the card's default flag.
            doCallProcessOrder(selectedCreditCard.getStripeSource().getId(), "", selectedCreditCard.isDefaultCard(), selectedAddress.getId(), checkoutToken);
        } else if (!TextUtils.isEmpty(selectedCreditCard.getGatewayToken())) {
            doCallProcessOrder(selectedCreditCard.getGatewayToken(), "", selectedCreditCard.isDefaultCard(), selectedAddress.getId(), checkoutToken);
        }
    }

    /**
     * A zero total places the order directly with the Samsung Pay method code instead of opening
     * the sheet, since there is nothing to charge.
     */
    @OnClick(R.id.btn_samsung_pay_button)
    public void onSamsungPayButtonClick() {
        if (currentTotal == 0) {
            // 4: Samsung Pay payment method
            doCallProcessOrder(String.valueOf(4), "", 0, selectedAddress.getId(), checkoutToken);
        } else {
            processSamsungPay();
        }
    }

    /**
     * Mirrors the Samsung Pay button: a zero total skips the wallet sheet and places the order
     * directly.
     */
    @OnClick(R.id.btn_google_pay)
    public void onGooglePayClick() {
        if (currentTotal == 0) {//payment total == 0 , just process it
            // 3: Google Pay payment method
            doCallProcessOrder(String.valueOf(3), "", 0, selectedAddress.getId(), checkoutToken);
        } else {
            processAndroidPay();
        }
    }

    /**
     * Lets other checkout screens close this one by posting the close-flow event on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CloseAllMPCheckoutFlowActivityEvent event) {
        finish();
    }

    /**
     * Builds the partner info and payment manager, then opens the Samsung Pay custom sheet built
     * by makeCustomSheetPaymentInfo; the sheet reports back through the listener, and a successful
     * payment becomes an order call.
     */
    private void processSamsungPay() {
        try {
            Bundle extras = new Bundle();
            extras.putString("PartnerServiceType", SpaySdk.ServiceType.INAPP_PAYMENT.toString());
            PartnerInfo partnerInfo = new PartnerInfo("YOUR_SAMSUNG_PAY_SERVICE_ID", extras);
            PaymentManager paymentManager = new PaymentManager(this, partnerInfo);
            CustomSheetPaymentInfo paymentInfo = makeCustomSheetPaymentInfo();
            // Copies currentTotal into a local so the anonymous listener can use it; the sheet
            // keeps this launch-time amount even if currentTotal changes later.
            double finalPrice = currentTotal;
            paymentManager.startInAppPayWithCustomSheet(paymentInfo, new PaymentManager.CustomSheetTransactionInfoListener() {
                @Override
                public void onCardInfoUpdated(CardInfo selectedCardInfo, CustomSheet customSheet) {
                    // Runs when the user picks a card; the amount control is looked up by
                    // AMOUNT_CONTROL_ID and reset to the same amount before the sheet is
                    // refreshed.
                    AmountBoxControl amountBoxControl = (AmountBoxControl) customSheet.getSheetControl(AMOUNT_CONTROL_ID);
                    amountBoxControl.updateValue(PRODUCT_ITEM_ID, finalPrice);
                    amountBoxControl.setAmountTotal(finalPrice, "_price_only_");
                    customSheet.updateControl(amountBoxControl);
                    try {
                        // Exceptions from refreshing the sheet are caught and logged so the
                        // callback does not end the sheet flow with a crash.
                        paymentManager.updateSheet(customSheet);
                    } catch (IllegalStateException | NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSuccess(CustomSheetPaymentInfo customSheetPaymentInfo, String paymentCredential, Bundle extraPaymentData) {
                    String referenceId = "";
                    try {
                        // The payment credential is JSON; its "reference" field is what is sent to
                        // the server as the order token.
                        JSONObject obj = new JSONObject(paymentCredential);
                        referenceId = obj.getString("reference");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    doCallProcessOrder(referenceId, "", 0, selectedAddress.getId(), checkoutToken);
                    hideProgressDialog();
                }

                @Override
                public void onFailure(int errorCode, Bundle errorData) {
                    hideProgressDialog();
                }
            });
        } catch (NullPointerException e) {
            // NumberFormatException extends IllegalArgumentException, so it must be caught before
            // the broader clause or Java would reject the later catch as unreachable.
            Toast.makeText(this, "All mandatory fields cannot be null.", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        } catch (IllegalStateException e) {
            Toast.makeText(this, "IllegalStateException", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Amount values is not valid", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            Toast.makeText(this, "PaymentInfo values are not valid or all mandatory fields are not set.",
                    Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * The price is the String form of currentTotal, so 12.5 becomes "12.5" and 10 becomes "10.0";
     * resolveTask shows the Google Pay UI and its result arrives in onActivityResult.
     */
    private void processAndroidPay() {
        PaymentDataRequest request =
                createPaymentDataRequest(cart.getTotals().getCurrency(), String.valueOf(currentTotal));
        Task<PaymentData> mLaunchedAt = paymentsClient.loadPaymentData(request);
        AutoResolveHelper.resolveTask(mLaunchedAt, this, LOAD_PAYMENT_DATA_REQUEST_CODE);
    }

    /**
     * Only the Google Pay request code is handled here; cancel and other result codes leave the
     * screen unchanged apart from the error path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            case LOAD_PAYMENT_DATA_REQUEST_CODE:
                switch (resultCode) {

                    case Activity.RESULT_OK:
                        PaymentData paymentData = PaymentData.getFromIntent(data);
                        paymentData.getCardInfo();
                        // Because createTokenizationParameters names Stripe as the gateway, the
                        // payment method token holds Stripe token JSON.
                        PaymentMethodToken googlePaymentToken = paymentData.getPaymentMethodToken();
                        final String jsonToken = googlePaymentToken.getToken();

                        //create Token Object
                        Token stripeToken = Token.fromString(jsonToken);
                        // An order is placed only when the JSON parses into a Stripe token; its id
                        // becomes the order token.
                        if (stripeToken != null) {
                            showProgressDialog();
                            doCallProcessOrder(stripeToken.getId(), "", 0, selectedAddress.getId(), checkoutToken);
                        }
                        break;
                    case Activity.RESULT_CANCELED:
                        // Nothing to do here normally - the user simply cancelled without selecting a
                        // payment method.
                        break;
                    case AutoResolveHelper.RESULT_ERROR:
                        // The error status is only logged; no message is shown to the user on this
                        // path.
                        Status status = AutoResolveHelper.getStatusFromIntent(data);
                        handleError(status.getStatusCode());
                        hideProgressDialog();
                        break;
                    default:
                        // Do nothing.
                }
                break;
            default:
                // Request codes other than the Google Pay one are passed to the base class.
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Sends the order with positional arguments in the order the service expects; the payment type
     * defaults to the app setting but becomes 3 for Google Pay and 4 for Samsung Pay, matching the
     * codes used by the wallet buttons.
     */
    private void doCallProcessOrder(String token, String cardToken,int isDefaultCard, int addressId, String checkoutToken) {
        progressbar.setVisibility(View.VISIBLE);
        showProgressDialog();
        int paymentType = AppManager.defaultPaymentMethod();
        // TextUtils.isEmpty treats null as empty, so a missing security code is sent as an empty
        // string.
        String securityCode = TextUtils.isEmpty(selectedCreditCard.getSecurityCode()) ? "" : selectedCreditCard.getSecurityCode();
        if (selectedCreditCard.isGooglePay()) {
            paymentType = 3;
        } else if (selectedCreditCard.isSamsungPay()) {
            paymentType = 4;
        }
        // The promo argument is "samsungpay" when the Samsung Pay promotion applies, otherwise
        // promoCode, which may be null; the point amount is sent only when usePoint is set, else
        // 0.
        addDisposable(mRestService.processOrderWithCheckoutToken(PreferenceManager.getToken(),
                String.valueOf(paymentType),
                token, cardToken, Integer.toString(isDefaultCard), Integer.toString(addressId),
                checkoutToken, "", selectedCreditCard.isSamsungPay() ? samsungOrderNumber : "",
                selectedCreditCard.isSamsungPay() && CheckoutActivity.enableSamsungPayPromotion ? "samsungpay" : promoCode, usePoint ? cart.getCaltenoPointUseAmount() : 0, securityCode, "0"
        )
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleOnResponse, this::handleOnError, this::handleOnComplete, this::handleOnSubscribe));
    }

    /**
     * Builds the Samsung Pay sheet: Visa, Mastercard and American Express only, one amount
     * control, the 3DS protocol, no address section, and the same order number that
     * doCallProcessOrder sends.
     */
    private CustomSheetPaymentInfo makeCustomSheetPaymentInfo() {
        ArrayList<SpaySdk.Brand> allowedCardBrands = new ArrayList<>();
        allowedCardBrands.add(SpaySdk.Brand.VISA);
        allowedCardBrands.add(SpaySdk.Brand.MASTERCARD);
        allowedCardBrands.add(SpaySdk.Brand.AMERICANEXPRESS);

        CustomSheet customSheet = new CustomSheet();
        //Add amount Account control
        AmountBoxControl amountBoxControl = makeAmountControl();
        customSheet.addControl(amountBoxControl);


        return new CustomSheetPaymentInfo.Builder()
                .setMerchantId("YOUR_STRIPE_ACCOUNT_ID")
                .setMerchantName("Example Store")
                .setOrderNumber(samsungOrderNumber)
                .setPaymentProtocol(CustomSheetPaymentInfo.PaymentProtocol.PROTOCOL_3DS)
                .setAddressInPaymentSheet(CustomSheetPaymentInfo.AddressInPaymentSheet.DO_NOT_SHOW)
                .setAllowedCardBrands(allowedCardBrands)
                .setCardHolderNameEnabled(true)
                .setRecurringEnabled(false)
                .setCustomSheet(customSheet)
                .build();

    }

    /**
     * Creates the single amount line and the sheet total from currentTotal at build time, both in
     * the cart currency.
     */
    private AmountBoxControl makeAmountControl() {
        AmountBoxControl amountBoxControl = new AmountBoxControl(AMOUNT_CONTROL_ID, cart.getTotals().getCurrency());
        amountBoxControl.addItem(PRODUCT_ITEM_ID, "", currentTotal, "");
        amountBoxControl.setAmountTotal(currentTotal, "_price_only_");
        return amountBoxControl;
    }

    /**
     * Three outcomes: result "N" shows a failure and refreshes the card's Stripe data, a
     * successful response finishes checkout or hands off to a web payment, and anything else shows
     * a failure.
     */
    public void handleOnResponse(BaseResponse<APIModel.MPCheckoutResultModel> checkoutResponse) {
        progressbar.setVisibility(View.GONE);
        hideProgressDialog();
        // A result of "N" means the card token needs refreshing. The order is not retried here.
        // "Unable to checkout" is shown when the order failed, never after a success.
        if ("N".equals(checkoutResponse.result)) {//refresh card token
            CaltenoMsgBoxDialog.show(getSupportFragmentManager(), "", this.getString(R.string.WARNING__UNABLE_TO_CHECKOUT));
            doRefreshStripeToken();
        } else if (checkoutResponse.data.success) {
            // A redirect URL means payment continues in a web view; finishing is deferred to the
            // TreePayWebEvent handler, which reads the saved response.
            if (!TextUtils.isEmpty(checkoutResponse.data.redirect_url)) {
                doLoadTreePayWebView(checkoutResponse.data.redirect_url, checkoutResponse);
            } else {
                // After a direct success the stored cart count is updated and events refresh the
                // cart badge, clear the promo list and, with points, report point use, before the
                // thank-you screen opens.
                AppManager.sUserData.total_cart_items = checkoutResponse.data.total_cart_items;
                EventBus.getDefault().post(new UpdateShoppingCartBadger(AppManager.sUserData.total_cart_items));
                EventBus.getDefault().post(new MPCheckoutUpdatePromoListEvent(null));
                if (usePoint) {
                    EventBus.getDefault().post(new AfterUsePointCompleted());
                }
                MarketPlaceThankyouActivity.start(MarketplaceVoidListActivity.this, checkoutResponse.data.order);
            }
        } else {
            CaltenoMsgBoxDialog.show(getSupportFragmentManager(), "", this.getString(R.string.WARNING__UNABLE_TO_CHECKOUT));
        }
    }

    /**
     * Holds the response across the web payment hand-off; it is set only in doLoadTreePayWebView
     * and read when the web event arrives.
     */
    BaseResponse<APIModel.MPCheckoutResultModel> lastResponse;

    private void doLoadTreePayWebView(String redirectURL, BaseResponse<APIModel.MPCheckoutResultModel> checkoutResponse) {
        lastResponse = checkoutResponse;
        hideProgressDialog();
        TreePayWebViewActivity.startWebViewActivity(this, redirectURL);

    }

    /**
     * The argument is the discount code sent to the server, either "samsungpay" or the entered
     * promo code; on success the discount rows are cleared and hidden before showTotal rebuilds
     * them, and on failure the cart totals stay as they are.
     */
    private void doApplyDiscount(String paymentType) {
        showProgressDialog();
        llDiscount.setVisibility(View.VISIBLE);
        CheckoutAPIService.Companion.getInstance().applyDiscount(paymentType, selectedAddress.getId(), usePoint, checkoutToken, false, information -> {
            llDiscount.removeAllViews();
            llPromotion.setVisibility(View.GONE);
            llDiscount.setVisibility(View.GONE);
            discountInformation = information;
            showTotal();
            hideProgressDialog();
            return null;
        }, e -> {
            hideProgressDialog();
            return null;
        });
    }

    /**
     * Overrides the shared error handler so any failed order call hides all loading indicators and
     * shows the unable-to-checkout message.
     */
    @Override
    public void handleOnError(Throwable e) {
        AppLog.d("API Call error : " + e);
        hideLoading();
        hideProgressDialog();
        progressbar.setVisibility(View.GONE);
        CaltenoMsgBoxDialog.show(getSupportFragmentManager(), "", getString(R.string.WARNING__UNABLE_TO_CHECKOUT));
    }

    /**
     * Inflates one discount row; the amount is negated for display, so a 5.0 discount shows as the
     * formatted value of -5.0.
     */
    private LinearLayout createDiscountList(DiscountDetail detail) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.checkout_payment_and_address_discount_item, null, false);
        layout.setLayoutParams(layoutParams);
        TextView lbl = (TextView) layout.findViewById(R.id.tvDiscountLabel);
        lbl.setText(detail.getDiscountTitle());
        TextView value = (TextView) layout.findViewById(R.id.tvDiscountValue);
        value.setText(CurrencyUtils.getFormattedPriceWithCurrency(cart.getTotals().getCurrency(), (detail.getDiscountedAmount() * -1.0)));
        return layout;
    }

    /**
     * Computes the total locally as subtotal plus shipping minus point redemption, then lets
     * server discount data override it; e.g. subtotal 100, delivery 10 and redemption 5 give 105,
     * while an all-pickup address makes shipping 0 and the total 95.
     */
    public void showTotal() {
        double shippingCost = selectedAddress == null ? 0 : selectedAddress.getDeliveryCost();
        String currency = cart.getTotals().getCurrency();
        if (selectedAddress != null) {
            if (selectedAddress.isAllPickup()) {
                shippingCost = 0;
            }
        }
        mShipping.setText(CurrencyUtils.getFormattedPriceWithCurrency(currency, shippingCost));
        mSubTotal.setText(CurrencyUtils.getFormattedPriceWithCurrency(currency, cart.getTotals().getSubtotal()));
        double point = 0;
        // Points are subtracted only when the user chose them and the cart reports a positive
        // point use amount.
        if (usePoint && cart.getCaltenoPointUseAmount() > 0) {
            point = cart.getCaltenoPointRedemptionAmount();
        }

        double total = cart.getTotals().getSubtotal() + shippingCost - point;
        currentTotal = total;
        mTotal.setText(CurrencyUtils.getFormattedPriceWithCurrency(currency, total));

        llPromotion.setVisibility(View.GONE);
        llDiscount.setVisibility(View.GONE);
        // Rows are removed before rebuilding so repeated calls do not stack duplicate discount
        // rows.
        llDiscount.removeAllViews();
        if (discountInformation != null) {
            double totalAdditionalDiscount = 0;
            // Each additional discount gets its own row, and their amounts are summed for the
            // promotion summary line.
            for (DiscountDetail detail : discountInformation.getAdditionalDiscounts()) {
                llDiscount.addView(createDiscountList(detail));
                totalAdditionalDiscount += detail.getDiscountedAmount();
            }
            // With the Samsung Pay promotion the itemised rows are shown; otherwise a single
            // summary line shows the count and summed amount, e.g. two promotions of 3 and 2 show
            // "(2)" and "- 5".
            if (selectedCreditCard.isSamsungPay() && CheckoutActivity.enableSamsungPayPromotion) {
                llDiscount.setVisibility(View.VISIBLE);
            } else {
                ArrayList<DiscountDetail> promotions = discountInformation.getAdditionalDiscounts();
                if (promotions.size() > 0) {
                    llPromotion.setVisibility(View.VISIBLE);
                    tvPromotionViewDetail.setText(getString(R.string.CHECKOUT__VIEW_DETAILS) + " (" + promotions.size() + ") ");
                    tvPromotionAmount.setText("- " + CurrencyUtils.getFormattedPriceWithCurrency(cart.getTotals().getCurrency(), totalAdditionalDiscount));
                }
            }
            double totalDiscount = 0;
            double totalOriginal = 0;
            // Original and discounted item prices are summed; the discounted sum becomes one
            // combined discount row when positive, and the original sum replaces the displayed
            // subtotal.
            for (DiscountItem item : discountInformation.getItems()) {
                totalOriginal += item.getOriginalPrice();
                totalDiscount += item.getDiscountedPrice();
            }
            if (totalDiscount > 0) {
                DiscountDetail detail = new DiscountDetail();
                detail.setDiscountTitle(getString(R.string.CHECKOUT__DISCOUNT));
                detail.setDiscountedAmount(totalDiscount);
                llDiscount.addView(createDiscountList(detail));
            }
            mSubTotal.setText(CurrencyUtils.getFormattedPriceWithCurrency(cart.getTotals().getCurrency(), totalOriginal));
            // A positive address id in the discount's shipping data means the server supplied a
            // discounted delivery cost; otherwise the address delivery cost is shown unchanged,
            // even for all-pickup addresses.
            if (discountInformation.getShipping().getAddressId() > 0) {
                mShipping.setText(CurrencyUtils.getFormattedPriceWithCurrency(currency, discountInformation.getShipping().getDiscountedDeliveryCost()));
            } else {
                double delivery = selectedAddress != null ? selectedAddress.getDeliveryCost() : 0;
                mShipping.setText(CurrencyUtils.getFormattedPriceWithCurrency(currency, delivery));
            }
            // The points row shows the server's redemption amount from the discount data, not the
            // cart's.
            if (cart.getCaltenoPointUseAmount() > 0 && usePoint) {
                llPoint.setVisibility(View.VISIBLE);
                double pointUsed = discountInformation.getPointRedemptionAmount();
                tvPoint.setText("- " + CurrencyUtils.getFormattedPriceWithCurrency(currency, pointUsed));
            } else {
                llPoint.setVisibility(View.GONE);
            }
            // The server's discounted total replaces the locally computed one, so the wallet
            // sheets charge this amount.
            currentTotal = discountInformation.getDiscountedTotal();
            mTotal.setText(CurrencyUtils.getFormattedPriceWithCurrency(currency, discountInformation.getDiscountedTotal()));


        }
    }

    private void hideProgressDialog() {

    }

    private void showProgressDialog() {
    }

    /**
     * Rebuilds Stripe data only for plain cards that are neither wallet cards nor saved cards; the
     * expiry month and year must be numeric strings for Integer.parseInt.
     */
    public void doRefreshStripeToken() {
        if (!selectedCreditCard.isSamsungPay() && !selectedCreditCard.isGooglePay() && !selectedCreditCard.isSaveCard()) {
            showProgressDialog();
            String publishableKey = AppManager.getStripePublishableKey();
            Stripe stripe = new Stripe(this);
            stripe.setDefaultPublishableKey(publishableKey);
            Card card = new Card(selectedCreditCard.getCardNumber(),
                    Integer.parseInt(selectedCreditCard.getExpirationMonth()),
                    Integer.parseInt(selectedCreditCard.getExpirationYear()),
                    selectedCreditCard.getSecurityCode());

            SourceParams sourceParams = SourceParams.createCardParams(card);
            // Token and source are requested at the same time and each callback stores its result
            // on the card independently, so either may finish first.
            stripe.createToken(card, publishableKey, new TokenCallback() {
                @Override
                public void onError(Exception error) {
                    hideProgressDialog();
                    CaltenoMsgBoxDialog.show(getSupportFragmentManager(), "", error.getMessage());
                }

                @Override
                public void onSuccess(Token token) {
                    selectedCreditCard.setStripeToken(token);
                    hideProgressDialog();
                }
            });
            // The stored source is what checkoutNow uses when the card has no saved card token.
            stripe.createSource(sourceParams, new SourceCallback() {
                @Override
                public void onError(Exception error) {
                    CaltenoMsgBoxDialog.show(getSupportFragmentManager(), "", error.getMessage());
                }

                @Override
                public void onSuccess(Source source) {

                    selectedCreditCard.setStripeSource(source);
                }
            });
        }
    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }


    /**
     * Tokenises through the Stripe gateway with the app's publishable key, which is why
     * onActivityResult can parse the Google Pay token as a Stripe token.
     */
    private PaymentMethodTokenizationParameters createTokenizationParameters() {
        return PaymentMethodTokenizationParameters.newBuilder()
                .setPaymentMethodTokenizationType(WalletConstants.PAYMENT_METHOD_TOKENIZATION_TYPE_PAYMENT_GATEWAY)
                .addParameter("gateway", "stripe")
                .addParameter("stripe:publishableKey", AppManager.getStripePublishableKey())
                .addParameter("stripe:version", "5.1.0")
                .build();
    }

    /**
     * Logs the wallet status code only, e.g. code 8 is logged as "Error code: 8".
     */
    private void handleError(int statusCode) {
        AppLog.d("handleError(status.getStatusCode());>>>" + String.format("Error code: %d", statusCode));
    }

    /**
     * Requests a final-price transaction in the given currency, allows both card and tokenized
     * card methods, limits networks to Amex, Visa and Mastercard, and attaches the Stripe
     * tokenization parameters.
     */
    private PaymentDataRequest createPaymentDataRequest(String currencyCode, String price) {
        PaymentDataRequest.Builder request =
                PaymentDataRequest.newBuilder()
                        .setTransactionInfo(
                                TransactionInfo.newBuilder()
                                        .setTotalPriceStatus(WalletConstants.TOTAL_PRICE_STATUS_FINAL)
                                        .setTotalPrice(price)
                                        .setCurrencyCode(currencyCode)

                                        .build())
                        .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_CARD)
                        .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_TOKENIZED_CARD)
                        .setCardRequirements(
                                CardRequirements.newBuilder()
                                        .addAllowedCardNetworks(Arrays.asList(
                                                WalletConstants.CARD_NETWORK_AMEX,
                                                WalletConstants.CARD_NETWORK_VISA,
                                                WalletConstants.CARD_NETWORK_MASTERCARD))
                                        .build());
        PaymentMethodTokenizationParameters params = createTokenizationParameters();
        request.setPaymentMethodTokenizationParameters(params);
        return request.build();
    }

    /**
     * isSuccess is a Boolean with three states: true finishes checkout from lastResponse, false
     * shows a failure dialog, and null shows a checkout-cancelled dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TreePayWebEvent event) {
        if (event.isSuccess != null) {
            if (event.isSuccess) {
                hideProgressDialog();
                // Repeats the direct-success steps of handleOnResponse using the response saved
                // before the redirect.
                AppManager.sUserData.total_cart_items = lastResponse.data.total_cart_items;
                EventBus.getDefault().post(new UpdateShoppingCartBadger(AppManager.sUserData.total_cart_items));
                EventBus.getDefault().post(new MPCheckoutUpdatePromoListEvent(null));
                if (usePoint) {
                    EventBus.getDefault().post(new AfterUsePointCompleted());
                }
                MarketPlaceThankyouActivity.start(MarketplaceVoidListActivity.this, lastResponse.data.order);
            } else {
                hideProgressDialog();
                BaseAddToBagPopupResultDialog dialog = BaseAddToBagPopupResultDialog.newInstance(R.drawable.ic_popup_icon_cross, getString(R.string.WARNING__SOMETHING_WENT_WRONG_PLEASE_TRY_AGAIN_LATER));
                // commitAllowingStateLoss lets the dialog be added even if the event arrives after
                // the activity has saved its state, which a plain commit would refuse with an
                // exception.
                getSupportFragmentManager().beginTransaction()
                        .add(dialog, BaseAddToBagPopupResultDialog.class.toString())
                        .commitAllowingStateLoss();
            }
        } else {
            hideProgressDialog();
            BaseAddToBagPopupResultDialog dialog = BaseAddToBagPopupResultDialog.newInstance(R.drawable.ic_popup_icon_cross, getString(R.string.WARNING__CHECKOUT_CANCELED));
            getSupportFragmentManager().beginTransaction()
                    .add(dialog, BaseAddToBagPopupResultDialog.class.toString())
                    .commitAllowingStateLoss();
        }
    }
}
