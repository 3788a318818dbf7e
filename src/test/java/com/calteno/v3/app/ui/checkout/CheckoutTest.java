/*
 * Drives checkout end to end against the server, using Shopper steps to sign up, fill the bag and
 * save addresses. A test then opens the checkout, adds an address or a card, applies codes or
 * points and places the order, and reads back totals, pop-ups and the next started activity. The
 * class runs with the card-gateway shadow and a tall screen. @Before clears cards left by earlier
 * checkouts, makes the gateway accept no card and makes the wallet answer unavailable, and @After
 * resets the wallet again. Most helpers poll the main looper until a view, fragment or started
 * intent appears.
 */
package com.calteno.v3.app.ui.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calteno.app.MainLooper;
import com.calteno.app.R;
import com.calteno.app.utils.AppManager;
import com.calteno.app.utils.TempInformation;
import com.calteno.model.app.CartItem;
import com.calteno.model.app.CartMerchant;
import com.calteno.network.app.CheckoutAPIService;
import com.calteno.v2.app.activity.MPMyOrderDetailActivity;
import com.calteno.v2.app.activity.checkout.MarketPlaceShippingAddressActivity;
import com.calteno.v2.app.activity.checkout.MarketPlaceThankyouActivity;
import com.calteno.v2.app.activity.checkout.address.OrderAddressFragment;
import com.calteno.v2.app.activity.checkout.address.OrderPaymentFragment;
import com.calteno.v2.app.fragments.CaltenoMsgBoxDialog;
import com.calteno.v3.app.ui.productdetail.dialog.AddSuccessDialog;
import com.calteno.v3.app.ui.productdetail.dialog.BaseAddToBagPopupResultDialog;
import com.google.android.gms.wallet.PaymentsClient;
import com.rengwuxian.materialedittext.MaterialEditText;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Checkout: the address (add, edit, pick, delete), the card, promo codes, points, the partial
 * checkout, the unshippable items, the bank's 3-D Secure page and placing the order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCardGateway.class, qualifiers = "w360dp-h1400dp")
public class CheckoutTest {
    /**
     * A number the tests make the gateway accept; addCard waits for its last four digits, 4242, to
     * appear.
     */
    static final String CARD = "4242424242424242";

    @Before
    public void paymentServicesNotAvailable() {
        // a fresh start: no card entered in an earlier checkout
        if (TempInformation.creditCards != null) TempInformation.creditCards.clear();
        // With no accepted card, Done on the card form fails with the service message until a test
        // calls accept with a number.
        ShadowCardGateway.accept(null);
        // The wallet reports itself not available, so its row stays hidden and only the new-card
        // page is offered.
        PaymentsClient.setAnswer(false, null);
    }

    @After
    public void walletBackToNotAvailable() {
        // Reset after each test as well, since one test turns the wallet on.
        PaymentsClient.setAnswer(false, null);
    }

