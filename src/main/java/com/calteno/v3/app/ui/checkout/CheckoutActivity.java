/*
 * Runs the checkout screen. It loads the cart from the checkout service and shows two swipeable
 * pagers, one for delivery addresses and one for payment cards. It recomputes the totals panel
 * whenever the address, card, promo code or point choice changes, and it places the order. Data
 * flows from fetchCart into cart; buildAdapter then fills the pagers and showTotal renders the
 * sums, while page changes and clicks call doCallApplyDiscount or fetchCart again, and both end in
 * showTotal. Ordering goes through doCallProcessOrder, whose reply in handleOnResponse finishes
 * the order, opens a redirect page, or, after a wallet pre-check, opens the Google Pay or Samsung
 * Pay sheet whose result calls doCallProcessOrder again. selectedAddress, selectedCreditCard,
 * discountInformation, alEnteredCode and usePoint are shared state that almost every step reads or
 * writes.
 */
package com.calteno.v3.app.ui.checkout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.CardRequirements;
import com.google.android.gms.wallet.IsReadyToPayRequest;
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
import com.calteno.app.ui.FWEditText;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.utils.AppManager;
import com.calteno.app.utils.TempInformation;
import com.calteno.app.utils.common.AppLog;
import com.calteno.app.utils.common.StringUtils;
import com.calteno.model.app.Address;
import com.calteno.model.app.Cart;
import com.calteno.model.app.CartItem;
import com.calteno.model.app.CartMerchant;
import com.calteno.model.app.CreditCard;
import com.calteno.model.app.DiscountDetail;
import com.calteno.model.app.DiscountInformation;
import com.calteno.model.app.DiscountItem;
import com.calteno.model.app.ShippingCountry;
import com.calteno.network.app.CheckoutAPIService;
import com.calteno.v2.app.activity.checkout.MarketPlaceThankyouActivity;
import com.calteno.v2.app.activity.checkout.address.OrderAddressFragment;
import com.calteno.v2.app.activity.checkout.address.OrderPaymentFragment;
import com.calteno.v2.app.bus.CloseAllMPCheckoutFlowActivityEvent;
import com.calteno.v2.app.bus.MarketplaceUpdateShippingAddressEvent;
import com.calteno.v2.app.bus.MarketplaceUpdateShippingPaymentEvent;
import com.calteno.v2.app.bus.UpdateShoppingCartBadger;
import com.calteno.v2.app.fragments.CaltenoMsgBoxDialog;
import com.calteno.v2.app.utils.CurrencyUtils;
import com.calteno.v2.app.utils.FragmentUtils;
import com.calteno.v2.app.utils.GsonUtil;
import com.calteno.v3.app.base.BaseActivity;
import com.calteno.v3.app.bus.AfterUsePointCompleted;
import com.calteno.v3.app.bus.MPCheckoutUpdatePromoListEvent;
import com.calteno.v3.app.bus.MPCheckoutVisiblePayButtonEvent;
import com.calteno.v3.app.common.PreferenceManager;
import com.calteno.v3.app.model.v3.log.CaltenoAnalyticsLog;
import com.calteno.v3.app.repository.DataRepository;
import com.calteno.v3.app.response.BaseResponse;
import com.calteno.v3.app.ui.productdetail.dialog.AddSuccessDialog;
import com.calteno.v3.app.ui.productdetail.dialog.BaseAddToBagPopupResultDialog;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.samsung.android.sdk.samsungpay.v2.PartnerInfo;
import com.samsung.android.sdk.samsungpay.v2.SamsungPay;
import com.samsung.android.sdk.samsungpay.v2.SpaySdk;
import com.samsung.android.sdk.samsungpay.v2.StatusListener;
import com.samsung.android.sdk.samsungpay.v2.payment.CardInfo;
import com.samsung.android.sdk.samsungpay.v2.payment.CustomSheetPaymentInfo;
import com.samsung.android.sdk.samsungpay.v2.payment.PaymentManager;
import com.samsung.android.sdk.samsungpay.v2.payment.sheet.AmountBoxControl;
import com.samsung.android.sdk.samsungpay.v2.payment.sheet.CustomSheet;
import com.stripe.android.SourceCallback;
import com.stripe.android.Stripe;
import com.stripe.android.model.Card;
import com.stripe.android.model.Source;
import com.stripe.android.model.SourceParams;
import com.stripe.android.model.Token;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.viewpagerindicator.CirclePageIndicator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The GoogleApiClient callbacks it implements have empty bodies; Google Pay work goes through
 * paymentsClient instead.
 */
