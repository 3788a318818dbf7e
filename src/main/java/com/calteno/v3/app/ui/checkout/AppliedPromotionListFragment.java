/*
 * Shows and edits the promotions of an order in checkout. newInstance stores the cart, address,
 * discount data, points flag, an optional promo code and a partial-checkout token. updateUI
 * renders the discount data and, if a code was passed, applies it through CheckoutAPIService.
 * Applying or removing a code posts MPCheckoutUpdatePromoListEvent so the checkout keeps in step.
 * Failures show a popup dialog.
 */
package com.calteno.v3.app.ui.checkout;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;
import com.calteno.model.app.Address;
import com.calteno.model.app.Cart;
import com.calteno.model.app.DiscountDetail;
import com.calteno.model.app.DiscountInformation;
import com.calteno.network.app.CheckoutAPIService;
import com.calteno.v2.app.utils.CurrencyUtils;
import com.calteno.v3.app.base.BaseFragment;
import com.calteno.v3.app.bus.MPCheckoutUpdatePromoListEvent;
import com.calteno.v3.app.bus.MPCheckoutVisiblePayButtonEvent;
import com.calteno.v3.app.ui.productdetail.dialog.BaseAddToBagPopupResultDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * The checkout's "view details" page: the promotions applied to the order and the promo code in
 * use, which can be removed. A code passed as extra is applied when the page opens. Closing the
 * page gives the checkout its pay button back.
 */
public class AppliedPromotionListFragment extends BaseFragment {

    /**
     * These fields are set only by newInstance and are read in the methods below.
     */
    Cart cart;
    Address address;
    DiscountInformation discountInformation;
    boolean usePoint;
    /**
     * A promo code to apply as soon as the page opens; a null or empty value skips this.
     */
    String extra;
    /**
     * The token is sent to the discount call only when it is non-empty.
     */
    String partialCheckoutToken;

    private LinearLayout llCode;
    private FWTextView tvCode;
    private LinearLayout llPromotions;
    private View progressbar;

    public static AppliedPromotionListFragment newInstance(Cart cart, Address address, DiscountInformation discountInformation,
                                                           boolean usePoint, String extra, String partialCheckoutToken) {
        AppliedPromotionListFragment fragment = new AppliedPromotionListFragment();
        fragment.cart = cart;
        fragment.address = address;
        fragment.discountInformation = discountInformation;
        fragment.usePoint = usePoint;
        fragment.extra = extra;
        fragment.partialCheckoutToken = partialCheckoutToken;
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.v3_fragment_applied_promotion_list;
    }

    @Override
    protected void bindViews() {
        View v = getView();
        llCode = v.findViewById(R.id.llCode);
        tvCode = v.findViewById(R.id.tvCode);
        llPromotions = v.findViewById(R.id.llPromotions);
        progressbar = v.findViewById(R.id.progressbar);
        // Closing goes through the activity's back handling rather than removing the fragment
        // here.
        v.findViewById(R.id.ivClose).setOnClickListener(view -> getActivity().onBackPressed());
        v.findViewById(R.id.ivRemoveCode).setOnClickListener(view -> removeCode());
    }

    @Override
    protected void updateUI() {
        super.updateUI();
        // The promotions passed in are rendered first; applyCode then re-renders them once the
        // server answers.
        showPromotions();
        if (!TextUtils.isEmpty(extra)) {
            applyCode(extra);
        }
    }

    private void showPromotions() {
        // With no discount information the code is empty and the code row is hidden. When
        // information is present, getDiscountApplied is used without a null check.
        String code = discountInformation == null ? "" : discountInformation.getDiscountApplied().getCode();
        llCode.setVisibility(TextUtils.isEmpty(code) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(code)) {
            String title = discountInformation.getDiscountApplied().getTitle();
            // Example: code A1 with title Welcome shows "A1 - Welcome"; with an empty title it
            // shows just "A1".
            tvCode.setText(TextUtils.isEmpty(title) ? code : code + " - " + title);
        }

        // Clearing first lets showPromotions run again after applyCode without duplicating rows.
        llPromotions.removeAllViews();
        if (discountInformation == null) {
            return;
        }
        // Each additional discount becomes one label and amount row. The amount is formatted in
        // the cart's currency and prefixed with a minus sign.
        for (DiscountDetail dd : discountInformation.getAdditionalDiscounts()) {
            View row = LayoutInflater.from(getActivity()).inflate(R.layout.checkout_payment_and_address_discount_item, llPromotions, false);
            ((TextView) row.findViewById(R.id.tvDiscountLabel)).setText(dd.getDiscountTitle());
            ((TextView) row.findViewById(R.id.tvDiscountValue)).setText("- " + CurrencyUtils.getFormattedPriceWithCurrency(cart.getTotals().getCurrency(), dd.getDiscountedAmount()));
            llPromotions.addView(row);
        }
    }

    /**
     * Applies the code the same way the checkout does, and tells the checkout the new discount and
     * the code now in use.
     */
    private void applyCode(String code) {
        showLoading();
        // A fully pick-up order is sent with address id 0 instead of the address's id.
        int addressId = address.isAllPickup() ? 0 : address.getId();
        // Without a token, an empty string is sent and the flag is false.
        boolean withToken = !TextUtils.isEmpty(partialCheckoutToken);
        CheckoutAPIService.Companion.getInstance().applyDiscount(code, addressId, usePoint, withToken ? partialCheckoutToken : "", withToken, information -> {
            hideLoading();
            // The server's answer replaces the discount data that was passed in, so showPromotions
            // renders the new result.
            discountInformation = information;
            showPromotions();
            MPCheckoutUpdatePromoListEvent event = new MPCheckoutUpdatePromoListEvent(information);
            // The code is attached so the checkout knows which code is now in use.
            event.code = code;
            EventBus.getDefault().post(event);
            // The callbacks must return a value; null is returned once the work is done.
            return null;
        }, error -> {
            hideLoading();
            showError(getString(R.string.CHECKOUT__UNABLE_TO_APPLY_PROMO_CODE));
            return null;
        });
    }

    /**
     * Removing the code drops the discount; the checkout then closes this page and clears its
     * codes.
     */
    private void removeCode() {
        showLoading();
        CheckoutAPIService.Companion.getInstance().removeDiscount(() -> {
            hideLoading();
            // A null discount tells the checkout the code has been removed.
            EventBus.getDefault().post(new MPCheckoutUpdatePromoListEvent(null));
            return null;
        }, error -> {
            hideLoading();
            showError(getString(R.string.WARNING__SOMETHING_WENT_WRONG_PLEASE_TRY_AGAIN_LATER));
            return null;
        });
    }

    private void showError(String msg) {
        // The popup is added to the child fragment manager. commitAllowingStateLoss lets the popup
        // still be added after the state is saved, instead of throwing.
        getChildFragmentManager().beginTransaction()
                .add(BaseAddToBagPopupResultDialog.newInstance(R.drawable.ic_popup_icon_cross, msg), BaseAddToBagPopupResultDialog.class.toString())
                .commitAllowingStateLoss();
    }

    @Override
    protected void showLoading() {
        progressbar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void hideLoading() {
        progressbar.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        // Posted whenever the view is destroyed, whether closed or replaced, so the checkout
        // always gets its pay button back.
        EventBus.getDefault().post(new MPCheckoutVisiblePayButtonEvent());
        super.onDestroyView();
    }
}