    /** The checkout as the bag opens it, after the app has loaded its config. */
    static CheckoutActivity open(String partialCheckoutToken) {
        Shopper.home();
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CheckoutActivity.class);
        // When given, the partial token limits the checkout to the cart items it selected.
        if (partialCheckoutToken != null) intent.putExtra("PARTIAL_CHECKOUT_TOKEN", partialCheckoutToken);
        CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class, intent).setup().get();
        // The checkout counts as open only once totals show, an address page is in view and the
        // progress bar is gone, because tests read totals right after.
        MainLooper.waitFor(() -> checkout.totals_container.getVisibility() == View.VISIBLE && addressPage(checkout) != null
                && checkout.progressbar.getVisibility() == View.GONE);
        return checkout;
    }

    /**
     * Keeps only fragments of the type whose view exists, so fragments without a view are skipped.
     * The order is the fragment manager's.
     */
    static <T extends Fragment> List<T> pages(FragmentActivity a, Class<T> type) {
        List<T> pages = new ArrayList<>();
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (type.isInstance(f) && f.getView() != null) pages.add(type.cast(f));
        return pages;
    }

    /** The address page in view. */
    @SuppressWarnings("deprecation")
    static OrderAddressFragment addressPage(CheckoutActivity checkout) {
        // The pager keeps neighbouring pages alive, so the page in view is picked by its
        // user-visible hint. It returns null while none is visible yet, which open's wait relies
        // on.
        for (OrderAddressFragment f : pages(checkout, OrderAddressFragment.class)) if (f.getUserVisibleHint()) return f;
        return null;
    }

    /**
     * Waits for an activity started from the given activity, fails unless it is of the given
     * class, then builds and sets it up from that same intent.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] next = new Intent[1];
        MainLooper.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /**
     * Form rows are compound views, and the editable field is the mp_materialTextView inside the
     * row with the given id.
     */
    static void type(Activity a, int row, String text) {
        ((MaterialEditText) a.findViewById(row).findViewById(R.id.mp_materialTextView)).setText(text);
    }

    static CharSequence error(Activity a, int row) {
        return ((MaterialEditText) a.findViewById(row).findViewById(R.id.mp_materialTextView)).getError();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The message box's text, or null when none is shown. */
    static String messageBox(FragmentActivity a) {
        MainLooper.waitFor(() -> true);
        Fragment box = a.getSupportFragmentManager().findFragmentByTag(CaltenoMsgBoxDialog.TAG);
        // The box is found by CaltenoMsgBoxDialog.TAG. A box whose view does not exist yet counts
        // as not shown.
        return box == null || box.getView() == null ? null : text(box.getView(), R.id.__calteno_error_msg);
    }

    /** The pop-up's message, or null when none is shown. */
    static String popup(FragmentActivity a, Class<?> type) {
        MainLooper.waitFor(() -> true);
        // Pop-ups are tagged with their class's toString, so the lookup tag is built the same way.
        Fragment popup = a.getSupportFragmentManager().findFragmentByTag(type.toString());
        return popup == null || popup.getView() == null ? null : text(popup.getView(), R.id.tvMessage);
    }

    /** Opens the new-card page, types the card and taps Done. */
    static PaymentMethodActivity enterCard(CheckoutActivity checkout, String number) {
        // Taps the no-card page wherever it is visible; that tap opens the card form.
        for (OrderPaymentFragment f : pages(checkout, OrderPaymentFragment.class))
            if (f.getView().findViewById(R.id.no_card_container).getVisibility() == View.VISIBLE)
                f.getView().findViewById(R.id.no_card_container).performClick();
        PaymentMethodActivity card = next(checkout, PaymentMethodActivity.class);
        type(card, R.id.mp_card_info_creditcard_number, number);
        type(card, R.id.mp_card_info_expire, "12/30");
        type(card, R.id.mp_card_info_cvc, "123");
        type(card, R.id.mp_card_info_creditcard_name, "Ivy Lam");
        ((ViewGroup) card.findViewById(R.id.toolbarCustomMenuContainerRight)).getChildAt(0).performClick();
        MainLooper.waitFor(() -> true);
        return card;
    }

    /** Adds a card the gateway accepts; the checkout then shows it first. */
    static void addCard(CheckoutActivity checkout) {
        // The gateway must accept this number before entry, or the card form stays open.
        ShadowCardGateway.accept(CARD);
        PaymentMethodActivity card = enterCard(checkout, CARD);
        MainLooper.waitFor(card::isFinishing);
        // The card page closing is not enough: the wait holds until a payment page shows ending
        // 4242, the last four digits of CARD.
        MainLooper.waitFor(() -> pages(checkout, OrderPaymentFragment.class).stream()
                .anyMatch(f -> text(f.getView(), R.id.content).equals("ending 4242")));
    }

    static String total(CheckoutActivity checkout) {
        return checkout.mTotal.getText().toString();
    }

    static List<Integer> productsInBag() {
        List<Integer> ids = new ArrayList<>();
        // Reads the bag back from the server as product ids, one entry per cart item, across all
        // merchants.
        for (CartMerchant m : Shopper.serverBag().getCartMerchants()) for (CartItem i : m.getItems()) ids.add(i.getProduct().getId());
        return ids;
    }

    static String partialToken(int... products) {
        List<Integer> ids = new ArrayList<>();
        // The partial-checkout call selects cart items, so product ids are mapped to cart-item
        // ids, and every cart item of a listed product is included.
        for (CartMerchant m : Shopper.serverBag().getCartMerchants())
            for (CartItem i : m.getItems()) for (int p : products) if (i.getProduct().getId() == p) ids.add(i.getId());
        String[] token = {null};
        // The token arrives through the success callback, so the test waits for it. The error
        // callback does nothing, which leaves token null.
        CheckoutAPIService.Companion.getInstance().selectPartialCheckoutItems(ids.toArray(new Integer[0]), t -> {
            token[0] = t;
            return Unit.INSTANCE;
        }, e -> Unit.INSTANCE);
        MainLooper.waitFor(() -> token[0] != null);
        return token[0];
    }

    static String thankYou(Activity from) {
        return ((TextView) next(from, MarketPlaceThankyouActivity.class).findViewById(R.id.tvContent)).getText().toString();
    }

    @Test
    public void placeAnOrderWithANewAddressAndANewCard() {
        Shopper.signUp();
        Shopper.add(110, 1101);
        CheckoutActivity checkout = open(null);
        // the two wallets answer "not available": only the new-card page is offered
        assertEquals(1, checkout.creditCardViewPager.getAdapter().getCount());
        assertEquals(View.GONE, checkout.rlGooglePay.getVisibility());
        assertEquals(View.GONE, checkout.rlSamsungPay.getVisibility());

        addressPage(checkout).getView().findViewById(R.id.no_address_container).performClick();
        MarketPlaceShippingAddressActivity form = next(checkout, MarketPlaceShippingAddressActivity.class);
        type(form, R.id.mp_first_name, "Ivy");
        type(form, R.id.mp_last_name, "Lam");
        type(form, R.id.mp_address_1, "1 Bay Road");
        type(form, R.id.mp_address_2, "Flat 2");
        type(form, R.id.mp_city, "Hong Kong");
        type(form, R.id.mp_state, "HK");
        type(form, R.id.mp_phone_number, "61234567");
        form.findViewById(R.id.toolbar_custom_menu_container).performClick();
        MainLooper.waitFor(form::isFinishing);
        // Saving the address brings in shipping: HKD 40 on the HKD 690 subtotal gives the HKD 730
        // total.
        MainLooper.waitFor(() -> total(checkout).equals("HKD 730"));
        assertEquals("HKD 40", checkout.mShipping.getText().toString());
        assertEquals("Ship to Ivy Lam", text(addressPage(checkout).getView(), R.id.name));

        addCard(checkout);
        Shopper.tap(checkout.mCheckoutNow);
        MarketPlaceThankyouActivity thanks = next(checkout, MarketPlaceThankyouActivity.class);
        String message = text(thanks.findViewById(android.R.id.content), R.id.tvContent);
        // The message must carry an order number of CT followed by digits. The review tap later
        // checks that the detail screen gets that same number.
        assertTrue(message, message.matches(".*order number is CT\\d+\\..*"));
        // After the order the bag is empty both on the server and in the local item count.
        assertEquals(List.of(), productsInBag());
        assertEquals(0, AppManager.sUserData.total_cart_items);
        thanks.findViewById(R.id.tvReviewOrder).performClick();
        Intent review = shadowOf(thanks).getNextStartedActivity();
        assertEquals(MPMyOrderDetailActivity.class.getName(), review.getComponent().getClassName());
        assertTrue(message.contains(review.getStringExtra(MPMyOrderDetailActivity.ORDER_NO)));
    }

    @Test
    public void everythingPickedUpNeedsNoAddressNorShipping() {
        Shopper.signUp();
        Shopper.add(110, 1104);
        boolean[] chosen = {false};
        // Pickup is set through the API, and the flag is awaited so the checkout opens only after
        // the server has stored the choice.
        CheckoutAPIService.Companion.getInstance().updatePickupLocation(3, 1, () -> {
            chosen[0] = true;
            return Unit.INSTANCE;
        }, e -> Unit.INSTANCE);
        MainLooper.waitFor(() -> chosen[0]);
        CheckoutActivity checkout = open(null);
        // With everything picked up, the address pager holds one page, shipping is HKD 0 and the
        // total equals the HKD 690 subtotal.
        assertEquals(1, checkout.addressViewPager.getAdapter().getCount());
        assertEquals(View.VISIBLE, addressPage(checkout).getView().findViewById(R.id.all_icon_was_pickup_container).getVisibility());
        assertEquals("HKD 0", checkout.mShipping.getText().toString());
        assertEquals("HKD 690", total(checkout));
        addCard(checkout);
        Shopper.tap(checkout.mCheckoutNow);
        assertTrue(thankYou(checkout).contains("order number is CT"));
    }

    @Test
    public void aCardNeedsAValidNumberAndTheCardService() {
        Shopper.signUp();
        Shopper.add(110, 1102);
        CheckoutActivity checkout = open(null);
        PaymentMethodActivity card = enterCard(checkout, "4242424242424241");
        // Typing 07 into the expiry field gets the slash added, giving 07/.
        type(card, R.id.mp_card_info_expire, "07");
        assertEquals("07/", ((MaterialEditText) card.findViewById(R.id.mp_card_info_expire).findViewById(R.id.mp_materialTextView)).getText().toString());
        type(card, R.id.mp_card_info_expire, "07/30");
        // The invalid-number error is read once the expiry holds a full date.
        assertEquals(card.getString(R.string.WARNING__THE_CARD_NUMBER_THAT_YOU_ENTERED_IS_INVALID), error(card, R.id.mp_card_info_creditcard_number));
        // With a valid number but a gateway that accepts nothing, Done shows the service message
        // box and the page stays open.
        type(card, R.id.mp_card_info_creditcard_number, CARD);
        ((ViewGroup) card.findViewById(R.id.toolbarCustomMenuContainerRight)).getChildAt(0).performClick();
        assertEquals("The card service is not available", messageBox(card));
        assertFalse(card.isFinishing());
    }

    @Test
    public void aCardWhoseSourceTheGatewayCannotCreateIsNotAdded() {
        Shopper.signUp();
        Shopper.add(110, 1102);
        CheckoutActivity checkout = open(null);
        PaymentMethodActivity card = enterCard(checkout, "4242424242424241");
        type(card, R.id.mp_card_info_creditcard_number, CARD);
        // The gateway hands back the card's token, then is not available for its source.
        ShadowCardGateway.accept(CARD);
        ((ViewGroup) card.findViewById(R.id.toolbarCustomMenuContainerRight)).getChildAt(0).performClick();
        ShadowCardGateway.accept(null);
        assertEquals("The card service is not available", messageBox(card));
        assertFalse("the card page closed", card.isFinishing());
        // The card pager still holds only the new-card page, so no card was added.
        assertEquals(1, checkout.creditCardViewPager.getAdapter().getCount());
    }

    @Test
    public void editAnAddressThenPickAnotherOne() {
        Shopper.signUp();
        Shopper.address(1);
        Shopper.address(2);
        Shopper.add(110, 1103);
        CheckoutActivity checkout = open(null);
        assertEquals("HKD 40", checkout.mShipping.getText().toString());
        // Edit opens the address form prefilled from the address in view.
        Shopper.tap(addressPage(checkout).getView().findViewById(R.id.btn_edit));
        MarketPlaceShippingAddressActivity form = next(checkout, MarketPlaceShippingAddressActivity.class);
        assertEquals("Ivy", ((MaterialEditText) form.findViewById(R.id.mp_first_name).findViewById(R.id.mp_materialTextView)).getText().toString());
        type(form, R.id.mp_address_1, "9 Harbour Road");
        type(form, R.id.mp_address_2, "Block A");
        type(form, R.id.mp_state, "Wan Chai");
        form.findViewById(R.id.toolbar_custom_menu_container).performClick();
        MainLooper.waitFor(form::isFinishing);
        MainLooper.waitFor(() -> text(addressPage(checkout).getView(), R.id.address).contains("9 Harbour Road"));

        checkout.addressViewPager.setCurrentItem(1);
        // Moving to the second address changes shipping to HKD 120, so the total becomes 690 + 120
        // = HKD 810.
        MainLooper.waitFor(() -> checkout.mShipping.getText().toString().equals("HKD 120"));
        assertEquals("HKD 810", total(checkout));
    }

    @Test
    public void theAddressFormAsksForTheRequiredFields() {
        Shopper.signUp();
        Shopper.add(110, 1104);
        CheckoutActivity checkout = open(null);
        addressPage(checkout).getView().findViewById(R.id.no_address_container).performClick();
        MarketPlaceShippingAddressActivity form = next(checkout, MarketPlaceShippingAddressActivity.class);
        type(form, R.id.mp_first_name, "Ivy");
        type(form, R.id.mp_last_name, "Lam");
        type(form, R.id.mp_address_1, "1 Bay Road");
        form.findViewById(R.id.toolbar_custom_menu_container).performClick();
        // The second address line is required. Saving without it marks that row with the required
        // warning and keeps the form open.
        assertEquals(form.getString(R.string.WARNING__REQUIRED), error(form, R.id.mp_address_2));
        assertFalse(form.isFinishing());
    }

    @Test
    public void aDeletedAddressIsNoLongerOffered() {
        Shopper.signUp();
        Shopper.address(1);
        // address returns the saved address's id, which the delete call needs.
        int taiwan = Shopper.address(2);
        boolean[] done = {false};
        CheckoutAPIService.Companion.getInstance().deleteAddress(taiwan, () -> {
            done[0] = true;
            return Unit.INSTANCE;
        }, e -> Unit.INSTANCE);
        MainLooper.waitFor(() -> done[0]);
        Shopper.add(110, 1101);
        CheckoutActivity checkout = open(null);
        // the one address and the new-address page
        assertEquals(2, checkout.addressViewPager.getAdapter().getCount());
    }

    @Test
    public void aPromoCodeTakesItsShareOffAndListsItsPromotion() {
        Shopper.signUp();
        Shopper.address();
        Shopper.add(110, 1102);
        CheckoutActivity checkout = open(null);
        assertEquals("HKD 730", total(checkout));
        // The home banner's first-order code, then another code in its place.
        checkout.edtPromotionCode.setText("WELCOME50");
        Shopper.tap(checkout.tvPromotionCodeApply);
        // WELCOME50 takes 50 off: 730 becomes 680.
        MainLooper.waitFor(() -> total(checkout).equals("HKD 680"));
        checkout.edtPromotionCode.setText("WELCOME10");
        Shopper.tap(checkout.tvPromotionCodeApply);
        // WELCOME10 then replaces it. 10% of the 690 subtotal is 69, and 730 − 69 = 661.
        MainLooper.waitFor(() -> total(checkout).equals("HKD 661"));
        assertEquals("HKD 690", checkout.mSubTotal.getText().toString());
        assertEquals("- HKD 69", checkout.tvPromotionAmount.getText().toString());

        Shopper.tap(checkout.tvPromotionViewDetail);
        MainLooper.waitFor(() -> pages(checkout, AppliedPromotionListFragment.class).size() == 1);
        View list = pages(checkout, AppliedPromotionListFragment.class).get(0).getView();
        assertEquals("WELCOME10 - 10% off your order", text(list, R.id.tvCode));
        // While the applied-codes list is open the checkout button is hidden, and closing the list
        // brings it back.
        assertEquals(View.GONE, checkout.mCheckoutNow.getVisibility());
        list.findViewById(R.id.ivClose).performClick();
        MainLooper.waitFor(() -> pages(checkout, AppliedPromotionListFragment.class).isEmpty());
        assertEquals(View.VISIBLE, checkout.mCheckoutNow.getVisibility());

        Shopper.tap(checkout.tvPromotionViewDetail);
        MainLooper.waitFor(() -> pages(checkout, AppliedPromotionListFragment.class).size() == 1);
        pages(checkout, AppliedPromotionListFragment.class).get(0).getView().findViewById(R.id.ivRemoveCode).performClick();
        // Removing the code restores the 730 total and empties alEnteredCode, and the checkout
        // stays open.
        MainLooper.waitFor(() -> pages(checkout, AppliedPromotionListFragment.class).isEmpty() && total(checkout).equals("HKD 730"));
        assertTrue(checkout.alEnteredCode.isEmpty());
        assertFalse(checkout.isFinishing());
    }

    @Test
    public void anotherAddressReappliesTheRememberedCodeNotTheTypedOne() {
        Shopper.signUp();
        Shopper.address(1);
        Shopper.address(2);
        Shopper.add(110, 1103);
        CheckoutActivity checkout = open(null);
        checkout.edtPromotionCode.setText("WELCOME50");
        Shopper.tap(checkout.tvPromotionCodeApply);
        MainLooper.waitFor(() -> total(checkout).equals("HKD 680") && popup(checkout, AddSuccessDialog.class) != null);
        // The success pop-up's left button dismisses it.
        checkout.getSupportFragmentManager().findFragmentByTag(AddSuccessDialog.class.toString()).getView().findViewById(R.id.tvLeft).performClick();
        // Typed but not applied, then the Taiwan address is picked.
        checkout.edtPromotionCode.setText("WELCOME10");
        checkout.addressViewPager.setCurrentItem(1);
        // On the second address the remembered WELCOME50 is applied again: 810 − 50 = 760.
        // WELCOME10 would give 810 − 69 = 741. The typed text stays in the field and no success
        // pop-up returns.
        MainLooper.waitFor(() -> total(checkout).equals("HKD 760"));
        assertNull(popup(checkout, AddSuccessDialog.class));
        assertEquals("WELCOME10", checkout.edtPromotionCode.getText().toString());
    }

    @Test
    public void anUnknownPromoCodeIsRefused() {
        Shopper.signUp();
        Shopper.address();
        Shopper.add(110, 1103);
        CheckoutActivity checkout = open(null);
        checkout.edtPromotionCode.setText("NOSUCHCODE");
        Shopper.tap(checkout.tvPromotionCodeApply);
        MainLooper.waitFor(() -> popup(checkout, BaseAddToBagPopupResultDialog.class) != null);
        // A refused code shows the unable-to-apply message and leaves the total at 730.
        assertEquals(checkout.getString(R.string.CHECKOUT__UNABLE_TO_APPLY_PROMO_CODE), popup(checkout, BaseAddToBagPopupResultDialog.class));
        assertEquals("HKD 730", total(checkout));
    }

    @Test
    public void pointsComeOffUntilCancelled() {
        Shopper.signUp();
        Shopper.order(104, 1041); // HKD 280 earns 280 points, worth HKD 28
        Shopper.add(110, 1104);
        CheckoutActivity checkout = open(null);
        assertEquals("- HKD 28", checkout.tvPoint.getText().toString());
        // Points come off without a tap: 730 − 28 = 702.
        assertEquals("HKD 702", total(checkout));
        Shopper.tap(checkout.tvPointCancel);
        MainLooper.waitFor(() -> total(checkout).equals("HKD 730"));
        assertEquals("HKD 0", checkout.tvPoint.getText().toString());
        // Cancel drops points to HKD 0 and turns the button into Apply.
        assertEquals(checkout.getString(R.string.BUTTON__APPLY), checkout.tvPointCancel.getText().toString());
    }

    @Test
    public void aPartialCheckoutOrdersOnlyTheSelectedItems() {
        Shopper.signUp();
        Shopper.address();
        Shopper.add(106, 1062);
        Shopper.add(110, 1101);
        // Only product 110's item is selected, so the subtotal is 690 and product 106 stays in the
        // bag after the order.
        CheckoutActivity checkout = open(partialToken(110));
        assertEquals("HKD 690", checkout.mSubTotal.getText().toString());
        addCard(checkout);
        Shopper.tap(checkout.mCheckoutNow);
        thankYou(checkout);
        assertEquals(List.of(106), productsInBag());
    }

    @Test
    public void theWalletPaysADiscountedPartialCheckoutAfterItsCheck() {
        // The wallet answers available and hands back this token JSON as its payment data.
        PaymentsClient.setAnswer(true, "{\"id\":\"tok_wallet\",\"object\":\"token\",\"created\":1700000000,\"livemode\":false,"
                + "\"type\":\"card\",\"used\":false,\"card\":{\"id\":\"card_w\",\"object\":\"card\",\"last4\":\"1111\"}}");
        Shopper.signUp();
        Shopper.address();
        Shopper.add(106, 1063);
        Shopper.add(110, 1102);
        CheckoutActivity checkout = open(partialToken(110));
        assertEquals(View.VISIBLE, checkout.rlGooglePay.getVisibility());
        checkout.edtPromotionCode.setText("WELCOME10");
        Shopper.tap(checkout.tvPromotionCodeApply);
        MainLooper.waitFor(() -> total(checkout).equals("HKD 661"));
        Shopper.tap(checkout.findViewById(R.id.googlepay_button));
        String thanks = thankYou(checkout);
        // The wallet is charged the discounted partial total, 661, passed as the string 661.0.
        assertEquals("661.0", PaymentsClient.lastTotalPrice());
        assertTrue(thanks, thanks.contains("order number is CT"));
        assertEquals(List.of(106), productsInBag());
    }

    @Test
    public void itemsThatDontShipToTheAddressAreLeftOutOnTheirOwnScreen() {
        Shopper.signUp();
        Shopper.address(2); // Taiwan: Harbour Lane ships to Hong Kong only
        Shopper.add(106, 1064);
        Shopper.add(110, 1103);
        CheckoutActivity checkout = open(null);
        addCard(checkout);
        Shopper.tap(checkout.mCheckoutNow);
        MarketplaceVoidListActivity left = next(checkout, MarketplaceVoidListActivity.class);
        MainLooper.waitFor(() -> left.totals_container.getVisibility() == View.VISIBLE && left.progressbar.getVisibility() == View.GONE);
        assertEquals("Some items don't ship to Taiwan and were left out", left.tvErrorMessage.getText().toString());
        // One item is left on the void-list screen with a total of HKD 810, and no message box
        // shows before or after its checkout.
        assertEquals(1, left.listView.getAdapter().getCount());
        assertEquals("HKD 810", left.mTotal.getText().toString());
        assertNull(messageBox(left));
        Shopper.tap(left.findViewById(R.id.mp_checkout_now));
        thankYou(left);
        assertNull(messageBox(left));
        // Only product 106, the one left out, remains in the bag.
        assertEquals(List.of(106), productsInBag());
    }

    @Test
    public void nothingToShipToTheAddressIsSaid() {
        Shopper.signUp();
        Shopper.address(2);
        Shopper.add(106, 1061);
        CheckoutActivity checkout = open(null);
        addCard(checkout);
        Shopper.tap(checkout.mCheckoutNow);
        MainLooper.waitFor(() -> messageBox(checkout) != null);
        assertEquals("None of these items ship to Taiwan", messageBox(checkout));
        // With nothing to ship, a message box replaces any next screen.
        assertNull(shadowOf(checkout).getNextStartedActivity());
    }

    /**
     * Answers the bank's 3-D Secure page (after its notice, when the payer shows one) by going to
     * that address, or with the back button when there is none.
     */
    private void bankPage(FragmentActivity payer, boolean notice, String returnUrl) {
        // With notice, the payer first shows a message box, and its second button leads on to the
        // bank page.
        if (notice) {
            MainLooper.waitFor(() -> messageBox(payer) != null);
            payer.getSupportFragmentManager().findFragmentByTag(CaltenoMsgBoxDialog.TAG).getView().findViewById(R.id.__calteno_error_btn2).performClick();
        }
        TreePayWebViewActivity bank = next(payer, TreePayWebViewActivity.class);
        WebView page = bank.findViewById(R.id.webView);
        String url = shadowOf(page).getLastLoadedUrl();
        // The page must load an address under the store's 3-D Secure path.
        assertTrue(url, url.startsWith("https://app.store.example/payment/3ds/"));
        if (returnUrl == null) bank.onBackPressed();
        else shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url + returnUrl);
        assertTrue(bank.isFinishing());
    }

    @Test
    public void aLargeCardPaymentPassesTheBanksPage() {
        Shopper.signUp();
        Shopper.address();
        Shopper.add(113, 1131);
        Shopper.add(110, 1104);
        CheckoutActivity checkout = open(null);
        // Over the store's free-delivery amount, as in the bag.
        assertEquals("HKD 0", checkout.mShipping.getText().toString());
        assertEquals("HKD 3,170", total(checkout));
        addCard(checkout);
        Shopper.tap(checkout.mCheckoutNow);
        // The notice is accepted and the page returns with /success, which leads to the thank-you
        // screen.
        bankPage(checkout, true, "/success");
        assertTrue(thankYou(checkout).contains("order number is CT"));
    }

    @Test
    public void leavingTheBanksPageCancelsTheCheckout() {
        Shopper.signUp();
        Shopper.address();
        Shopper.add(113, 1132);
        Shopper.add(110, 1103);
        CheckoutActivity checkout = open(null);
        addCard(checkout);
        Shopper.tap(checkout.mCheckoutNow);
        // Backing out of the bank page shows the checkout-canceled pop-up and starts no other
        // screen.
        bankPage(checkout, true, null);
        assertEquals(checkout.getString(R.string.WARNING__CHECKOUT_CANCELED), popup(checkout, BaseAddToBagPopupResultDialog.class));
        assertNull(shadowOf(checkout).getNextStartedActivity());
    }

    @Test
    public void aFailedBankCheckIsSaidOnlyOnTheScreenThatPaid() {
        Shopper.signUp();
        Shopper.address(2);
        Shopper.add(106, 1062);
        Shopper.add(113, 1132);
        Shopper.add(110, 1102);
        CheckoutActivity checkout = open(null);
        addCard(checkout);
        Shopper.tap(checkout.mCheckoutNow);
        MarketplaceVoidListActivity left = next(checkout, MarketplaceVoidListActivity.class);
        MainLooper.waitFor(() -> left.totals_container.getVisibility() == View.VISIBLE && left.progressbar.getVisibility() == View.GONE);
        Shopper.tap(left.findViewById(R.id.mp_checkout_now));
        // The void-list screen goes straight to the bank page with no notice. The failure flag in
        // the return address makes only that screen show the error pop-up, and the first checkout
        // shows none.
        bankPage(left, false, "?is_3d_failed=1");
        assertEquals(left.getString(R.string.WARNING__SOMETHING_WENT_WRONG_PLEASE_TRY_AGAIN_LATER), popup(left, BaseAddToBagPopupResultDialog.class));
        assertNull(popup(checkout, BaseAddToBagPopupResultDialog.class));
        assertNull(shadowOf(left).getNextStartedActivity());
    }
}