public class CheckoutActivity extends BaseActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Modes for buildAdapter: ALL rebuilds both pagers, ADDRESS only the address pager, PAYMENT
     * only the card pager.
     */
    private static final int ADAPTER_INIT_ALL = 1;
    private static final int ADAPTER_INIT_ADDRESS = 2, ADAPTER_INIT_PAYMENT = 3;

    public static final String TAG = "CheckoutActivity";

    @BindView(R.id.address_card_vp_indicator)
    CirclePageIndicator addressCirclePageIndicator;

    @BindView(R.id.address_card_vp)
    ViewPager addressViewPager;

    @BindView(R.id.credit_card_vp_indicator)
    CirclePageIndicator creditCardCirclePageIndicator;

    @BindView(R.id.credit_card_vp)
    ViewPager creditCardViewPager;

    @BindView(R.id.mp_checkout_subtotal)
    FWTextView mSubTotal;

    @BindView(R.id.mp_checkout_shipping)
    FWTextView mShipping;

    @BindView(R.id.mp_checkout_total)
    FWTextView mTotal;


    @BindView(R.id.mp_checkout_now)
    FWTextView mCheckoutNow;


    /**
     * Each adapter holds plain data holders and rebuilds the pager fragments from them, so the
     * holder lists are the source of truth for the selected address and card.
     */
    private AddressPagerAdapter addressPagerAdapter;
    private CreditCardPagerAdapter creditCardPagerAdapter;

    @BindView(R.id.progressbar)
    CircleProgressBar progressbar;

    @BindView(R.id.rlGooglePay)
    RelativeLayout rlGooglePay;
    @BindView(R.id.rlSamsungPay)
    RelativeLayout rlSamsungPay;

    @BindView(R.id.rlTopPickup)
    RelativeLayout rlTopPickup;

    @BindView(R.id.tvTopPickupText1)
    FWTextView tvTopPickupText1;

    @BindView(R.id.tvTopPickupText2)
    FWTextView tvTopPickupText2;

    @BindView(R.id.llScrollPickup)
    LinearLayout llScrollPickup;

    @BindView(R.id.tvScrollPickupText1)
    FWTextView tvScrollPickupText1;

    @BindView(R.id.tvScrollPickupText2)
    FWTextView tvScrollPickupText2;

    @BindView(R.id.edtPromotionCode)
    FWEditText edtPromotionCode;

    @BindView(R.id.tvPromotionCodeApply)
    FWTextView tvPromotionCodeApply;

    @BindView(R.id.tvPromotionViewDetail)
    FWTextView tvPromotionViewDetail;

    @BindView(R.id.tvPointCancel)
    FWTextView tvPointCancel;

    @BindView(R.id.llPromotion)
    LinearLayout llPromotion;

    @BindView(R.id.ivSamsungPay)
    ImageView ivSamsungPay;
    @BindView(R.id.llPromotionBox)
    LinearLayout llPromotionBox;

    @BindView(R.id.llDiscount)
    LinearLayout llDiscount;

    @BindView(R.id.totals_container)
    LinearLayout totals_container;

    @BindView(R.id.tvPromotionAmount)
    FWTextView tvPromotionAmount;

    @BindView(R.id.tvPoint)
    FWTextView tvPoint;

    @BindView(R.id.llPoint)
    LinearLayout llPoint;

    @OnClick(R.id.ivClosePick)
    public void onCloseTopPickupClick() {
        this.rlTopPickup.setVisibility(View.GONE);
    }

    /**
     * Both keys are used when the amount box is built in makeAmountControl and again when
     * onCardInfoUpdated looks it up, so they must stay the same in both places.
     */
    protected static final String AMOUNT_CONTROL_ID = "amountControlId";
    protected static final String PRODUCT_ITEM_ID = "productItemId";


    @BindView(R.id.wvTreePay)
    WebView wvTreePay;

    /**
     * Indices of the last page the user selected in each pager. The address index is restored
     * after each rebuild, and the card index tells doRefreshStripeToken which slot to write the
     * new source into.
     */
    private int addressPagerAdapterSelectedPosition = 0;
    private int creditCardPagerAdapterSelectedPosition = 0;

    /**
     * supportAndroidPay is set once by the isReadyToPay check in updateUI. supportSamsungPay and
     * the not-ready reason come from updateSamsungPayStatus. A reason of -1 means no pending
     * reason, so the Samsung Pay click goes straight to ordering.
     */
    boolean supportAndroidPay = false;
    boolean supportSamsungPay = false;
    int samsungPayNotReadyReason = -1;

    /**
     * Starts as an empty cart so showTotal and buildAdapter have an object to read before the
     * first fetch returns.
     */
    private Cart cart = new Cart();
    private ArrayList<ShippingCountry> countries = new ArrayList<>();

    /**
     * Starts as an empty card object rather than null. It is replaced from the card pager on page
     * selection or at order time, and may then become null for the new-card slot.
     */
    private CreditCard selectedCreditCard = new CreditCard();
    private DiscountInformation discountInformation;
    private Address selectedAddress = new Address();
    /**
     * When true, the point amount is sent with cart, discount and order requests and subtracted in
     * showTotal; tvPointCancel flips it.
     */
    public boolean usePoint = true;
    /**
     * Empty means a normal checkout. A non-empty value switches cart, discount and order calls to
     * their token variants.
     */
    private String partialCheckoutToken = "";
    /**
     * The total last shown by showTotal. handleOnResponse reads it to skip the wallet sheet when
     * nothing is left to pay.
     */
    double currentTotal;
    public String newPromoCode = "";

    @Override
    public int getLayout() {
        return R.layout.checkout_activity;
    }

    @Override
    public boolean isDisplayHomeAsUp() {
        return true;
    }

    /**
     * Does nothing when the caller is null or already finishing, so no screen is started from a
     * closing activity.
     */
    public static void start(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            Intent intent = new Intent(activity, CheckoutActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * Same guard as above; the token is read back in onCreate and scopes the whole screen to a
     * partial checkout.
     */
    public static void start(Activity activity, String partialCheckoutToken) {
        if (activity != null && !activity.isFinishing()) {
            Intent intent = new Intent(activity, CheckoutActivity.class);
            intent.putExtra(EXTRA_PARTIAL_CHECKOUT_TOKEN, partialCheckoutToken);
            activity.startActivity(intent);
        }
    }

    private static final String EXTRA_PARTIAL_CHECKOUT_TOKEN = "PARTIAL_CHECKOUT_TOKEN";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without the extra the token stays empty and every request uses the normal, non-token
        // form.
        if (getIntent().hasExtra(EXTRA_PARTIAL_CHECKOUT_TOKEN)) {
            partialCheckoutToken = getIntent().getStringExtra(EXTRA_PARTIAL_CHECKOUT_TOKEN);
        }

        // Sets the static flag that decides whether a Samsung Pay card applies the fixed
        // samsungpay discount instead of a typed promo code.
        enableSamsungPayPromotion = AppManager.isSupportSamsungPay();
        // One order number per screen instance, made from the member id and the current time in
        // milliseconds. The same value is sent with every Samsung Pay attempt and to the payment
        // sheet.
        samsungOrderNumber = DataRepository.getMemberMid() + "-" + System.currentTimeMillis();

        // Restores promo codes kept from a previous visit; onDestroy writes the list back.
        this.alEnteredCode = PreferenceManager.getCheckoutCodes();
        // Starts the asynchronous Samsung Pay status query early, so the flag is more likely set
        // by the time buildAdapter adds the wallet cards.
        updateSamsungPayStatus();

        // Sends a single checkout analytics event; the request is bound to DESTROY so it stops
        // with the screen.
        ArrayList<CaltenoAnalyticsLog> lstLog = new ArrayList<>(1);
        CaltenoAnalyticsLog log = new CaltenoAnalyticsLog();
        log.ac = "checkout";
        lstLog.add(log);
        addDisposable(mRestService.addLog("https://app.shop.example/api/analytics/log", PreferenceManager.getToken(), GsonUtil.toJson(lstLog))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleOnLogResponse, this::handleOnLogError, this::handleOnLogComplete, this::handleOnLogSubscribe));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks again on each resume, so returning from the Samsung Pay activation or update page
        // refreshes the status and the not-ready reason.
        updateSamsungPayStatus();
    }

    public PaymentsClient paymentsClient;

    @Override
    protected void updateUI() {
        super.updateUI();

        // The keyboard's editor action on the promo field acts the same as tapping the apply
        // label.
        RxTextView.editorActionEvents(edtPromotionCode)
                .subscribe(evt -> onApplyPromotionClick());
        // When Google Pay is supported, content loading waits for the readiness check, so
        // supportAndroidPay is known before the card pager is built.
        if (AppManager.isSupportGooglePay()) {
            paymentsClient = Wallet.getPaymentsClient(this,
                    new Wallet.WalletOptions.Builder()
                            .setEnvironment(mEnvironment)
                            .build());

            IsReadyToPayRequest req =
                    IsReadyToPayRequest.newBuilder()
                            .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_CARD)
                            .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_TOKENIZED_CARD)
                            .build();

            paymentsClient
                    .isReadyToPay(req)
                    .addOnCompleteListener(
                            task -> {
                                try {
                                    // Only a true result enables Google Pay; false or an
                                    // ApiException leaves the flag false and the Google Pay card
                                    // is left out.
                                    if (task.getResult(ApiException.class)) {
                                        supportAndroidPay = true;
                                    }
                                } catch (ApiException exception) {
                                }
                                // Called on completion whether or not the check succeeded, so the
                                // screen loads even when Google Pay is unavailable.
                                initContent();
                            });
        } else {
            initContent();
        }
    }

    private void fetchCart() {
        // Guests get no cart request, so the progress bar shown by callers stays visible and the
        // pagers stay empty.
        if (!PreferenceManager.isGuest()) {
            String p = "";
            boolean withToken = false;

            // A non-empty partial token is sent as the cart key together with the token flag;
            // otherwise an empty key with the flag false.
            if (CheckoutActivity.this.partialCheckoutToken.length() > 0) {
                p = CheckoutActivity.this.partialCheckoutToken;
                withToken = true;
            }

            // Address id 0 is sent when no address is selected, and the returned shipping figures
            // follow whichever id is sent.
            int addressId = CheckoutActivity.this.selectedAddress == null ? 0 : CheckoutActivity.this.selectedAddress.getId();

            // Both callbacks must return a value; they return null because nothing is needed from
            // them.
            CheckoutAPIService.Companion.getInstance().getCart(p, addressId, usePoint, withToken, cart -> {

                CheckoutActivity.this.cart = cart;
                ArrayList<ShippingCountry> countries = cart.getShipping().getCountries();
                // An empty country list from the server keeps the previous list instead of wiping
                // it.
                if (countries.size() > 0) {
                    CheckoutActivity.this.countries = countries;
                }
                // With no merchants both pagers are emptied and the totals panel is hidden.
                if (cart.getCartMerchants().length == 0) {
                    addressPagerAdapter.clearAll();
                    creditCardPagerAdapter.clearAll();
                    totals_container.setVisibility(View.GONE);
                } else {
                    // An empty card pager means first load, so both pagers are built; on later
                    // fetches only the totals are redrawn, leaving the user's page selections
                    // alone.
                    if (creditCardPagerAdapter.getCount() == 0) {
                        buildAdapter(ADAPTER_INIT_ALL);
                    } else {
                        showTotal();
                    }
                }
                progressbar.setVisibility(View.GONE);

                // A code already applied on the server side is applied again here so
                // discountInformation and the totals match it.
                String discountCode = cart.getAppliedDiscountCode();
                if (discountCode != null && discountCode.length() > 0) {
                    doCallApplyDiscount(discountCode);
                }

                return null;
            }, throwable -> {
                progressbar.setVisibility(View.GONE);
                return null;
            });
        }
    }

    public void initContent() {
        setActionBarTitle(getString(R.string.TITLE__CHECKOUT));

        progressbar.setVisibility(View.VISIBLE);
        fetchCart();


        // fetchCart is started before the adapters exist; both adapters are assigned in this same
        // method.
        addressPagerAdapter = new AddressPagerAdapter(getSupportFragmentManager());
        addressViewPager.setAdapter(addressPagerAdapter);
        addressCirclePageIndicator.setViewPager(addressViewPager);
        addressCirclePageIndicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                addressPagerAdapterSelectedPosition = position;

                // The page indicator is hidden when there is at most one address page.
                if (addressPagerAdapter.getCount() <= 1) {
                    addressCirclePageIndicator.setVisibility(View.INVISIBLE);
                } else {
                    addressCirclePageIndicator.setVisibility(View.VISIBLE);
                }

                // Update selectedAddress
                selectedAddress = addressPagerAdapter.get_item(position).address;

                // After the address changes the discount is requested again in this order: the
                // Samsung Pay promo when that card is selected and the promo is on, then the first
                // stored code, then a plain cart refresh for a real address, else just the totals.
                llPromotion.setVisibility(View.GONE);

                // Re-apply the active discount for the newly selected address
                if (selectedCreditCard != null && selectedCreditCard.isSamsungPay() && enableSamsungPayPromotion) {
                    doCallApplyDiscount("samsungpay");
                } else if (selectedCreditCard != null && alEnteredCode.size() > 0) {
                    doCallApplyDiscount(alEnteredCode.get(0));
                } else if (selectedAddress != null) {
                    doCallCartByAddressId();
                } else {
                    showTotal();
                }
            }
        });

        creditCardPagerAdapter = new CreditCardPagerAdapter(getSupportFragmentManager());
        creditCardViewPager.setAdapter(creditCardPagerAdapter);
        creditCardCirclePageIndicator.setViewPager(creditCardViewPager);
        creditCardCirclePageIndicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // Selecting a card resets the discount and switches which pay button and promo box
                // are shown.
                setupNormalCheckoutGooglePayButton(position);
            }
        });
    }


    /**
     * Refetches the cart with the current address and point choice; the progress bar is hidden in
     * fetchCart's callbacks.
     */
    private void doCallCartByAddressId() {
        progressbar.setVisibility(View.VISIBLE);
        fetchCart();
    }
    /**
     * Static, so the value set in onCreate is shared by every instance and read by the wallet and
     * discount logic.
     */
    public static boolean enableSamsungPayPromotion;

    @Override
    protected void onDestroy() {
        // Clears the shared list of cards entered this session, so they do not reappear in the
        // next checkout's card pager.
        if (TempInformation.creditCards != null) {
            TempInformation.creditCards.clear();
        }
        // Saves the entered codes so the next visit restores them in onCreate.
        PreferenceManager.setCheckoutCodes(alEnteredCode);

        super.onDestroy();
    }

    /**
     * Sets the pay controls for the card at the given position and reapplies any discount that
     * fits that card.
     */
    private void setupNormalCheckoutGooglePayButton(int position) {
        llPromotion.setVisibility(View.GONE);
        llDiscount.setVisibility(View.GONE);

        // The old discount is dropped and the totals redrawn first, so nothing stale shows while a
        // new discount request runs.
        creditCardPagerAdapterSelectedPosition = position;
        selectedCreditCard = creditCardPagerAdapter.get_item(position).creditCard;
        discountInformation = null;
        showTotal();

        // Google Pay shows its own button and keeps the promo box; the typed code is reapplied if
        // one is stored.
        if (selectedCreditCard != null && selectedCreditCard.isGooglePay()) {
            rlGooglePay.setVisibility(View.VISIBLE);
            rlSamsungPay.setVisibility(View.GONE);
            mCheckoutNow.setVisibility(View.GONE);
            llPromotionBox.setVisibility(View.VISIBLE);

            if (alEnteredCode.size() > 0) {
                doCallApplyDiscount(alEnteredCode.get(0));
            }
        } else if (selectedCreditCard != null && selectedCreditCard.isSamsungPay()) {
            rlGooglePay.setVisibility(View.GONE);
            rlSamsungPay.setVisibility(View.VISIBLE);
            mCheckoutNow.setVisibility(View.GONE);
            // With the promo on, the promo box is hidden and the fixed samsungpay code is applied;
            // otherwise it acts like Google Pay.
            if (enableSamsungPayPromotion) {
                llPromotionBox.setVisibility(View.GONE);
                doCallApplyDiscount("samsungpay");
            } else {
                llPromotionBox.setVisibility(View.VISIBLE);
                if (alEnteredCode.size() > 0) {
                    doCallApplyDiscount(alEnteredCode.get(0));
                }
            }
        } else {
            // Any other card, or the new-card slot (null), uses the place-order button and
            // reapplies the stored code.
            if (alEnteredCode.size() > 0) {
                doCallApplyDiscount(alEnteredCode.get(0));
            }
            rlGooglePay.setVisibility(View.GONE);
            rlSamsungPay.setVisibility(View.GONE);
            mCheckoutNow.setVisibility(View.VISIBLE);
            llPromotionBox.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Renders subtotal, shipping, points and total from cart, selectedAddress and
     * discountInformation, and stores the total in currentTotal.
     */
    public void showTotal() {
        // Shipping comes from the selected address's delivery cost, or 0 with no address.
        double shipping = selectedAddress == null ? 0 : (selectedAddress.getDeliveryCost());
        String currency = cart.getTotals().getCurrency();
        double subTotal = cart.getTotals().getSubtotal();
        double total = 0;
        // With no address only the subtotal is shown; shipping, points and total show dashes, and
        // currentTotal is not updated.
        if (selectedAddress == null) {
            mSubTotal.setText(CurrencyUtils.getFormattedPriceWithCurrency(currency, subTotal));
            mShipping.setText("---");
            tvPointCancel.setVisibility(View.INVISIBLE);
            if (this.cart.getCaltenoPointUseAmount() <= 0) {
                llPoint.setVisibility(View.GONE);
            } else {
                llPoint.setVisibility(View.VISIBLE);
                tvPoint.setText("---");
            }

            mTotal.setText("---");
            return;
        } else {
            // All-pickup carts pay no shipping, whatever delivery cost the address carries.
            if (selectedAddress.isAllPickup()) {
                shipping = 0;
            }
            tvPointCancel.setVisibility(View.VISIBLE);
            double pointUsed = 0;
            // Points show as a negative line with a cancel action when used, as zero with an apply
            // action when available but turned off, and are hidden when the cart offers none.
            if (cart.getCaltenoPointUseAmount() > 0 && usePoint) {
                llPoint.setVisibility(View.VISIBLE);
                pointUsed = cart.getCaltenoPointRedemptionAmount();
                tvPoint.setText("- " + CurrencyUtils.getFormattedPriceWithCurrency(currency, pointUsed));
                tvPointCancel.setText(R.string.BUTTON__CANCEL);


            } else if (cart.getCaltenoPointUseAmount() > 0 && !usePoint) {
                llPoint.setVisibility(View.VISIBLE);
                tvPoint.setText(CurrencyUtils.getFormattedPriceWithCurrency(currency, 0.0));

                tvPointCancel.setText(R.string.BUTTON__APPLY);
            } else {
                llPoint.setVisibility(View.GONE);
            }
            mShipping.setText(CurrencyUtils.getFormattedPriceWithCurrency(currency, shipping));
            mSubTotal.setText(CurrencyUtils.getFormattedPriceWithCurrency(currency, subTotal));
            // Example: subtotal 100, shipping 10 and points 5 give total = 100 + 10 - 5 = 105.
            total = subTotal + shipping - pointUsed;
            currentTotal = total;
            mTotal.setText(CurrencyUtils.getFormattedPriceWithCurrency(currency, total));
            llPromotion.setVisibility(View.GONE);
            llDiscount.setVisibility(View.GONE);

            // The discount rows are rebuilt from scratch on every call, so repeated calls never
            // stack duplicate rows.
            llDiscount.removeAllViews();
            if (discountInformation != null) {
                ArrayList<DiscountDetail> discountDetails = discountInformation.getAdditionalDiscounts();
                for (DiscountDetail dd : discountDetails) {
                    llDiscount.addView(createDiscountList(dd));
                }
                // The Samsung Pay promo shows the itemised discount rows; other discounts show a
                // one-line summary with the detail count and the discounted amount, or nothing
                // when there are no details.
                if (selectedCreditCard != null && selectedCreditCard.isSamsungPay() && enableSamsungPayPromotion) {
                    llDiscount.setVisibility(View.VISIBLE);
                } else if (discountDetails.size() > 0) {
                    llPromotion.setVisibility(View.VISIBLE);
                    tvPromotionViewDetail.setText(getString(R.string.CHECKOUT__VIEW_DETAILS) + " (" + discountDetails.size() + ")" + " ");
                    tvPromotionAmount.setText("- " + CurrencyUtils.getFormattedPriceWithCurrency(currency, discountInformation.getDiscountedAmount()));
                }

                // Example: items with original prices 60 and 40 and discounted amounts 6 and 0
                // give a shown subtotal of 100 and one extra row of 6.
                double originalSubtotal = 0;
                double discountedAmount = 0;
                ArrayList<DiscountItem> discountItems = discountInformation.getItems();
                for (DiscountItem item : discountItems) {
                    originalSubtotal += item.getOriginalPrice();
                    discountedAmount += item.getDiscountedAmount();
                }
                if (discountedAmount > 0) {
                    DiscountDetail dd = new DiscountDetail();
                    dd.setDiscountTitle(getString(R.string.CHECKOUT__DISCOUNT));
                    dd.setDiscountedAmount(discountedAmount);
                    llDiscount.addView(createDiscountList(dd));
                }

                mSubTotal.setText(CurrencyUtils.getFormattedPriceWithCurrency(currency, originalSubtotal));

                // A positive address id in the discount's shipping means the server priced
                // shipping, so its discounted cost replaces the address cost.
                if (discountInformation.getShipping().getAddressId() > 0) {
                    double discountedShipping = discountInformation.getShipping().getDiscountedDeliveryCost();
                    mShipping.setText(CurrencyUtils.getFormattedPriceWithCurrency(currency, discountedShipping));
                } else {
                    shipping = selectedAddress == null ? 0 : selectedAddress.getDeliveryCost();
                    mShipping.setText(CurrencyUtils.getFormattedPriceWithCurrency(currency, shipping));

                }

                // With a discount, the points shown come from the discount reply rather than from
                // the cart.
                if (cart.getCaltenoPointUseAmount() > 0 && usePoint) {
                    llPoint.setVisibility(View.VISIBLE);
                    pointUsed = discountInformation.getPointRedemptionAmount();
                    tvPoint.setText("- " + CurrencyUtils.getFormattedPriceWithCurrency(currency, pointUsed));

                } else if (cart.getCaltenoPointUseAmount() > 0 && !usePoint) {
                    llPoint.setVisibility(View.VISIBLE);
                    tvPoint.setText(CurrencyUtils.getFormattedPriceWithCurrency(currency, 0.0));
                    tvPointCancel.setText(R.string.BUTTON__APPLY);
                } else {

                    llPoint.setVisibility(View.GONE);
                }
                // With a discount the server's discounted total replaces the figure computed
                // above, both on screen and in currentTotal.
                currentTotal = discountInformation.getDiscountedTotal();
                mTotal.setText(CurrencyUtils.getFormattedPriceWithCurrency(currency, discountInformation.getDiscountedTotal()));
            }
        }
    }


    /**
     * Fills the pagers from cart, countries and the session card list, shows any pickup notice,
     * then resets selection and totals.
     */
    private void buildAdapter(int type) {
        boolean refreshAddress = (type == ADAPTER_INIT_ALL || type == ADAPTER_INIT_ADDRESS);
        boolean refreshCard = (type == ADAPTER_INIT_ALL || type == ADAPTER_INIT_PAYMENT);

        if (refreshAddress) {
            addressPagerAdapter.clearAll();
        }

        if (refreshCard) {
            creditCardPagerAdapter.clearAll();
        }

        // A merchant counts as pickup when it has a pickup location id above 0.
        ArrayList<Boolean> booleans = new ArrayList<>(cart.getCartMerchants().length);
        for (CartMerchant cartMerchant : cart.getCartMerchants()) {
            booleans.add(cartMerchant.getStorePickupLocationId() > 0 ? true : false);
        }
        // isAllPickup stays true only if every merchant is pickup; pickupCount adds up item
        // quantities of pickup merchants. Example: merchant A pickup with quantities 2 and 1 and
        // merchant B not pickup give false and 3.
        boolean isAllPickup = true;
        int pickupCount = 0;
        for (int i = 0; i < booleans.size(); i++) {
            if (!booleans.get(i)) {
                isAllPickup = false;
                continue;
            }

            CartItem[] cartItems = cart.getCartMerchants()[i].getItems();
            for (CartItem ci : cartItems) {
                pickupCount += ci.getQuantity();
            }
        }
        // An all-pickup cart gets one synthetic address marked all-pickup instead of the real
        // addresses.
        if (isAllPickup) {
            if (refreshAddress) {
                Address address = new Address();
                address.setAllPickup(true);
                addressPagerAdapter.add(new AddressFragments(address, countries));
                selectedAddress = address;

            }
        } else if (pickupCount > 0) {
            StringBuilder messageBuilder = new StringBuilder();

            // A count of 1 uses the singular wording; any other count uses the plural.
            if (pickupCount == 1) {
                messageBuilder.append("1 ").append(getString(R.string.CHECKOUT__ITEM_HAS));
            } else {
                messageBuilder.append(pickupCount).append(getString(R.string.CHECKOUT__ITEMS_HAVE));
            }

            messageBuilder.append(getString(R.string.CHECKOUT__PICK_UP_COUNT));
            // The screen's height-to-width ratio picks the notice: at or below the threshold it
            // appears in the top banner, above it in the scrolling area.
            int[] size = mUtils.getScreenSize(this);
            if (((double) size[1] / (double) size[0]) <= 1.77) {
                rlTopPickup.getBackground().setAlpha(76);
                rlTopPickup.setVisibility(View.VISIBLE);
            } else {
                llScrollPickup.setVisibility(View.VISIBLE);
            }
            tvTopPickupText1.setText(messageBuilder.toString());
            tvScrollPickupText1.setText(messageBuilder.toString());
            messageBuilder.setLength(0);
        }

        // Mixed or delivery carts list every cart address, then a null-address page for adding a
        // new one; the first page becomes selected when it holds an address.
        if (refreshAddress) {
            if (!isAllPickup) {
                for (Address ad : cart.getShipping().getAddresses()) {
                    addressPagerAdapter.add(new AddressFragments(ad, countries));
                }

                // Add a new address fragment
                addressPagerAdapter.add(new AddressFragments(null, countries));
                if (addressPagerAdapter.get_item(0) != null && addressPagerAdapter.get_item(0).address != null) {
                    selectedAddress = addressPagerAdapter.get_item(0).address;
                }
            }
        }

        if (refreshCard) {
            // Card order is Samsung Pay, then Google Pay, then cards entered this session, then
            // the cart's saved cards, then a null new-card page.
            if (supportSamsungPay) {
                CreditCard samsungPay = new CreditCard();
                samsungPay.setType(CreditCard.CreditCardType.SAMSUNG_PAY);
                creditCardPagerAdapter.add(new CardFragments(samsungPay));
            }

            if (supportAndroidPay) {
                CreditCard googlePay = new CreditCard();
                googlePay.setType(CreditCard.CreditCardType.GOOGLE_PAY);
                creditCardPagerAdapter.add(new CardFragments(googlePay));
            }

            // Session cards are added newest first. Example: a list [a, b] adds b, then a.
            if (TempInformation.creditCards != null && TempInformation.creditCards.size() > 0) {
                for (int i = TempInformation.creditCards.size() - 1; i >= 0; i--) {
                    creditCardPagerAdapter.add(new CardFragments(TempInformation.creditCards.get(i)));
                }
            }

            CreditCard[] creditCards = cart.getPayment().getCreditCards();
            for (CreditCard c : creditCards) {
                creditCardPagerAdapter.add(new CardFragments(c));
            }

            // Add a new credit card fragment
            creditCardPagerAdapter.add(new CardFragments(null));
        }

        // The plain cart subtotal is written first; showTotal may replace it with the discounted
        // items' original sum.
        mSubTotal.setText(CurrencyUtils.getFormattedPriceWithCurrency(cart.getTotals().getCurrency(), cart.getTotals().getSubtotal()));
        showTotal();
        totals_container.setVisibility(View.VISIBLE);

        if (refreshAddress) {
            addressCirclePageIndicator.notifyDataSetChanged();
        }


        if (refreshCard) {
            creditCardCirclePageIndicator.notifyDataSetChanged();
        }

        // After any rebuild the first card is selected, and its button setup also clears
        // discountInformation and may reapply a code.
        creditCardViewPager.setCurrentItem(0);
        setupNormalCheckoutGooglePayButton(0);

        // The remembered address index is restored, and selectedAddress is read back from that
        // page; it is null on the new-address page.
        addressViewPager.setCurrentItem(addressPagerAdapterSelectedPosition);
        selectedAddress = addressPagerAdapter.get_item(addressViewPager.getCurrentItem()).address;

    }

    /**
     * Empty: no GoogleApiClient is built here, so these callbacks do no work.
     */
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
     * Holder-backed pager of payment pages; every change notifies the pager at once.
     */
    private class CreditCardPagerAdapter extends FragmentStatePagerAdapter {
        private ArrayList<CardFragments> mItems = new ArrayList<>();

        public CreditCardPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void add(CardFragments item) {
            mItems.add(item);
            notifyDataSetChanged();
        }

        public void addAll(ArrayList<CardFragments> items) {
            mItems.addAll(items);
            notifyDataSetChanged();
        }

        public void remove(int index) {
            mItems.remove(index);
            notifyDataSetChanged();
        }

        public void clearAll() {
            mItems.clear();
            notifyDataSetChanged();
        }

        public CardFragments get_item(int index) {
            return mItems.get(index);
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mItems.get(position).getInstance();
        }

        /**
         * Returning POSITION_NONE makes the pager drop and rebuild every page on each change, so
         * clearAll and add show up immediately.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Same design as the card adapter, for address pages.
     */
    private class AddressPagerAdapter extends FragmentStatePagerAdapter {
        private ArrayList<AddressFragments> mItems = new ArrayList<>();

        public AddressPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void add(AddressFragments item) {
            mItems.add(item);
            notifyDataSetChanged();
        }

        public void remove(int index) {
            mItems.remove(index);
            notifyDataSetChanged();
        }

        public void clearAll() {
            mItems.clear();
            notifyDataSetChanged();
        }

        public AddressFragments get_item(int index) {
            return mItems.get(index);
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mItems.get(position).getInstance();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Data for one address page; a null address marks the add-new-address page.
     */
    public static class AddressFragments {
        public Address address;
        public ArrayList<ShippingCountry> countries;

        public AddressFragments(Address address, ArrayList<ShippingCountry> countries) {
            this.address = address;
            this.countries = countries;
        }

        public OrderAddressFragment getInstance() {
            return OrderAddressFragment.newInstance(address, countries);
        }
    }

    /**
     * Data for one payment page; a null card marks the add-new-card page.
     */
    public static class CardFragments {
        public CreditCard creditCard;

        public CardFragments(CreditCard creditCard) {
            this.creditCard = creditCard;
        }

        public OrderPaymentFragment getInstance() {
            return OrderPaymentFragment.newInstance(creditCard);
        }
    }

    /**
     * Google Pay runs in the production environment, both for the readiness check and for payment
     * data.
     */
    public static final int mEnvironment = WalletConstants.ENVIRONMENT_PRODUCTION;

    /**
     * Request code that links the Google Pay sheet result back to onActivityResult.
     */
    public static final int LOAD_PAYMENT_DATA_REQUEST_CODE = 163;
    /**
     * Set when the CVV dialog is built and read by its positive callback; positiveAction is the OK
     * button, enabled by the text watcher.
     */
    private EditText dialog_txt;
    private View positiveAction;

    /**
     * Handles the Google Pay sheet result; other request codes go to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case LOAD_PAYMENT_DATA_REQUEST_CODE:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // The card info and shipping address from the result are read but not
                        // used.
                        PaymentData paymentData = PaymentData.getFromIntent(data);
                        paymentData.getCardInfo();

                        paymentData.getShippingAddress();

                        PaymentMethodToken paymentToken = paymentData.getPaymentMethodToken();


                        // The wallet token is Stripe's token JSON from the gateway tokenization;
                        // its id is sent as the payment id with isAppPay false, so this call
                        // places the order.
                        Token token = Token.fromString(paymentToken.getToken());
                        if (token != null) {
                            showProgressDialog();
                            doCallProcessOrder(token.getId(), "", 0, selectedAddress.getId(), false);
                        }

                        break;
                    case Activity.RESULT_CANCELED:
                        break;
                    case AutoResolveHelper.RESULT_ERROR:
                        Status status = AutoResolveHelper.getStatusFromIntent(data);
                        // Wallet errors are only logged by status code and the progress dialog is
                        // hidden.
                        handleError(status.getStatusCode());
                        hideProgressDialog();
                        break;
                    default:
                        // Do nothing.
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Logs the wallet status code; no message is shown to the user.
     */
    private void handleError(int statusCode) {
        AppLog.d("handleError(status.getStatusCode());>>>" + String.format("Error code: %d", statusCode));
    }

    /**
     * Sends the order request: id carries a wallet or Stripe id, cardToken a saved card token;
     * isAppPay marks the wallet pre-check described below.
     */
    private void doCallProcessOrder(String id, String cardToken, int defaultCard, int addressId, boolean isAppPay) {
        // The default method id applies to cards; a Google Pay or Samsung Pay selection overrides
        // it with its own fixed id.
        int paymentMethodId = AppManager.defaultPaymentMethod();
        String cvvEntered = selectedCreditCard.getSecurityCode();
        if (TextUtils.isEmpty(cvvEntered)) {
            cvvEntered = "";
        }

        if (selectedCreditCard.isGooglePay()) {
            paymentMethodId = 3;
        } else if (selectedCreditCard.isSamsungPay()) {
            paymentMethodId = 4;
        }

        // The token form is used whenever a partial checkout token exists. Samsung Pay requests
        // carry samsungOrderNumber, the promo field is samsungpay, then the first stored code,
        // then empty, and points are sent only when usePoint is set.
        progressbar.setVisibility(View.VISIBLE);
        // A partial checkout token switches to the token form; both forms send the app-pay flag as
        // validate_only, so the wallet pre-check places no order.
        if (partialCheckoutToken.length() > 0) {
            addDisposable(mRestService.processOrderWithCheckoutToken(
                    PreferenceManager.getToken(),
                    String.valueOf(paymentMethodId),
                    id,
                    cardToken,
                    Integer.toString(defaultCard),
                    Integer.toString(addressId),
                    "",
                    partialCheckoutToken,
                    selectedCreditCard.isSamsungPay() ? samsungOrderNumber : "",
                    (selectedCreditCard.isSamsungPay() && enableSamsungPayPromotion) ? "samsungpay" : alEnteredCode.size() > 0 ? alEnteredCode.get(0) : "",
                    usePoint ? cart.getCaltenoPointUseAmount() : 0,
                    cvvEntered,
                    isAppPay ? "1" : "0"
            )
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::handleOnResponse, this::handleOnError, this::handleOnComplete, this::handleOnSubscribe));

        } else {
            addDisposable(mRestService.processOrder(
                    PreferenceManager.getToken(),
                    String.valueOf(paymentMethodId),
                    id,
                    cardToken,
                    Integer.toString(defaultCard),
                    Integer.toString(addressId),
                    isAppPay ? "1" : "0",
                    selectedCreditCard.isSamsungPay() ? samsungOrderNumber : "",
                    (selectedCreditCard.isSamsungPay() && enableSamsungPayPromotion) ? "samsungpay" : alEnteredCode.size() > 0 ? alEnteredCode.get(0) : "",
                    usePoint ? cart.getCaltenoPointUseAmount() : 0,
                    cvvEntered
            )
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::handleOnResponse, this::handleOnError, this::handleOnComplete, this::handleOnSubscribe));
        }
    }

    /**
     * Promo codes the user has applied; only index 0 is read, sent or replaced.
     */
    ArrayList<String> alEnteredCode = new ArrayList<>();

    /**
     * Requests discount figures for a code against the selected address; with no address the
     * discount rows are hidden and the totals redrawn without a request.
     */
    private void doCallApplyDiscount(String code) {
        if (selectedAddress != null) {

            showProgressDialog();
            // All-pickup selections send address id 0 instead of the synthetic address's id.
            int addressId = selectedAddress.isAllPickup() ? 0 : selectedAddress.getId();
            String p = "";
            boolean withToken = false;
            if (partialCheckoutToken.length() > 0) {
                p = partialCheckoutToken;
                withToken = true;
            }

            String finalP = p;
            boolean finalWithToken = withToken;
            // Sends the current point choice and, when present, the partial token, so the reply's
            // totals match what showTotal will render.
            CheckoutAPIService.Companion.getInstance().applyDiscount(code, addressId, usePoint, finalP, finalWithToken, discountInformation -> {

                newPromoCode = "";
                CheckoutActivity.this.discountInformation = discountInformation;
                // Only a code matching the promo field text counts as newly typed: it is stored in
                // slot 0, a success dialog appears and the field is cleared. Reapplied codes
                // change neither the list nor the dialogs.
                if (!TextUtils.isEmpty(edtPromotionCode.getText().toString()) && code.equals(edtPromotionCode.getText().toString().trim())) {
                    if (alEnteredCode.size() > 0) {
                        alEnteredCode.set(0, code);
                    } else {
                        newPromoCode = "";
                        alEnteredCode.add(code);
                    }
                    AddSuccessDialog dialog = AddSuccessDialog.newInstance(R.drawable.ic_popup_icon_tick, getString(R.string.CHECKOUT__APPLIED_PROMO_CODE), false);

                    getSupportFragmentManager().beginTransaction()
                            .add(dialog, AddSuccessDialog.class.toString())
                            .commitAllowingStateLoss();

                    edtPromotionCode.setText("");
                }

                showTotal();
                hideProgressDialog();

                return null;
            }, error -> {
                // Any failure drops the discount, so showTotal falls back to the plain cart
                // figures.
                discountInformation = null;


                // Error dialogs appear only for a typed code and only for the two known error
                // codes; other errors are silent.
                if (!TextUtils.isEmpty(edtPromotionCode.getText().toString()) && code.equals(edtPromotionCode.getText().toString().trim())) {
                    if (error.equals("INVALID_INPUT")) {
                        BaseAddToBagPopupResultDialog dialog = BaseAddToBagPopupResultDialog.newInstance(R.drawable.ic_popup_icon_cross, getString(R.string.CHECKOUT__UNABLE_TO_APPLY_PROMO_CODE));
                        getSupportFragmentManager().beginTransaction()
                                .add(dialog, BaseAddToBagPopupResultDialog.class.toString())
                                .commitAllowingStateLoss();
                    } else if (error.equals("APP_UPDATE_REQUIRED")) {
                        BaseAddToBagPopupResultDialog dialog = BaseAddToBagPopupResultDialog.newInstance(R.drawable.ic_popup_icon_cross, getString(R.string.CHECKOUT__UNABLE_TO_APPLY_PROMO_CODE_PLEASE_UPDATE_YOUR_APP_TO_CONTINUE));
                        getSupportFragmentManager().beginTransaction()
                                .add(dialog, BaseAddToBagPopupResultDialog.class.toString())
                                .commitAllowingStateLoss();
                    }
                }

                showTotal();
                hideProgressDialog();

                return null;
            });
        } else {
            llDiscount.setVisibility(View.GONE);
            showTotal();
        }
    }

    /**
     * Failure of the order request hides all loading indicators and shows the generic checkout
     * warning.
     */
    @Override
    public void handleOnError(Throwable e) {
        hideLoading();
        hideProgressDialog();
        progressbar.setVisibility(View.GONE);
        CaltenoMsgBoxDialog.show(getSupportFragmentManager(), "", getString(R.string.WARNING__UNABLE_TO_CHECKOUT));
    }

    /**
     * Inflates one discount row: the title on the left and the negative amount in the cart
     * currency on the right.
     */
    private LinearLayout createDiscountList(DiscountDetail dd) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout ll = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.checkout_payment_and_address_discount_item, null, false);
        ll.setLayoutParams(params);
        ((TextView) ll.findViewById(R.id.tvDiscountLabel)).setText(dd.getDiscountTitle());
        ((TextView) ll.findViewById(R.id.tvDiscountValue)).setText("- " + CurrencyUtils.getFormattedPriceWithCurrency(cart.getTotals().getCurrency(), dd.getDiscountedAmount()));
        return ll;
    }

    /**
     * The reply that opened the redirect page, kept so the later web event can finish the order
     * from it.
     */
    BaseResponse<APIModel.MPCheckoutResultModel> lastResponse;

    /**
     * Handles every order request reply, whether a wallet pre-check or a real order.
     */
    public void handleOnResponse(final BaseResponse<APIModel.MPCheckoutResultModel> response) {
        progressbar.setVisibility(View.GONE);
        // A result of N shows the warning and asks Stripe for a fresh source for cards entered
        // this session, so a retry can use the new source.
        if ("N".equals(response.result)) {
            CaltenoMsgBoxDialog.show(getSupportFragmentManager(), "", getString(R.string.WARNING__UNABLE_TO_CHECKOUT));
            doRefreshStripeToken();


        } else {
            if (response.data.success != null && response.data.success) {
                // A redirect URL opens the web payment page; when a message comes with it, both
                // dialog buttons continue to that page.
                if (!TextUtils.isEmpty(response.data.redirect_url)) {
                    if (!TextUtils.isEmpty(response.data.redirect_msg)) {
                        CaltenoMsgBoxDialog.show(getSupportFragmentManager(), "", response.data.redirect_msg, null, "ok", new CaltenoMsgBoxDialog.ConfirmDialogCompliant() {
                            @Override
                            public void doOkConfirmClick() {
                                doLoadTreePayWebView(response.data.redirect_url, response);
                            }

                            @Override
                            public void doCancelConfirmClick() {
                                doLoadTreePayWebView(response.data.redirect_url, response);

                            }
                        });
                    } else {
                        doLoadTreePayWebView(response.data.redirect_url, response);
                    }
                } else if (rlSamsungPay.getVisibility() == View.VISIBLE && response.data.order == null) {
                    // A success with no order while a wallet button is shown is the pre-check
                    // reply. A total of 0 is placed directly without the wallet; example: subtotal
                    // 20, no shipping and 20 points leave 0.
                    if (currentTotal == 0) {
                        doCallProcessOrder("", "", 0, selectedAddress.getId(), false);
                    } else {
                        processSamsungPay();
                    }
                } else if (rlGooglePay.getVisibility() == View.VISIBLE && response.data.order == null) {
                    // Same rule for Google Pay: a zero total skips the sheet, otherwise the Google
                    // Pay sheet opens.
                    if (currentTotal == 0) {
                        doCallProcessOrder("", "", 0, selectedAddress.getId(), false);
                    } else {
                        processAndroidPay();
                    }
                } else {
                    // Order placed, show the thank you page
                    hideProgressDialog();

                    // Updates the cart badge count, reports point use when points were on, opens
                    // the thank-you screen and forgets the entered codes.
                    AppManager.sUserData.total_cart_items = response.data.total_cart_items;
                    EventBus.getDefault().post(new UpdateShoppingCartBadger(AppManager.sUserData.total_cart_items));
                    if (usePoint) {
                        EventBus.getDefault().post(new AfterUsePointCompleted());
                    }

                    MarketPlaceThankyouActivity.start(this, response.data.order);
                    alEnteredCode.clear();
                }
            } else {
                hideProgressDialog();
                // A failure with no shippable items shows the server's own message.
                if ("NO_SHIPPABLE_ITEMS".equals(response.data.error.code)) {
                    CaltenoMsgBoxDialog.show(getSupportFragmentManager(), "", response.data.error.message);
                } else if ("NOT_SHIPPABLE_ITEMS_REMOVED".equals(response.data.error.code)) {

                    // When unshippable items were removed, checkout continues on the void list
                    // screen with the reply's checkout token, the card as JSON, the address, the
                    // first code and whether points are in use.
                    MarketplaceVoidListActivity.start(CheckoutActivity.this,
                        response.data.checkout_token,
                        GsonUtil.toJson(selectedCreditCard),
                        selectedAddress,
                        alEnteredCode.size() > 0 ? alEnteredCode.get(0) : null,
                        cart.getCaltenoPointUseAmount() > 0 && usePoint,
                        response.data.error.message);

                } else {
                    CaltenoMsgBoxDialog.show(getSupportFragmentManager(), "", getString(R.string.WARNING__UNABLE_TO_CHECKOUT));
                    doRefreshStripeToken();
                }
            }
        }
    }

    /**
     * Opens the Google Pay sheet for the current address page; the result comes back through
     * onActivityResult.
     */
    private void processAndroidPay() {
        AddressFragments fragments = addressPagerAdapter.get_item(addressViewPager.getCurrentItem());
        selectedAddress = fragments.address;
        // The new-address page has no address, so the user is asked to enter one and nothing is
        // requested.
        if (fragments.address == null) {
            CaltenoMsgBoxDialog.newInstance(getSupportFragmentManager(), "", getString(R.string.WARNING__HEY_SILLY_FORGOT_TO_INPUT_YOUR_ADDRESS), getString(R.string.ALERT__OH_YES), "");
            return;
        }

        // As for the other wallet: the discounted total when a discount exists, otherwise the cart total.
        PaymentDataRequest request =
            createPaymentDataRequest(cart.getTotals().getCurrency(), String.valueOf(discountInformation != null ? discountInformation.getDiscountedTotal() : cart.getTotals().getTotal()));

        // AutoResolveHelper starts the sheet and delivers its result under
        // LOAD_PAYMENT_DATA_REQUEST_CODE.
        AutoResolveHelper.resolveTask(
            paymentsClient.loadPaymentData(request), this, LOAD_PAYMENT_DATA_REQUEST_CODE);
    }


    /**
     * Lets other checkout screens close this one through one event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CloseAllMPCheckoutFlowActivityEvent event) {
        finish();
    }

    /**
     * Replaces the cart's shipping data and rebuilds only the address pager, leaving the card
     * pages as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MarketplaceUpdateShippingAddressEvent event) {
        cart.setShipping(event.shipping);
        buildAdapter(ADAPTER_INIT_ADDRESS);
    }

    /**
     * Rebuilds only the card pager, picking up cards added to the session list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MarketplaceUpdateShippingPaymentEvent event) {
        buildAdapter(ADAPTER_INIT_PAYMENT);
    }


    /**
     * Checks the address and Samsung Pay readiness, then sends the pre-check with isAppPay true;
     * handleOnResponse opens the sheet.
     */
    @OnClick(R.id.rlSamsungPay)
    public void onSamsungPayButtonClick() {
        AddressFragments fragments = addressPagerAdapter.get_item(addressViewPager.getCurrentItem());
        selectedAddress = fragments.address;
        if (fragments.address == null) {
            hideProgressDialog();
            CaltenoMsgBoxDialog.newInstance(getSupportFragmentManager(), "", getString(R.string.WARNING__HEY_SILLY_FORGOT_TO_INPUT_YOUR_ADDRESS), getString(R.string.ALERT__OH_YES), "");
            progressbar.setVisibility(View.GONE);
            return;
        }

        // Only the two handled reasons redirect the user to Samsung Pay and stop; any other
        // not-ready reason goes on to ordering.
        if (samsungPayNotReadyReason != -1) {
            // Samsung Pay setup not completed
            if (samsungPayNotReadyReason == -356) {
                gotoSamsungPay(true);
                return;
            // Samsung Pay app needs an update
            } else if (samsungPayNotReadyReason == -357) {
                gotoSamsungPay(false);
                return;
            }
        }

        // Pre-check request: empty ids and isAppPay true, answered in handleOnResponse.
        showProgressDialog();
        doCallProcessOrder("", "", 0, selectedAddress.getId(), true);
    }


    /**
     * Same as the Samsung Pay click without the readiness check: an address is required, then the
     * pre-check is sent.
     */
    @OnClick(R.id.rlGooglePay)
    public void onGooglePayClick() {
        AddressFragments fragments = addressPagerAdapter.get_item(addressViewPager.getCurrentItem());
        selectedAddress = fragments.address;
        if (fragments.address == null) {
            hideProgressDialog();
            CaltenoMsgBoxDialog.newInstance(getSupportFragmentManager(), "", getString(R.string.WARNING__HEY_SILLY_FORGOT_TO_INPUT_YOUR_ADDRESS), getString(R.string.ALERT__OH_YES), "");
            progressbar.setVisibility(View.GONE);
            return;
        }

        showProgressDialog();
        doCallProcessOrder("", "", 0, selectedAddress.getId(), true);
    }

    /**
     * Places an order with the current card and address pages; the method depends on what the card
     * holds.
     */
    @OnClick(R.id.mp_checkout_now)
    public void onPlaceOrder() {

        AddressFragments fragments = addressPagerAdapter.get_item(addressViewPager.getCurrentItem());
        // Card and address are read from the pagers' current pages, not from the last page-change
        // callback.
        selectedCreditCard = creditCardPagerAdapter.get_item(creditCardViewPager.getCurrentItem()).creditCard;
        selectedAddress = fragments.address;

        if (fragments.address == null) {
            CaltenoMsgBoxDialog.newInstance(getSupportFragmentManager(), "", getString(R.string.WARNING__HEY_SILLY_FORGOT_TO_INPUT_YOUR_ADDRESS), getString(R.string.ALERT__OH_YES), "");
            return;
        }

        if (selectedCreditCard == null) {
            CaltenoMsgBoxDialog.newInstance(getSupportFragmentManager(), "", getString(R.string.WARNING__OH_I_THINK_WE_NEED_YOUR_PAYMENT_DETAILS), getString(R.string.ALERT__OH_YES), "");
            return;
        }
        showProgressDialog();
        // A saved card token takes priority; then a Stripe source, then a gateway token. A card
        // with none of these sends no request.
        if (selectedCreditCard.getCardToken().length() > 0) {
            // When the card needs a CVV and none is stored, a dialog asks for it and the order is
            // sent from its OK button with the entered code stored on the card.
            if (selectedCreditCard.getRequireCVVInput() && TextUtils.isEmpty(selectedCreditCard.getSecurityCode())) {
                hideProgressDialog();
                final MaterialDialog dialog = new MaterialDialog.Builder(this)
                    .title(null)
                    .theme(Theme.LIGHT)
                    .customView(R.layout.dialog_customview, true)
                    .positiveText(R.string.ok)
                    .negativeText(R.string.cancel)
                    .cancelable(false)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            // The code is checked again here, untrimmed, before it is stored on
                            // the card.
                            if (!StringUtils.isNullOrEmpty(dialog_txt.getText().toString())) {
                                selectedCreditCard.setSecurityCode(dialog_txt.getText().toString());
                                doCallProcessOrder("", selectedCreditCard.getCardToken(), 0, fragments.address.getId(), false);
                            }
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                        }
                    }).build();

                // OK starts disabled and the watcher enables it only once the trimmed input is
                // non-empty.
                positiveAction = dialog.getActionButton(DialogAction.POSITIVE);
                positiveAction.setEnabled(false);
                ((TextView) (dialog.getCustomView().findViewById(R.id.dialog_txt))).setText(R.string.ALERT__PLEASE_ENTER_THE_CVV);
                dialog_txt = (EditText) (dialog.getCustomView().findViewById(R.id.dialog_edittxt));
                dialog_txt.requestFocus();
                dialog_txt.setBackgroundResource(R.drawable.bg_bottom_line);
                dialog_txt.setInputType(InputType.TYPE_CLASS_PHONE);
                dialog_txt.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        positiveAction.setEnabled(charSequence.toString().trim().length() > 0);
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                    }
                });
                dialog.show();
            } else {
                doCallProcessOrder("", selectedCreditCard.getCardToken(), 0, fragments.address.getId(), false);
            }
        } else if (selectedCreditCard.getStripeSource() != null) {
            // Stripe sources and gateway tokens go in the id field along with the card's default
            // flag; the card token field stays empty.
            doCallProcessOrder(selectedCreditCard.getStripeSource().getId(), "", selectedCreditCard.isDefaultCard(), fragments.address.getId(), false);
        } else if (!TextUtils.isEmpty(selectedCreditCard.getGatewayToken())) {
            doCallProcessOrder(selectedCreditCard.getGatewayToken(), "", selectedCreditCard.isDefaultCard(), fragments.address.getId(), false);
        }

    }

    @Override
    protected void updateLangUI() {
        super.updateLangUI();
        setActionBarTitle(getString(R.string.TITLE__CHECKOUT));
    }

    @OnClick(R.id.tvPromotionViewDetail)
    public void onPromotionViewDetailClick() {
        navigateToViewDetail("");
    }

    /**
     * Opens the applied promotion list over the screen with the current cart, address, discount,
     * point choice and token, and hides the pay button until MPCheckoutVisiblePayButtonEvent shows
     * it again.
     */
    public void navigateToViewDetail(String extra) {
        mUtils.hideSoftKeyboard(edtPromotionCode);


        AppliedPromotionListFragment dialog = AppliedPromotionListFragment.newInstance(cart, selectedAddress, discountInformation, usePoint, extra, partialCheckoutToken);
        FragmentUtils.addFragment(getSupportFragmentManager(), dialog, R.id.rlContainar, true, 2);

        // Google Pay hides its own button; every other card, Samsung Pay included, hides the
        // place-order button.
        if (selectedCreditCard != null && selectedCreditCard.isGooglePay()) {
            rlGooglePay.setVisibility(View.GONE);
        } else {
            mCheckoutNow.setVisibility(View.GONE);
        }
    }

    /**
     * Trims the field and does nothing for an empty code; the code is stored only when the
     * discount call succeeds.
     */
    @OnClick(R.id.tvPromotionCodeApply)
    public void onApplyPromotionClick() {
        mUtils.hideSoftKeyboard(edtPromotionCode);
        String code = edtPromotionCode.getText().toString().trim();

        if (!TextUtils.isEmpty(code)) {
            doCallApplyDiscount(code);
        }
    }

    /**
     * Flips the point choice and asks for figures again in the same priority used on address
     * change: Samsung Pay promo, stored code, then a plain cart refresh.
     */
    @OnClick(R.id.tvPointCancel)
    public void onPointCancelClick() {
        usePoint = !usePoint;
        if (selectedCreditCard != null && selectedCreditCard.isSamsungPay() && enableSamsungPayPromotion) {
            doCallApplyDiscount("samsungpay");
        } else if (alEnteredCode.size() > 0) {
            doCallApplyDiscount(alEnteredCode.get(0));
        } else {
            doCallCartByAddressId();
        }
    }

    /**
     * Restores the button hidden by navigateToViewDetail.
     */
    @Subscribe
    public void onEvent(MPCheckoutVisiblePayButtonEvent event) {
        if (selectedCreditCard != null && selectedCreditCard.isGooglePay()) {
            rlGooglePay.setVisibility(View.VISIBLE);
        } else {
            mCheckoutNow.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Takes the discount chosen in the promotion list. A null discount goes back and clears the
     * codes; otherwise the event's code replaces or fills slot 0.
     */
    @Subscribe
    public void onEvent(MPCheckoutUpdatePromoListEvent event) {
        this.discountInformation = event.discountInformation;
        if (discountInformation == null) {
            onBackPressed();
            alEnteredCode.clear();
        } else if (alEnteredCode.size() > 0) {
            alEnteredCode.set(0, event.code);
        } else {
            alEnteredCode.add(event.code);
        }
        showTotal();
    }

    /**
     * Set in onCreate; sent with Samsung Pay orders and used as the order number on the payment
     * sheet.
     */
    String samsungOrderNumber = "";

    /**
     * Opens the Samsung Pay custom sheet for the amount due; a successful payment places the order
     * with the returned reference.
     */
    private void processSamsungPay() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString(SpaySdk.PARTNER_SERVICE_TYPE, SpaySdk.ServiceType.INAPP_PAYMENT.toString());
            PartnerInfo partnerInfo = new PartnerInfo("YOUR_SAMSUNG_PAY_SERVICE_ID", bundle);
            PaymentManager manager = new PaymentManager(this, partnerInfo);
            // The price is the discounted total when a discount exists, otherwise the cart total,
            // and is captured once for the sheet's lifetime.
            String finalPrice = String.valueOf(discountInformation != null ? discountInformation.getDiscountedTotal() : cart.getTotals().getTotal());
            manager.startInAppPayWithCustomSheet(makeCustomSheetPaymentInfo(), new PaymentManager.CustomSheetTransactionInfoListener() {
                @Override
                public void onCardInfoUpdated(CardInfo selectedCardInfo, CustomSheet customSheet) {
                    // Each card change in the sheet sets the item and the total back to that
                    // captured price; sheet update failures are only printed.
                    AmountBoxControl amountBoxControl = (AmountBoxControl) customSheet.getSheetControl(AMOUNT_CONTROL_ID);
                    amountBoxControl.updateValue(PRODUCT_ITEM_ID, Double.valueOf(finalPrice));
                    amountBoxControl.setAmountTotal(Double.valueOf(finalPrice), "_price_only_");

                    customSheet.updateControl(amountBoxControl);
                    try {
                        manager.updateSheet(customSheet);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSuccess(CustomSheetPaymentInfo info, String recordId, Bundle bundle) {
                    String referenceid = "";
                    try {
                        // The reference is read from the JSON record id; if parsing fails the
                        // order is sent with an empty id.
                        referenceid = new JSONObject(recordId).getString("reference");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The reference goes in the id field with isAppPay false, so this call places
                    // the real order.
                    doCallProcessOrder(referenceid, "", 0, selectedAddress.getId(), false);
                    hideProgressDialog();
                }

                @Override
                public void onFailure(int errorCode, Bundle errorBundle) {
                    hideProgressDialog();
                }
            });
        } catch (NullPointerException nullPointerException) {
            Toast.makeText(CheckoutActivity.this, "All mandatory fields cannot be null.", Toast.LENGTH_LONG).show();
            nullPointerException.printStackTrace();
        } catch (IllegalStateException illegalStateException) {
            Toast.makeText(CheckoutActivity.this, "IllegalStateException", Toast.LENGTH_LONG).show();
            illegalStateException.printStackTrace();
        } catch (NumberFormatException numberFormatException) {
            // NumberFormatException must be caught before IllegalArgumentException, its
            // superclass, or this handler could not be reached; each case shows its own toast.
            Toast.makeText(CheckoutActivity.this, "Amount values is not valid", Toast.LENGTH_LONG).show();
            numberFormatException.printStackTrace();
        } catch (IllegalArgumentException illegalArgumentException) {
            Toast.makeText(CheckoutActivity.this, "PaymentInfo values are not valid or all mandatory fields are not set.", Toast.LENGTH_LONG).show();
            illegalArgumentException.printStackTrace();
        }

    }

    /**
     * Builds the sheet request: three card brands, the 3DS protocol, no address on the sheet,
     * cardholder name on, no recurring payment, and one amount control.
     */
    private CustomSheetPaymentInfo makeCustomSheetPaymentInfo() {
        ArrayList<SpaySdk.Brand> allowedBrands = new ArrayList<SpaySdk.Brand>();
        allowedBrands.add(SpaySdk.Brand.VISA);
        allowedBrands.add(SpaySdk.Brand.MASTERCARD);
        allowedBrands.add(SpaySdk.Brand.AMERICANEXPRESS);
        CustomSheet sheet = new CustomSheet();
        sheet.addControl(makeAmountControl());

        return new CustomSheetPaymentInfo.Builder()
            .setMerchantId("YOUR_STRIPE_ACCOUNT_ID")
            .setMerchantName("Example Shop")
            .setOrderNumber(samsungOrderNumber)
            .setPaymentProtocol(CustomSheetPaymentInfo.PaymentProtocol.PROTOCOL_3DS)
            .setAddressInPaymentSheet(CustomSheetPaymentInfo.AddressInPaymentSheet.DO_NOT_SHOW)
            .setAllowedCardBrands(allowedBrands)
            .setCardHolderNameEnabled(true)
            .setRecurringEnabled(false)
            .setCustomSheet(sheet)
            .build();
    }

    /**
     * Uses the same price rule as processSamsungPay: the discounted total if a discount exists,
     * else the cart total, as one item that is also the total.
     */
    private AmountBoxControl makeAmountControl() {
        double finalPrice = discountInformation != null ? discountInformation.getDiscountedTotal() : cart.getTotals().getTotal();

        AmountBoxControl amountBoxControl = new AmountBoxControl(AMOUNT_CONTROL_ID, cart.getTotals().getCurrency());
        amountBoxControl.addItem(PRODUCT_ITEM_ID, "", finalPrice, "");
        amountBoxControl.setAmountTotal(finalPrice, "_price_only_");

        return amountBoxControl;
    }

    /**
     * true opens Samsung Pay activation; false opens its update page. Both use the same partner
     * info as the other Samsung Pay calls.
     */
    public void gotoSamsungPay(boolean isActivate) {
        Bundle bundle = new Bundle();
        bundle.putString(SpaySdk.PARTNER_SERVICE_TYPE, SpaySdk.ServiceType.INAPP_PAYMENT.toString());
        PartnerInfo partnerInfo = new PartnerInfo("YOUR_SAMSUNG_PAY_SERVICE_ID", bundle);
        SamsungPay mSPay = new SamsungPay(this, partnerInfo);
        if (isActivate) {
            mSPay.activateSamsungPay();
        } else {
            mSPay.goToUpdatePage();
        }
    }

    /**
     * Queries Samsung Pay status asynchronously on supported devices; the listener sets the flags
     * read by buildAdapter and the Samsung Pay click.
     */
    private void updateSamsungPayStatus() {
        if (AppManager.isSupportSamsungPay()) {
            AppLog.d("### this is updateSamsungPayStatus !!");
            Bundle bundle = new Bundle();
            bundle.putString(SpaySdk.PARTNER_SERVICE_TYPE, SpaySdk.ServiceType.INAPP_PAYMENT.toString());
            PartnerInfo partnerInfo = new PartnerInfo("YOUR_SAMSUNG_PAY_SERVICE_ID", bundle);
            SamsungPay samsungpay = new SamsungPay(this, partnerInfo);

            samsungpay.getSamsungPayStatus(new StatusListener() {
                @Override
                public void onSuccess(int key, Bundle bundle) {
                    // Not supported or unknown keys hide the wallet. Not ready keeps it but
                    // records the reason from the bundle. Ready clears the reason to -1.
                    switch (key) {
                        // not supported
                        case 0:
                            supportSamsungPay = false;
                            break;
                        // not ready
                        case 1:
                            samsungPayNotReadyReason = bundle.getInt("errorReason");
                            supportSamsungPay = true;
                            break;
                        // ready
                        case 2:
                            samsungPayNotReadyReason = -1;
                            supportSamsungPay = true;
                            break;
                        default:
                            supportSamsungPay = false;
                            break;
                    }
                }

                @Override
                public void onFail(int status, Bundle bundle) {
                    // A failed query removes Samsung Pay from the next card pager build.
                    supportSamsungPay = false;
                }
            });
        }
    }

    /**
     * Applies only to cards that are not a wallet and not a saved card, since only those carry raw
     * card details to turn into a new Stripe source.
     */
    public void doRefreshStripeToken() {
        if (!selectedCreditCard.isSamsungPay() && !selectedCreditCard.isGooglePay() && !selectedCreditCard.isSaveCard()) {
            showProgressDialog();
            Stripe stripe = new Stripe(this);
            stripe.setDefaultPublishableKey(AppManager.getStripePublishableKey());
            // Expiry month and year are stored as strings and parsed into the integers Stripe's
            // Card needs.
            Card card = new Card(selectedCreditCard.getCardNumber(), Integer.parseInt(selectedCreditCard.getExpirationMonth()), Integer.parseInt(selectedCreditCard.getExpirationYear()), selectedCreditCard.getSecurityCode());
            stripe.createSource(SourceParams.createCardParams(card), new SourceCallback() {
                @Override
                public void onError(Exception error) {
                    hideProgressDialog();
                    CaltenoMsgBoxDialog.show(getSupportFragmentManager(), "", error.getMessage());
                }

                @Override
                public void onSuccess(Source source) {
                    // The new source is written to the card and to the pager slot last chosen, so
                    // the next place-order takes the Stripe source branch.
                    selectedCreditCard.setStripeSource(source);
                    creditCardPagerAdapter.get_item(creditCardPagerAdapterSelectedPosition).creditCard = selectedCreditCard;
                    hideProgressDialog();
                }
            });
        }
    }


    /**
     * Asks Google Pay to tokenize through the Stripe gateway with the app's publishable key,
     * producing the token read in onActivityResult.
     */
    private PaymentMethodTokenizationParameters createTokenizationParameters() {
        return PaymentMethodTokenizationParameters.newBuilder()
            .setPaymentMethodTokenizationType(
                WalletConstants.PAYMENT_METHOD_TOKENIZATION_TYPE_PAYMENT_GATEWAY)
            .addParameter("gateway", "stripe")
            .addParameter("stripe:publishableKey", AppManager.getStripePublishableKey())
            .addParameter("stripe:version", "5.1.0")
            .build();
    }
    /**
     * Builds the Google Pay request: a final price in the given currency, card and tokenized card
     * methods, and the three listed networks.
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
                        .addAllowedCardNetworks(
                            Arrays.asList(
                                WalletConstants.CARD_NETWORK_AMEX,
                                WalletConstants.CARD_NETWORK_VISA,
                                WalletConstants.CARD_NETWORK_MASTERCARD))
                        .build());
        // Tokenization parameters are added last, after the builder chain, so the returned token
        // can be parsed as a Stripe token.
        request.setPaymentMethodTokenizationParameters(createTokenizationParameters());
        return request.build();
    }

    /**
     * Stores the reply before opening the page, so TreePayWebEvent can finish the order from it.
     */
    private void doLoadTreePayWebView(String redirect_url, BaseResponse<APIModel.MPCheckoutResultModel> response) {
        lastResponse = response;
        hideProgressDialog();
        TreePayWebViewActivity.startWebViewActivity(this, redirect_url);
    }

    /**
     * Finishes or reports the web payment using the stored reply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TreePayWebEvent event) {
        // Only the page this screen opened is answered here; the unshippable-items screen answers
        // its own.
        if (lastResponse == null) {
            return;
        }
        hideProgressDialog();

        // true finishes the order as handleOnResponse does, false shows a generic error, and a
        // null result is treated as a cancel.
        if (event.isSuccess != null) {
            if (event.isSuccess) {
                // If success go to thank you page
                AppManager.sUserData.total_cart_items = lastResponse.data.total_cart_items;
                EventBus.getDefault().post(new UpdateShoppingCartBadger(AppManager.sUserData.total_cart_items));
                if (usePoint) {
                    EventBus.getDefault().post(new AfterUsePointCompleted());
                }
                MarketPlaceThankyouActivity.start(this, lastResponse.data.order);
                alEnteredCode.clear();
            } else {
                // Display error message
                BaseAddToBagPopupResultDialog dialog = BaseAddToBagPopupResultDialog.newInstance(R.drawable.ic_popup_icon_cross, getString(R.string.WARNING__SOMETHING_WENT_WRONG_PLEASE_TRY_AGAIN_LATER));

                getSupportFragmentManager().beginTransaction()
                    .add(dialog, BaseAddToBagPopupResultDialog.class.toString())
                    .commitAllowingStateLoss();
            }
        } else {
            // Checkout canceled
            BaseAddToBagPopupResultDialog dialog = BaseAddToBagPopupResultDialog.newInstance(R.drawable.ic_popup_icon_cross, getString(R.string.WARNING__CHECKOUT_CANCELED));

            getSupportFragmentManager().beginTransaction()
                .add(dialog, BaseAddToBagPopupResultDialog.class.toString())
                .commitAllowingStateLoss();
        }
    }


    private void showProgressDialog() {
    }

    private void hideProgressDialog() {
    }

}
