/*
 * Screen that collects card details and turns them into a CreditCard appended to the shared
 * TempInformation list. updateUI builds the row holders and attaches the watchers and the Done
 * button, so it must run before any listener fires. On Done, the click listener checks the fields
 * and then takes one of two paths. For user location "TH" it requests a one-time token over REST;
 * otherwise it builds a Stripe Card, validates it and asks Stripe for a token. Both paths meet in
 * afterGetTokenOttSuccess, which fills newCreditCard. On the Stripe path it also waits for a card
 * source, then addCardAndFinish posts an update event and closes the screen.
 */
package com.calteno.v3.app.ui.checkout;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.ui.CaltenoImageView;
import com.calteno.app.utils.AppManager;
import com.calteno.app.utils.AppPref;
import com.calteno.app.utils.TempInformation;
import com.calteno.app.utils.common.AppLog;
import com.calteno.app.utils.common.StringUtils;
import com.calteno.model.app.CreditCard;
import com.calteno.v2.app.bus.MarketplaceUpdateShippingPaymentEvent;
import com.calteno.v2.app.fragments.CaltenoMsgBoxDialog;
import com.calteno.v3.app.base.BaseActivity;
import com.calteno.v3.app.model.ThreePayOneTimeTokenResponse;
import com.calteno.v3.app.response.BaseResponse;
import com.rengwuxian.materialedittext.MaterialEditText;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class PaymentMethodActivity extends BaseActivity {

    public static final String TAG = PaymentMethodActivity.class.getSimpleName();

    /**
     * Row holder for the label-and-switch row; isOn() decides the default and save flags on the
     * new card and the 1 or 0 sent to the REST call.
     */
    public class ShippingAddressViewHolder_switch {
        @BindView(R.id.mp_materialTextView)
        FWTextView mEditTextField;
        @BindView(R.id.mp_switch)
        SwitchCompat mSwitch;

        public ShippingAddressViewHolder_switch(View view) {
            ButterKnife.bind(this, view);
        }

        public void setText(String text) {
            mEditTextField.setText(text);
        }

        public boolean isOn() {
            return mSwitch.isChecked();
        }
    }

    /**
     * Row holder for one text field and its clear icon; the icon is visible only while the field
     * holds text.
     */
    public class ShippingAddressViewHolder {
        @BindView(R.id.mp_materialTextView)
        MaterialEditText mEditTextField;

        @BindView(R.id.mp_materialTextViewFillCheckBox)
        CaltenoImageView mFilled;

        public ShippingAddressViewHolder(View view) {
            ButterKnife.bind(this, view);
            // The close drawable serves as a clear button; the click handler set in configure
            // empties the field.
            mFilled.setImageResource(R.drawable.ic_mp_close_icon);
        }

        /**
         * Each call adds another click listener and text watcher, so updateUI calls it once per
         * holder.
         */
        public void configure(String hint, String floatingLabel) {
            mEditTextField.setHint(hint);
            mFilled.setVisibility(View.INVISIBLE);
            mFilled.setOnClickListener(v -> {
                mEditTextField.setText("");
                checkWithValue();
            });
            mEditTextField.setFloatingLabelText(floatingLabel);
            // Syncs the icon with any text already present before the watcher exists.
            checkWithValue();
            mEditTextField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    checkWithValue();
                }
            });
        }

        public MaterialEditText getTextField() {
            return mEditTextField;
        }

        public void setText(String text) {
            mEditTextField.setText(text);
        }

        public String getText() {
            return mEditTextField.getText().toString();
        }

        /**
         * Empty or null-or-empty text hides the icon with INVISIBLE, not GONE, so the row keeps
         * its layout width.
         */
        private void checkWithValue() {
            if (mEditTextField != null) {
                if (StringUtils.isNullOrEmpty(mEditTextField.getText().toString())) {
                    mFilled.setVisibility(View.INVISIBLE);
                } else {
                    mFilled.setVisibility(View.VISIBLE);
                }
            }
        }

        public void setSelection(int position) {
            mEditTextField.setSelection(position);
        }

        /**
         * Watchers added here run alongside the one configure added, which keeps the icon in sync.
         */
        public void addTextChangedListener(TextWatcher mCreditCardExpireDateTextWatcher) {
            mEditTextField.addTextChangedListener(mCreditCardExpireDateTextWatcher);
        }
    }

    /**
     * Read from AppManager in updateUI; the same key is set as Stripe's default and passed again
     * to createToken.
     */
    private String mDefaultPublishKey = null;
    /**
     * Built in afterGetTokenOttSuccess, then read by addCardAndFinish; the Stripe source callback
     * also sets its source before the card is added.
     */
    private CreditCard newCreditCard;

    /**
     * The brand icons start at 0.5 alpha, and the number watcher raises the matching one to full.
     */
    @BindView(R.id.mp_visa)
    ImageView visa;//mp_visa
    @BindView(R.id.mp_master)
    ImageView master;
    @BindView(R.id.mp_ae)
    ImageView ae;

    /**
     * Done button, built in code in updateUI rather than bound from the layout.
     */
    FWTextView mRightContainerTxt;

    private ShippingAddressViewHolder creditCardNumberViewHolder;
    private ShippingAddressViewHolder expiryDateViewHolder;
    private ShippingAddressViewHolder securityCodeViewHolder;
    private ShippingAddressViewHolder nameViewHolder;
    private ShippingAddressViewHolder firstNameViewHolder;
    private ShippingAddressViewHolder lastNameViewHolder;
    private ShippingAddressViewHolder_switch mSwitch;

    private Stripe stripe;

    /**
     * Opens the screen for a result with request code 0; does nothing when the caller is null or
     * already finishing.
     */
    public static void start(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.startActivityForResult(new Intent(activity,PaymentMethodActivity.class), 0);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.mp_activity_payment_method;
    }

    @Override
    public boolean isDisplayHomeAsUp() {
        return true;
    }

    @Override
    protected void updateUI() {
        super.updateUI();
        setActionBarTitle(getString(R.string.TITLE__ADD_PAYMENT_METHOD));

        mDefaultPublishKey = AppManager.getStripePublishableKey();

        // Client used for both createToken and createSource on the non-TH path.
        stripe = new Stripe(this);
        stripe.setDefaultPublishableKey(mDefaultPublishKey);

        setActionBarTitle(getString(R.string.TITLE__ADD_PAYMENT_METHOD));

        visa.setAlpha(0.5f);
        master.setAlpha(0.5f);
        ae.setAlpha(0.5f);

        mSwitch=new ShippingAddressViewHolder_switch(findViewById(R.id.mp_card_info_creditcard_save));
        creditCardNumberViewHolder = new ShippingAddressViewHolder(findViewById(R.id.mp_card_info_creditcard_number));
        creditCardNumberViewHolder.configure(getString(R.string.CHECKOUT__CARD_NUMBER), getString(R.string.CHECKOUT__CARD_NUMBER));
        // Runs on every edit: all three icons are dimmed first, so only the current brand stays
        // lit. The Card built with month 0, year 0 and an empty CVC exists only to ask Stripe for
        // the brand.
        creditCardNumberViewHolder.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                visa.setAlpha(0.5f);
                master.setAlpha(0.5f);
                ae.setAlpha(0.5f);
                if (creditCardNumberViewHolder.getText().length() > 0) {
                    //get credit card type
                    String cardType = (new Card(creditCardNumberViewHolder.getText().toString(), 0, 0, ""))
                            .getType();
                    // Any type other than the three listed, or an empty type, leaves all icons at
                    // 0.5.
                    switch (cardType) {
                        case "Visa":
                            visa.setAlpha(1f);
                            break;
                        case "MasterCard":
                            master.setAlpha(1f);
                            break;
                        case "American Express":
                            ae.setAlpha(1f);
                            break;
                    }
                }
            }
        });

        // At most 19 characters, digits only, so spaces cannot be typed and the stored number is
        // digits alone.
        setEditTextLength(19, creditCardNumberViewHolder.getTextField());
        creditCardNumberViewHolder.getTextField().setKeyListener(DigitsKeyListener.getInstance("0123456789"));

        nameViewHolder = new ShippingAddressViewHolder(findViewById(R.id.mp_card_info_creditcard_name));
        nameViewHolder.configure(getString(R.string.CHECKOUT__NAME_ON_CARD), getString(R.string.CHECKOUT__NAME_ON_CARD));
        setEditTextLength(254, nameViewHolder.getTextField());

        firstNameViewHolder = new ShippingAddressViewHolder(findViewById(R.id.mp_card_info_creditcard_first_name));
        firstNameViewHolder.configure(getString(R.string.CHECKOUT__FIRST_NAME_ON_CARD), getString(R.string.CHECKOUT__FIRST_NAME_ON_CARD));
        setEditTextLength(254, firstNameViewHolder.getTextField());

        lastNameViewHolder = new ShippingAddressViewHolder(findViewById(R.id.mp_card_info_creditcard_last_name));
        lastNameViewHolder.configure(getString(R.string.CHECKOUT__LAST_NAME_ON_CARD), getString(R.string.CHECKOUT__LAST_NAME_ON_CARD));
        setEditTextLength(254, lastNameViewHolder.getTextField());

        // In TH the single name row is swapped for first and last name rows; the click listener
        // checks the same location to choose which fields are required.
        if ("TH".equals(AppPref.getUserLocation())) {
            findViewById(R.id.mp_card_info_creditcard_name).setVisibility(View.GONE);
            findViewById(R.id.mp_card_info_creditcard_name_bottom_line).setVisibility(View.GONE);
            findViewById(R.id.mp_card_info_creditcard_first_name).setVisibility(View.VISIBLE);
            findViewById(R.id.mp_card_info_creditcard_first_name_bottom_line).setVisibility(View.VISIBLE);
            findViewById(R.id.mp_card_info_creditcard_last_name).setVisibility(View.VISIBLE);
            findViewById(R.id.mp_card_info_creditcard_last_name_bottom_line).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.mp_card_info_creditcard_name).setVisibility(View.VISIBLE);
            findViewById(R.id.mp_card_info_creditcard_name_bottom_line).setVisibility(View.VISIBLE);
            findViewById(R.id.mp_card_info_creditcard_first_name).setVisibility(View.GONE);
            findViewById(R.id.mp_card_info_creditcard_first_name_bottom_line).setVisibility(View.GONE);
            findViewById(R.id.mp_card_info_creditcard_last_name).setVisibility(View.GONE);
            findViewById(R.id.mp_card_info_creditcard_last_name_bottom_line).setVisibility(View.GONE);
        }

        // Five characters fit "MM/YY". The keyboard is numeric, so the expiry watcher inserts the
        // slash itself.
        expiryDateViewHolder = new ShippingAddressViewHolder(findViewById(R.id.mp_card_info_expire));
        expiryDateViewHolder.configure("MM / YY", getString(R.string.CHECKOUT__EXPIRATION_DATE));
        expiryDateViewHolder.addTextChangedListener(mCreditCardExpireDateTextWatcher);
        setEditTextLength(5, expiryDateViewHolder.getTextField());
        expiryDateViewHolder.getTextField().setInputType(InputType.TYPE_CLASS_NUMBER);

        securityCodeViewHolder = new ShippingAddressViewHolder(findViewById(R.id.mp_card_info_cvc));
        securityCodeViewHolder.configure("Security Code", "Security Code");
        // Security code accepts up to 6 characters of numeric input.
        setEditTextLength(6, securityCodeViewHolder.getTextField());
        securityCodeViewHolder.getTextField().setInputType(InputType.TYPE_CLASS_NUMBER);

        // The Done label goes in the action bar's right slot, with 16dp right padding and full bar
        // height; tapping it runs mPayClickListener.
        mRightContainerTxt = new FWTextView(new ContextThemeWrapper(this, R.style.FontsSemiBold));
        mRightContainerTxt.setText(getString(R.string.BUTTON__DONE).toUpperCase());
        mRightContainerTxt.setGravity(Gravity.CENTER);
        mRightContainerTxt.setTextColor(getResources().getColor(R.color.black));
        mRightContainerTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.default_16));
        int paddingh = getResources().getDimensionPixelOffset(R.dimen.default_16);
        int paddingv = 0;
        mRightContainerTxt.setPadding(0, paddingv, paddingh, paddingv);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRightContainerTxt.setLayoutParams(params);
        mRightContainerTxt.setOnClickListener(mPayClickListener);
        addCustomMenuRight(mRightContainerTxt);
    }

    @Override
    protected void updateLangUI() {
        super.updateLangUI();
        setActionBarTitle(getString(R.string.TITLE__ADD_PAYMENT_METHOD));
    }

    /**
     * Replaces any filters the field already has with a single length limit.
     */
    private void setEditTextLength(int ml, TextView v) {
        v.setFilters(new InputFilter[]{new InputFilter.LengthFilter(ml)});
    }

    /**
     * This holds the field text after the last reformat (empty before the first), and the length-2
     * branches call endsWith on it.
     */
    private String mLastInput = "";
    /**
     * Reformats the expiry text as it is typed. The formatted text is also what the click listener
     * and afterGetTokenOttSuccess split on "/".
     */
    private TextWatcher mCreditCardExpireDateTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String enteredString = s.toString();
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/yy", Locale.GERMANY);
            Calendar calendar = Calendar.getInstance();
            // A successful parse, such as "12/25", leaves the text as typed and does not update
            // mLastInput. Only partial input reaches the catch block.
            try {
                calendar.setTime(dateFormat.parse(enteredString));
            } catch (ParseException e) {
                // A second month digit was just typed. "12" becomes "12/", while "13" is cut back
                // to "1". setText here runs this watcher again on the new text before this call
                // continues.
                if (s.length() == 2 && !mLastInput.endsWith("/")) {
                    int month = Integer.parseInt(enteredString);
                    if (month <= 12) {
                        expiryDateViewHolder.setText(expiryDateViewHolder.getText() + "/");
                    } else {
                        expiryDateViewHolder.setText(expiryDateViewHolder.getText().substring(0, 1));//xoa bot so sau di
                    }
                    expiryDateViewHolder.setSelection(expiryDateViewHolder.getText().length());
                } else if (s.length() == 2 && mLastInput.endsWith("/")) {
                    int month = Integer.parseInt(enteredString);
                    if (month <= 12) {
                        expiryDateViewHolder.setText(expiryDateViewHolder.getText().substring(0, 1));//xoa bot so sau di
                    } else {
                        expiryDateViewHolder.setText("");
                    }
                    expiryDateViewHolder.setSelection(expiryDateViewHolder.getText().length());

                } else if (s.length() == 1) {
                    int month = Integer.parseInt(enteredString);
                    if (month > 1) {
                        expiryDateViewHolder.setText("0" + expiryDateViewHolder.getText() + "/");
                        expiryDateViewHolder.setSelection(expiryDateViewHolder.getText().length());
                    }
                }
                // Records the text after any reformat, so the next length-2 edit can tell typing
                // from deleting.
                mLastInput = expiryDateViewHolder.getText();
            }
        }
    };

    /**
     * Checks card number, security code, expiry and then the location's name fields in that order.
     * The first empty field gets an error and stops the submit.
     */
    private View.OnClickListener mPayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (creditCardNumberViewHolder.getText().length() <= 0) {
                creditCardNumberViewHolder.getTextField().setError(getString(R.string.WARNING__PLEASE_ENTER_CARD_NUMBER));
                return;
            }

            if (securityCodeViewHolder.getText().length() <= 0) {
                securityCodeViewHolder.getTextField().setError(getString(R.string.WARNING__PLEASE_ENTER_SECURITY_CODE));
                return;
            }

            if (expiryDateViewHolder.getText().length() <= 0) {
                expiryDateViewHolder.getTextField().setError(getString(R.string.WARNING__PLEASE_ENTER));
                return;
            }

            if ("TH".equals(AppPref.getUserLocation())) {
                if (firstNameViewHolder.getText().length() <= 0) {
                    firstNameViewHolder.getTextField().setError(getString(R.string.WARNING__PLEASE_ENTER_FIRST_NAME_ON_CARD));
                    return;
                }
                if (lastNameViewHolder.getText().length() <= 0) {
                    lastNameViewHolder.getTextField().setError(getString(R.string.WARNING__PLEASE_ENTER_LAST_NAME_ON_CARD));
                    return;
                }
            } else {
                if (nameViewHolder.getText().length() <= 0) {
                    nameViewHolder.getTextField().setError(getString(R.string.WARNING__PLEASE_ENTER_NAME_ON_CARD));
                    return;
                }
            }

            // "12/25" splits into ["12", "25"]. "12/" gives only ["12"] because split drops
            // trailing empty strings, so it is rejected here.
            String[] exparr = expiryDateViewHolder.getText().split("/");
            // expiry date must contain both month and year
            if (exparr.length < 2) {
                expiryDateViewHolder.getTextField().setError(getString(R.string.WARNING__THE_EXPIRATION_DATE_THAT_YOU_ENTERED_IS_INVALID));
                return;
            }
            String expmonth = exparr[0];
            String expyear = exparr[1];

            //add to 3pay if country is thailand
            if ("TH".equals(AppPref.getUserLocation())) {
                //update payment to 3pay
                doCallTreePayOneTimeToken();
            } else {
                // Month and year are parsed from the split parts, so "05/27" gives month 5 and
                // year 27.
                Card mmCard = new Card(creditCardNumberViewHolder.getText(), Integer.valueOf(Integer.parseInt(expmonth)),
                        Integer.valueOf(Integer.parseInt(expyear)),
                        securityCodeViewHolder.getText());

                // Only the single name field is used here; the first and last name rows are hidden
                // outside TH.
                mmCard.setName(nameViewHolder.getText());

                // If the whole card fails, only the first failing part among number, expiry and
                // CVC gets an error message.
                if (mmCard.validateCard()) {
                    showLoading(true);
                    // Loading is shown before the request. On success it stays on through the
                    // source request until addCardAndFinish or an error hides it.
                    stripe.createToken(mmCard, mDefaultPublishKey, new TokenCallback() {
                        @Override
                        public void onError(Exception error) {
                            showLoading(false);
                            CaltenoMsgBoxDialog.show(getSupportFragmentManager(), "", error.getMessage());
                        }

                        @Override
                        public void onSuccess(Token token) {
                            afterGetTokenOttSuccess(token, null, mmCard);
                        }
                    });
                } else if (!mmCard.validateNumber()) {
                    creditCardNumberViewHolder.getTextField().setError(getString(R.string.WARNING__THE_CARD_NUMBER_THAT_YOU_ENTERED_IS_INVALID));
                } else if (!mmCard.validateExpiryDate()) {
                    expiryDateViewHolder.getTextField().setError(getString(R.string.WARNING__THE_EXPIRATION_DATE_THAT_YOU_ENTERED_IS_INVALID));
                } else if (!mmCard.validateCVC()) {
                    securityCodeViewHolder.getTextField().setError(getString(R.string.WARNING__THE_SECURITY_CODE_THAT_YOU_ENTERED_IS_INVALID));
                }
            }
        }
    };

    /**
     * Sends the card number, month, year, first and last name and the switch as 1 or 0. The
     * request is dropped when the screen is destroyed, runs on the IO scheduler and delivers
     * results on the main thread.
     */
    public void doCallTreePayOneTimeToken() {
        String[] exparr = expiryDateViewHolder.getText().split("/");
        String expmonth = exparr[0];
        String expyear = exparr[1];
        addDisposable(mRestService.treePayOneTimeToken(mprefs.getToken(), creditCardNumberViewHolder.getText(), expmonth, expyear, firstNameViewHolder.getText(), lastNameViewHolder.getText(), mSwitch.isOn() ? 1 : 0)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleOnResponse, this::handleOnError, this::handleOnComplete, this::handleOnSubscribe));
    }

    /**
     * Passes only the one-time token, with no Stripe token or card, so afterGetTokenOttSuccess
     * skips the Stripe source step and finishes at once.
     */
    public void handleOnResponse(BaseResponse<ThreePayOneTimeTokenResponse> response) {
        afterGetTokenOttSuccess(null, response.data.ott, null);
    }

    /**
     * Logs the error and clears loading in both ways, then shows the same fixed message for any
     * failure.
     */
    @Override
    public void handleOnError(Throwable err) {
        AppLog.d("API Call error : " + err);
        hideLoading();
        showLoading(false);
        showErrorMsg(null, "Json Parse Exception");
    }

    /**
     * Fills newCreditCard from the current field values. A non-null card means the Stripe path,
     * which must wait for a source; otherwise the card is added at once.
     */
    public void afterGetTokenOttSuccess(Token token, String ott, Card card) {
        String[] exparr = expiryDateViewHolder.getText().split("/");
        String expmonth = exparr[0];
        String expyear = exparr[1];

        // The shared list is created on first use; addCardAndFinish appends to it.
        if (TempInformation.creditCards == null) {
            TempInformation.creditCards = new ArrayList<>();
        }
        newCreditCard = new CreditCard();
        // The switch sets the default and save flags together: on gives 1 and true, off gives 0
        // and false.
        if (mSwitch.isOn()) {
            newCreditCard.setDefaultCard(1);
            newCreditCard.setSaveCard(true);
        } else {
            newCreditCard.setDefaultCard(0);
            newCreditCard.setSaveCard(false);
        }
        String cardNumber = creditCardNumberViewHolder.getText();
        newCreditCard.setCardNumber(cardNumber);
        newCreditCard.setExpirationMonth(expmonth);
        newCreditCard.setExpirationYear(expyear);
        newCreditCard.setSecurityCode(securityCodeViewHolder.getText());

        // The type comes from the first digit alone: 4 is Visa, 5 is MasterCard, 3 is American
        // Express. Any other first digit leaves the type unset.
        if (cardNumber.startsWith("4")) {
            newCreditCard.setType(CreditCard.CreditCardType.VISA);
        } else if (cardNumber.startsWith("5")) {
            newCreditCard.setType(CreditCard.CreditCardType.MASTER_CARD);
        } else if (cardNumber.startsWith("3")) {
            newCreditCard.setType(CreditCard.CreditCardType.AMERICAN_EXPRESS);
        }
        // "4242424242424242" gives "4242". Math.max keeps a number shorter than four digits whole,
        // so "12" gives "12".
        newCreditCard.setLast4Digit(cardNumber.substring(Math.max(0, cardNumber.length() - 4)));
        // A Stripe token means the single name field is used. A non-empty one-time token is stored
        // as the gateway token, with the name "first last" joined by one space.
        if (token != null) {
            newCreditCard.setName(nameViewHolder.getText());
        } else if (!TextUtils.isEmpty(ott)) {
            newCreditCard.setGatewayToken(ott);
            newCreditCard.setName(firstNameViewHolder.getText() + " " + lastNameViewHolder.getText());
        }

        if (card != null) {
            SourceParams sourceParams = SourceParams.createCardParams(card);


            // The source request runs asynchronously. The card is added and the screen finishes
            // only once the source is set; on error the screen stays open.
            stripe.createSource(
                    sourceParams,
                    new SourceCallback() {
                        @Override
                        public void onError(Exception error) {
                            showLoading(false);
                            CaltenoMsgBoxDialog.show(getSupportFragmentManager(), "", error.getMessage());
                            Log.d(TAG, "source error: " + error.getMessage());
                        }

                        @Override
                        public void onSuccess(Source source) {
                            Log.d(TAG, "source: " + source.getId());

                            source.getSourceTypeModel();

                            newCreditCard.setStripeSource(source);
                            addCardAndFinish();
                        }
                    });
            return;
        }

        addCardAndFinish();
    }

    /**
     * Each call appends one more card to the shared list. It then hides loading and posts the
     * update event so listeners can re-read the list, hides the keyboard and closes the screen.
     */
    private void addCardAndFinish() {
        TempInformation.creditCards.add(newCreditCard);
        showLoading(false);
        EventBus.getDefault().post(new MarketplaceUpdateShippingPaymentEvent());

        mUtils.hideSoftKeyboard(getCurrentFocus());

        finish();
    }
}
