/*
 * Shows a card entry form for marketplace checkout and turns a valid entry into a Stripe token.
 * init creates one holder per input row and sets length limits and keyboards. It shows either one
 * name field or separate first and last name fields, depending on user location, and prefills the
 * name and a masked number from a card passed in as JSON. Text watchers light up the logo of the
 * detected brand and format the expiry as MM/YY. The toolbar save button validates the fields in
 * order, asks Stripe for a token, appends the resulting CreditCard to TempInformation.creditCards,
 * posts an update event and finishes.
 */
package com.calteno.v2.app.activity.checkout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.ui.CaltenoImageView;
import com.calteno.app.utils.AppManager;
import com.calteno.app.utils.AppPref;
import com.calteno.app.utils.TempInformation;
import com.calteno.app.utils.common.StringUtils;
import com.calteno.model.app.CreditCard;
import com.calteno.v2.app.activity.BaseActivity;
import com.calteno.v2.app.bus.MarketplaceUpdateShippingPaymentEvent;
import com.calteno.v2.app.bus.MessageEvent;
import com.calteno.v2.app.fragments.CaltenoMsgBoxDialog;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class MarketPlacePaymentActivity extends BaseActivity {

    /**
     * Created in init with the publishable key from AppManager; createToken is also given the same
     * key on each call.
     */
    private Stripe stripe;
    private String mDefaultPublishKey = null;

    public static final String TAG = MarketPlacePaymentActivity.class.getSimpleName();
    private static final String EXTRA_CREDIT_CARD = "EXTRA_CREDIT_CARD";

    @BindView(R.id.mp_master)
    ImageView master;

    @BindView(R.id.mp_visa)
    ImageView visa;

    @BindView(R.id.mp_ae)
    ImageView ae;

    @BindView(R.id.toolbar_custom_menu_container)
    LinearLayout mRightContainer;

    @BindView(R.id.toolbar_custom_menu_container_txt)
    FWTextView mRightContainerTxt;

    /**
     * Expiry text as it stood after the last failed parse. Comparing it with the new text tells a
     * deleted separator apart from a newly typed second digit.
     */
    private String mLastInput;

    /**
     * When extras are present, init replaces this with the deserialized card. The card is read
     * only to prefill the name and the last four digits.
     */
    private CreditCard creditCard = new CreditCard();

    /**
     * Holders for the form rows. init creates them all, so it must run before the text watchers or
     * the save listener use them.
     */
    private ShippingAddressViewHolder creditCardNumberViewHolder, nameViewHolder, securityCodeViewHolder, expiryDateViewHolder, firstNameViewHolder, lastNameViewHolder;
    /**
     * Switch row whose state, once a token arrives, decides whether the card is marked default and
     * saved or kept with its raw details.
     */
    private ShippingAddressViewHolder_switch mSwitch;

    /**
     * Serializes the card to JSON under EXTRA_CREDIT_CARD and starts this screen for a result with
     * request code 0. A null or finishing caller is ignored.
     */
    public static void start(Activity ctx, CreditCard item) {
        if (ctx == null || ctx.isFinishing()) {
            return;
        }

        Intent i = new Intent(ctx, MarketPlacePaymentActivity.class);
        i.putExtra(EXTRA_CREDIT_CARD, CreditCard.Companion.toJsonString(item));
        ctx.startActivityForResult(i, 0);
    }

    /**
     * Starts the screen with no extras, so init keeps the empty CreditCard from the field
     * initializer.
     */
    public static void start(Activity ctx) {
        if (ctx == null || ctx.isFinishing()) {
            return;
        }

        Intent i = new Intent(ctx, MarketPlacePaymentActivity.class);
        ctx.startActivityForResult(i, 0);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.mp_activity_payment_method;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected boolean withToolBar() {
        return true;
    }

    @Override
    protected void init() {
        // The key must be set on Stripe before any token request.
        mDefaultPublishKey = AppManager.getStripePublishableKey();

        stripe = new Stripe(this);
        stripe.setDefaultPublishableKey(mDefaultPublishKey);

        setActionBarTitle(getString(R.string.TITLE__ADD_PAYMENT_METHOD));

        // If deserialization yields null, the null check further down puts a fresh CreditCard
        // back.
        if (getIntent().getExtras() != null) {
            String creditCardJson = getIntent().getExtras().getString(EXTRA_CREDIT_CARD);
            creditCard = CreditCard.Companion.toObject(creditCardJson);
        }

        // All brand logos start at half opacity; the number watcher raises the matching one to
        // full opacity.
        visa.setAlpha(0.5f);
        master.setAlpha(0.5f);
        ae.setAlpha(0.5f);

        // save info
        mSwitch = new ShippingAddressViewHolder_switch(findViewById(R.id.mp_card_info_creditcard_save));

        // credit card
        creditCardNumberViewHolder = new ShippingAddressViewHolder(findViewById(R.id.mp_card_info_creditcard_number));
        creditCardNumberViewHolder.configure(getString(R.string.CHECKOUT__CARD_NUMBER), getString(R.string.CHECKOUT__CARD_NUMBER));
        creditCardNumberViewHolder.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after every edit. It dims all three logos, then asks Stripe's Card for the
            // brand of the digits typed so far. The zero expiry and empty CVC are there only to
            // build the Card. Any brand other than the three listed leaves every logo dimmed, and
            // an empty field skips detection.
            @Override
            public void afterTextChanged(Editable s) {
                visa.setAlpha(0.5f);
                master.setAlpha(0.5f);
                ae.setAlpha(0.5f);
                if (creditCardNumberViewHolder.getText().length() > 0) {
                    String brand = new Card(creditCardNumberViewHolder.getText(), 0, 0, "").getBrand();
                    switch (brand) {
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
        // Caps the number at 19 characters, and the key listener accepts only the ten digits.
        setEditTextLength(19, creditCardNumberViewHolder.getTextField());
        creditCardNumberViewHolder.getTextField().setKeyListener(DigitsKeyListener.getInstance("0123456789"));

        // name
        nameViewHolder = new ShippingAddressViewHolder(findViewById(R.id.mp_card_info_creditcard_name));
        nameViewHolder.configure(getString(R.string.CHECKOUT__NAME_ON_CARD), getString(R.string.CHECKOUT__NAME_ON_CARD));
        setEditTextLength(254, nameViewHolder.getTextField());

        // first name
        firstNameViewHolder = new ShippingAddressViewHolder(findViewById(R.id.mp_card_info_creditcard_first_name));
        firstNameViewHolder.configure(getString(R.string.CHECKOUT__FIRST_NAME_ON_CARD), getString(R.string.CHECKOUT__FIRST_NAME_ON_CARD));
        setEditTextLength(254, firstNameViewHolder.getTextField());

        // last name
        lastNameViewHolder = new ShippingAddressViewHolder(findViewById(R.id.mp_card_info_creditcard_last_name));
        lastNameViewHolder.configure(getString(R.string.CHECKOUT__LAST_NAME_ON_CARD), getString(R.string.CHECKOUT__LAST_NAME_ON_CARD));
        setEditTextLength(254, lastNameViewHolder.getTextField());

        // Location TH gets separate first and last name rows and hides the single name row; any
        // other location gets the reverse. Each row's bottom line is toggled along with it. The
        // save listener checks the same condition to pick which name fields to validate.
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

        // expiry date
        expiryDateViewHolder = new ShippingAddressViewHolder(findViewById(R.id.mp_card_info_expire));
        // The 5-character limit fits two digits, a slash and two digits, which is the shape the
        // expiry watcher builds.
        expiryDateViewHolder.configure("MM / YY", getString(R.string.CHECKOUT__EXPIRATION_DATE));
        expiryDateViewHolder.addTextChangedListener(mCreditCardExpireDateTextWatcher);
        setEditTextLength(5, expiryDateViewHolder.getTextField());
        expiryDateViewHolder.getTextField().setInputType(InputType.TYPE_CLASS_NUMBER);

        // security code
        securityCodeViewHolder = new ShippingAddressViewHolder(findViewById(R.id.mp_card_info_cvc));
        securityCodeViewHolder.configure("Security Code", "Security Code");
        // Up to six characters are allowed here; on save, validateCVC judges whether the entered
        // code is acceptable.
        setEditTextLength(6, securityCodeViewHolder.getTextField());
        securityCodeViewHolder.getTextField().setInputType(InputType.TYPE_CLASS_NUMBER);

        // The number field is prefilled with twelve X characters followed by the stored last four
        // digits, so it holds a masked number, not the real one.
        if (creditCard != null) {
            nameViewHolder.setText(creditCard.getName());
            creditCardNumberViewHolder.setText("XXXXXXXXXXXX" + creditCard.getLast4Digit());
        } else {
            creditCard = new CreditCard();
        }

        // save btn
        mRightContainer.setVisibility(View.VISIBLE);
        mRightContainerTxt.setText(getString(R.string.BUTTON__SAVE));
        mRightContainerTxt.setCustomText("Roboto-Medium.ttf");
        mRightContainerTxt.setTextColorRes(R.color.black);
        mRightContainer.setOnClickListener(mPayClickListener);
    }

    /**
     * Replaces every filter on the view with a single length filter, so any earlier filter on that
     * field is dropped.
     */
    private void setEditTextLength(int length, TextView textView) {
        textView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    /**
     * Formats expiry input. Text that parses as MM/yy is left alone; all formatting happens when
     * parsing fails. Calling setText inside this watcher re-enters it: the nested pass sees the
     * new text and records it in mLastInput before the outer pass records it again.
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
            String creditCardExp = s.toString();
            // Parsing only decides whether the text is already a complete month and year; the
            // parsed Calendar is not read afterwards.
            SimpleDateFormat format = new SimpleDateFormat("MM/yy", Locale.GERMANY);
            Calendar cal = Calendar.getInstance();
            try {
                cal.setTime(format.parse(creditCardExp));
            } catch (ParseException e) {
                // mLastInput is only assigned inside this catch block. It is still null on the
                // first pass, which is treated as typing.
                if (s.length() == 2 && (mLastInput == null || !mLastInput.endsWith("/"))) {
                    int input = Integer.parseInt(creditCardExp);
                    if (input <= 12) {
                        expiryDateViewHolder.setText(expiryDateViewHolder.getText() + "/");
                    } else {
                        expiryDateViewHolder.setText(expiryDateViewHolder.getText().substring(0, 1)); //just clearing the monthNum, and making the user rewrite it.
                    }
                    // Puts the cursor at the end of the replaced text so typing continues after
                    // it.
                    expiryDateViewHolder.setSelection(expiryDateViewHolder.getText().length());
                } else if (s.length() == 2 && mLastInput.endsWith("/")) {
                    // the separator was deleted, so drop the last month digit as well
                    int input = Integer.parseInt(creditCardExp);
                    // Example: deleting the slash from "12/" leaves "12" while mLastInput is
                    // "12/", so the text becomes "1". A value over 12 clears the field instead.
                    if (input <= 12) {
                        expiryDateViewHolder.setText(expiryDateViewHolder.getText().substring(0, 1));
                    } else {
                        expiryDateViewHolder.setText("");
                    }
                    expiryDateViewHolder.setSelection(expiryDateViewHolder.getText().length());
                } else if (s.length() == 1) {
                    int input = Integer.parseInt(creditCardExp);
                    // A first digit from 2 to 9 cannot start a two-digit month, so it is padded:
                    // "3" becomes "03/". A 0 or 1 waits for a second digit.
                    if (input > 1) {
                        expiryDateViewHolder.setText("0" + expiryDateViewHolder.getText() + "/");
                        expiryDateViewHolder.setSelection(expiryDateViewHolder.getText().length());
                    }
                }
                // Stored only when parsing fails, so a complete MM/yy text leaves the previous
                // value in place.
                mLastInput = expiryDateViewHolder.getText();
            }
        }
    };

    /**
     * Checks run in a fixed order and stop at the first empty field, putting an error on it: card
     * number, security code, expiry, then the name fields chosen by location.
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


            // Splits on the slash, so "04/27" gives month "04" and year "27", parsed below as 4
            // and 27. Text without a slash, such as "0427", has one part and is rejected.
            String exp = expiryDateViewHolder.getText();
            String[] exps = exp.split("/");
            if (exps.length < 2) {
                expiryDateViewHolder.getTextField().setError(getString(R.string.WARNING__THE_EXPIRATION_DATE_THAT_YOU_ENTERED_IS_INVALID));
                return;
            }
            String expMonth = exps[0];
            String expYear = exps[1];

            // A Card is built and tokenized only for locations other than TH.
            if (!"TH".equals(AppPref.getUserLocation())) {
                Card card = new Card(creditCardNumberViewHolder.getText(), Integer.parseInt(expMonth), Integer.parseInt(expYear), securityCodeViewHolder.getText());
                card.setName(nameViewHolder.getText());

                // A valid card shows the loader and requests a token asynchronously; both
                // callbacks hide the loader again. An invalid card gets an error on the first of
                // number, expiry or CVC that fails its check.
                if (card.validateCard()) {
                    showLoading(true);
                    stripe.createToken(card, mDefaultPublishKey, new TokenCallback() {
                        @Override
                        public void onSuccess(Token token) {
                            // The shared list is created on first use; each successful token
                            // appends one entry.
                            if (TempInformation.creditCards == null) {
                                TempInformation.creditCards = new ArrayList<>();
                            }

                            CreditCard cc = new CreditCard();
                            // With the switch on, the card is marked default and saved, and it
                            // carries only the token. With the switch off, the raw number, expiry
                            // and security code are also stored on the entry.
                            if (mSwitch.isOn()) {
                                cc.setDefaultCard(1);
                                cc.setSaveCard(true);

                            } else {
                                cc.setDefaultCard(0);
                                cc.setSaveCard(false);
                                cc.setCardNumber(creditCardNumberViewHolder.getText());
                                cc.setExpirationMonth(expMonth);
                                cc.setExpirationYear(expYear);
                                cc.setSecurityCode(securityCodeViewHolder.getText());
                            }

                            cc.setStripeToken(token);

                            TempInformation.creditCards.add(cc);

                            showLoading(false);

                            // Posted after the list is updated, so a subscriber reading
                            // TempInformation.creditCards sees the new card.
                            EventBus.getDefault().post(new MarketplaceUpdateShippingPaymentEvent());

                            MarketPlacePaymentActivity.this.finish();
                        }

                        @Override
                        public void onError(Exception error) {
                            showLoading(false);
                            // Shows the exception message in a dialog with an empty title and
                            // leaves the screen open for another try.
                            CaltenoMsgBoxDialog.show(getSupportFragmentManager(), "", error.getMessage());
                        }
                    });

                } else if (!card.validateNumber()) {
                    creditCardNumberViewHolder.getTextField().setError(getString(R.string.WARNING__THE_CARD_NUMBER_THAT_YOU_ENTERED_IS_INVALID));
                } else if (!card.validateExpiryDate()) {
                    expiryDateViewHolder.getTextField().setError(getString(R.string.WARNING__THE_EXPIRATION_DATE_THAT_YOU_ENTERED_IS_INVALID));
                } else if (!card.validateCVC()) {
                    securityCodeViewHolder.getTextField().setError(getString(R.string.WARNING__THE_SECURITY_CODE_THAT_YOU_ENTERED_IS_INVALID));
                }
            }
        }
    };

    @Override
    public void onEvent(MessageEvent event) {
        super.onEvent(event);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * One input row: a MaterialEditText plus a clear icon that is visible only while the field has
     * text. Call configure after construction; it installs the hint, the floating label, the clear
     * action and the watcher that keeps the icon in step with the text.
     */
    public class ShippingAddressViewHolder {

        @BindView(R.id.mp_materialTextView)
        MaterialEditText mEditTextField;

        @BindView(R.id.mp_materialTextViewFillCheckBox)
        CaltenoImageView mFilled;

        public ShippingAddressViewHolder(View view) {
            ButterKnife.bind(this, view);
            // The image is set here so that, once configure hides the icon and text later appears,
            // it shows the close image.
            mFilled.setImageResource(R.drawable.ic_mp_close_icon);
        }

        public void configure(String hint, String floatingHint) {
            mEditTextField.setHint(hint);
            mFilled.setVisibility(View.INVISIBLE);

            // Tapping the icon empties the field. checkWithValue is called directly, and the
            // field's own watcher runs it again for the same edit.
            mFilled.setOnClickListener(view -> {
                mEditTextField.setText("");
                checkWithValue();
            });
            mEditTextField.setFloatingLabelText(floatingHint);

            // Syncs the icon with the current text once, since the watcher below reacts only to
            // later edits.
            checkWithValue();
            mEditTextField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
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

        private void checkWithValue() {
            if (mEditTextField != null) {
                // Null or empty text hides the icon; any other text shows it.
                if (StringUtils.isNullOrEmpty(mEditTextField.getText().toString())) {
                    mFilled.setVisibility(View.INVISIBLE);
                } else {
                    mFilled.setVisibility(View.VISIBLE);
                }
            }
        }

        public void setSelection(int end) {
            mEditTextField.setSelection(end);
        }

        public void addTextChangedListener(TextWatcher textWatcher) {
            mEditTextField.addTextChangedListener(textWatcher);
        }
    }

    /**
     * Row with a label and a switch, bound by ButterKnife. isOn reports whether the switch is
     * checked, which the save flow reads after a token arrives.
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

}
