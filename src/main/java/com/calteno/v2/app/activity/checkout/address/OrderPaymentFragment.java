/*
 * Shows the payment section of checkout: a prompt to add a card, a Samsung Pay card, or a card row
 * with name, last four digits and a brand logo. newInstance stores the card as JSON only when one
 * is given, and onCreate restores it or leaves the field null. In init, a missing card shows a
 * prompt that opens PaymentMethodActivity, and a Samsung Pay card shows only its own container.
 * For any other card, the details come from the saved card fields when no Stripe token is
 * attached, or from the token's Card when one is. Google Pay cards then hide the name and digits
 * lines and show a wallet label instead.
 */
package com.calteno.v2.app.activity.checkout.address;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.ui.CaltenoImageView;
import com.calteno.app.utils.common.StringUtils;
import com.calteno.model.app.CreditCard;
import com.calteno.v2.app.fragments.base.BaseFragmentWithButterknife;
import com.calteno.v3.app.ui.checkout.PaymentMethodActivity;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

public class OrderPaymentFragment extends BaseFragmentWithButterknife {

    public static final String TAG = "OrderPaymentFragment";
    @BindView(R.id.card)
    CaltenoImageView card;
    @BindView(butterknife.R.id.title)
    FWTextView txt_name;
    @BindView(com.facebook.R.id.content)
    FWTextView txt_content;
    @BindView(R.id.tvAndroidPay)
    FWTextView tvAndroidPay;
    @BindView(R.id.card_container)
    CardView mCardContainer;
    @BindView(R.id.no_card_container)
    LinearLayout mNoCardContainer;
    @BindView(R.id.samsung_pay_card_container)
    CardView mSamsungPayContainer;

    private static final String EXTRA_CREDIT_CARD = "EXTRA_CREDIT_CARD";

    /**
     * Null when newInstance received no card, which makes init show the add-card prompt.
     */
    private CreditCard creditCard = null;

    public static OrderPaymentFragment newInstance(CreditCard creditCard) {
        OrderPaymentFragment fragment = new OrderPaymentFragment();
        Bundle bundle = new Bundle();

        // A null card leaves the key out, so onCreate finds no string and creditCard stays null.
        if (creditCard != null) {
            final String jsonCard = CreditCard.Companion.toJsonString(creditCard);
            bundle.putString(EXTRA_CREDIT_CARD, jsonCard);
        }

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected boolean withToolBar() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.checkout_credit_card;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null){
            String stringCard = getArguments().getString(EXTRA_CREDIT_CARD);
            if (!StringUtils.isNullOrEmpty(stringCard))
                creditCard = CreditCard.Companion.toObject(stringCard);
        }
    }

    @Override
    protected void init() {
        super.init();
        if (creditCard == null) {
            mCardContainer.setVisibility(View.GONE);
            mSamsungPayContainer.setVisibility(View.GONE);
            mNoCardContainer.setVisibility(View.VISIBLE);
            mNoCardContainer.setOnClickListener(
                    view -> PaymentMethodActivity.start(getActivity()));
        } else {
            // Samsung Pay is checked first, and this branch also skips the visibility updates for
            // the label, name and digits at the end of the else branch.
            if (creditCard.isSamsungPay()) {
                mSamsungPayContainer.setVisibility(View.VISIBLE);
                mNoCardContainer.setVisibility(View.GONE);
                mCardContainer.setVisibility(View.GONE);
            } else {
                // Without a Stripe token, the name and last four digits come from the saved card;
                // for example, last four "4242" shows "ending 4242".
                if (creditCard.getStripeToken() == null) {
                    txt_name.setText(creditCard.getName());
                    txt_content.setText("ending " + creditCard.getLast4Digit());
                    mCardContainer.setVisibility(View.VISIBLE);
                    mNoCardContainer.setVisibility(View.GONE);
                    mNoCardContainer.setOnClickListener(
                            view -> PaymentMethodActivity.start(getActivity()));

                    // Wallet flags are checked before the card type, so a Google Pay card shows
                    // the wallet logo whatever its network; a type other than the three listed
                    // leaves the image as it was.
                    if (creditCard.isGooglePay()) {
                        card.setImageResource(R.drawable.google_pay_horizontal);
                        tvAndroidPay.setText("Google Pay");
                    } else if (creditCard.isSamsungPay()) {
                        card.setImageResource(R.drawable.samsung_pay_vertical_logo_artwork_rgb_0623);
                        card.setPadding(10, 10, 10, 10);
                        tvAndroidPay.setText("Samsung Pay");
                    } else if (creditCard.getType() == CreditCard.CreditCardType.VISA) {
                        card.setImageResource(R.drawable.ic_visa);
                    } else if (creditCard.getType() == CreditCard.CreditCardType.MASTER_CARD) {
                        card.setImageResource(R.drawable.ic_mastercard);
                    } else if (creditCard.getType() == CreditCard.CreditCardType.AMERICAN_EXPRESS) {
                        card.setImageResource(R.drawable.ic_american_express);
                    }


                } else {
                    // For a token-backed card, the name, last four digits and brand are read from
                    // Stripe's Card model.
                    final Token token = creditCard.getStripeToken();
                    if (token != null) {

                        final Card stripeCard = token.getCard();
                        txt_name.setText(stripeCard.getName());
                        txt_content.setText("ending " + stripeCard.getLast4());
                        mCardContainer.setVisibility(View.VISIBLE);
                        mNoCardContainer.setVisibility(View.GONE);
                        mNoCardContainer.setOnClickListener(
                                view -> PaymentMethodActivity.start(getActivity()));

                        final String cardType = stripeCard.getBrand();
                        // The brand string is compared case-insensitively; any brand other than
                        // these three leaves the image unchanged.
                        if (cardType.equalsIgnoreCase("Visa")) {
                            card.setImageResource(R.drawable.ic_visa);
                        } else if (cardType.equalsIgnoreCase("MasterCard")) {
                            card.setImageResource(R.drawable.ic_mastercard);
                        } else if (cardType.equalsIgnoreCase("American Express")) {
                            card.setImageResource(R.drawable.ic_american_express);
                        }
                    }
                }

                // This runs for both the saved-card and the token paths: Google Pay shows only the
                // wallet label, and every other card shows the name and digits lines and hides the
                // label.
                tvAndroidPay.setVisibility(creditCard.isGooglePay() ? View.VISIBLE: View.GONE);
                txt_name.setVisibility(creditCard.isGooglePay() ? View.GONE: View.VISIBLE);
                txt_content.setVisibility(creditCard.isGooglePay() ? View.GONE: View.VISIBLE);
            }
        }
    }
}
