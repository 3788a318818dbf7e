/*
 * Robolectric tests of the shopping bag. Each test first sets up server-side state through
 * Shopper: sign-up, a past order, added items and an address. It then drives the bag fragment's
 * rows, checkboxes, delivery choices and bottom buttons, and checks both the rendered text and,
 * through Shopper.serverBag, what the server kept. openBagTab and waitForRows fix the order of
 * steps: find the bag fragment inside the tab container, then wait for the expected row count, a
 * hidden progress bar and a bound last row, so no assertion reads a half-loaded list. The home and
 * bag fields are shared by all helpers and are reassigned by whichever step opens the bag.
 */
package com.calteno.v3.app.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calteno.app.MainLooper;
import com.calteno.app.R;
import com.calteno.model.app.Cart;
import com.calteno.model.app.CartItem;
import com.calteno.model.app.CartMerchant;
import com.calteno.network.app.CheckoutAPIService;
import com.calteno.v2.app.activity.HomeActivity;
import com.calteno.v2.app.fragments.home.TabContainerFragment;
import com.calteno.v3.app.ui.checkout.BasketActivity;
import com.calteno.v3.app.ui.checkout.CheckoutActivity;
import com.calteno.v3.app.ui.checkout.Shopper;
import com.weiwangcn.betterspinner.library.BetterSpinner;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The Bag tab (and the stand-alone bag): the bag by merchant, its totals, the delivery choice, editing, and the way to checkout. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class BasketTest {
    /**
     * Set by openBagTab or the guest test; the badge and tab assertions read it.
     */
    private HomeActivity home;
    /**
     * The bag fragment under test, found anew in each wait loop because it may not exist when the
     * wait starts.
     */
    private BasketFragment bag;

    /** Opens the Bag tab and waits for a bag of that many rows (headers and items). */
    private void openBagTab(int rows) {
        home = Shopper.home();
        // Switching tabs does not hand back the fragment, so the next step looks it up by the
        // tab's tag.
        home.mFragmentTabHost.setCurrentTab(HomeActivity.TAB.V4_CART.getTabPosition());
        MainLooper.waitFor(() -> {
            // Right after the switch the container or its current fragment may still be missing;
            // bag stays null and the loop retries until a fragment with a view exists.
            TabContainerFragment tab = (TabContainerFragment) home.getSupportFragmentManager().findFragmentByTag(HomeActivity.TAB.V4_CART.getTag());
            bag = tab == null ? null : (BasketFragment) tab.getCurrentFragment();
            return bag != null && bag.getView() != null;
        });
        // Only after the fragment is found can its list be polled for rows.
        waitForRows(rows);
    }

    private void waitForRows(int rows) {
        // Rows count merchant headers and items together: two items from two merchants make 4, two
        // items from one merchant make 3. The last position must be bound too, because row and
        // text read views and not adapter data; rows must be at least 1.
        MainLooper.waitFor(() -> list().getAdapter() != null && list().getAdapter().getItemCount() == rows
                && bag.progressbar.getVisibility() == View.GONE && list().findViewHolderForAdapterPosition(rows - 1) != null);
    }

    private RecyclerView list() {
        return bag.getView().findViewById(R.id.listview);
    }

    private View row(int position) {
        // A position can be in the adapter before a view holder is bound for it, so each read
        // waits; the class's tall screen qualifier leaves room to lay out every row.
        MainLooper.waitFor(() -> list().findViewHolderForAdapterPosition(position) != null);
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View v, int id) {
        // Assumes the view with that id is a TextView; the cast fails otherwise.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The delivery choices under a merchant header (opened with a tap on the header). */
    private View choice(int header, int position) {
        // The header is clicked only while its pickup list is hidden. The wait that follows holds
        // until the requested choice has a bound view.
        if (((View) row(header).findViewById(R.id.pickupRecyclerView)).getVisibility() != View.VISIBLE) {
            row(header).findViewById(R.id.llHeader).performClick();
            MainLooper.waitFor(() -> ((RecyclerView) row(header).findViewById(R.id.pickupRecyclerView)).findViewHolderForAdapterPosition(position) != null);
        }
        return ((RecyclerView) row(header).findViewById(R.id.pickupRecyclerView)).findViewHolderForAdapterPosition(position).itemView;
    }

    private void chooseDelivery(int header, int position) {
        // Choosing a delivery goes to the server; waiting for the progress bar to hide and the
        // header to be rebound means the list was refreshed before the caller reads it.
        choice(header, position).performClick();
        MainLooper.waitFor(() -> bag.progressbar.getVisibility() == View.GONE && list().findViewHolderForAdapterPosition(header) != null);
    }

    private List<Integer> quantities() {
        List<Integer> q = new ArrayList<>();
        // Quantities come from the server's copy of the bag, merchant by merchant in order, so
        // assertions check what was stored rather than what a spinner shows.
        for (CartMerchant m : Shopper.serverBag().getCartMerchants()) for (CartItem i : m.getItems()) q.add(i.getQuantity());
        return q;
    }

    @Test
    public void memberBagGroupsItemsByMerchantWithTotalsWithoutPointsAndTheBadge() {
        Shopper.signUp();
        Shopper.order(104, 1041); // earns points, which the bag must not spend
        Shopper.add(106, 1061);
        Shopper.add(110, 1101);
        // 4 rows: two merchant headers, each followed by one item.
        openBagTab(4);
        assertEquals("HARBOUR LANE", text(row(0), R.id.merchantNameTextView));
        assertEquals("CANVAS LOW SNEAKERS", text(row(1), R.id.productNameTextView));
        assertEquals("HKD 520", text(row(1), R.id.priceTextView));
        assertEquals("NORTH STUDIO", text(row(2), R.id.merchantNameTextView));
        // Subtotal 1,210 plus shipping 80 gives exactly the total 1,290, so nothing else is added
        // or taken off.
        assertEquals("HKD 1,210", bag.subtotalTextView.getText().toString());
        assertEquals("HKD 80", bag.shippingFeeTextView.getText().toString());
        assertEquals("HKD 1,290", bag.totalTextView.getText().toString());
        // The badge shows 2 for the two items in the bag; the item from the past order does not
        // count.
        TextView badge = home.mFragmentTabHost.getTabWidget().getChildTabViewAt(3).findViewById(R.id.tvBadge);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());
    }

    @Test
    public void choosingAQuantityUpdatesTheBag() {
        Shopper.signUp();
        Shopper.add(106, 1061);
        openBagTab(2);
        BetterSpinner quantity = row(1).findViewById(R.id.quantitySpinner);
        // The listener is called directly with position 2. That stores quantity 3, as the server
        // check shows, and 3 × 520 gives the 1,560 subtotal.
        quantity.getOnItemClickListener().onItemClick(null, quantity, 2, 2);
        MainLooper.waitFor(() -> bag.subtotalTextView.getText().toString().equals("HKD 1,560"));
        assertEquals(List.of(3), quantities());
    }

    @Test
    public void unselectingItemsLeavesOnlyTheSelectedInTheSubtotal() {
        Shopper.signUp();
        Shopper.add(106, 1061);
        Shopper.add(110, 1101);
        openBagTab(4);
        // Unticking the second merchant's item leaves only the first merchant's 520. Unticking the
        // first merchant's header then clears its item as well, so the subtotal drops to 0.
        row(3).findViewById(R.id.productCheckboxButtonView).performClick();
        assertEquals("HKD 520", bag.subtotalTextView.getText().toString());
        row(0).findViewById(R.id.merchantCheckboxButtonView).performClick();
        assertEquals("HKD 0", bag.subtotalTextView.getText().toString());
    }

    @Test
    public void pickingUpAtAStoreLocationIsKeptAndDropsItsShipping() {
        Shopper.signUp();
        Shopper.address();
        Shopper.add(110, 1101);
        openBagTab(2);
        // Before any choice the merchant charges 40 for shipping.
        assertEquals("HKD 40", bag.shippingFeeTextView.getText().toString());
        // Ship to my address, "or pick up at", Central, Causeway Bay
        assertEquals("North Studio Causeway Bay", text(choice(0, 3), R.id.titleTextView));
        // The fourth choice is stored on the server as pickup location id 3, and the header shows
        // PICK UP.
        chooseDelivery(0, 3);
        assertEquals("PICK UP", text(row(0), R.id.statusTextView));
        assertEquals(3, Shopper.serverBag().getCartMerchants()[0].getStorePickupLocationId());
        // The fee is read after an explicit refresh and wait, not straight after the choice.
        bag.refresh();
        MainLooper.waitFor(() -> bag.shippingFeeTextView.getText().toString().equals("HKD 0"));
    }

    @Test
    public void checkoutAsksForTheDeliveryChoiceFirst() {
        Shopper.signUp();
        Shopper.add(110, 1101);
        openBagTab(2);
        // With no delivery chosen, checkout starts no activity. Instead the merchant's pickup list
        // opens and the toolbar title asks for a delivery method.
        Shopper.tap(bag.rightBottomTextView);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(View.VISIBLE, ((View) row(0).findViewById(R.id.pickupRecyclerView)).getVisibility());
        assertEquals(home.getString(R.string.TITLE__SELECT_DELIVERY_METHOD), ((TextView) bag.getView().findViewById(R.id.toolbar_title)).getText().toString());
        // Once a choice is made, checkout starts CheckoutActivity for the whole bag, so no
        // partial-checkout token is passed.
        chooseDelivery(0, 0);
        Shopper.tap(bag.rightBottomTextView);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CheckoutActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.hasExtra("PARTIAL_CHECKOUT_TOKEN"));
    }

    @Test
    public void checkingOutTheSelectedItemsHandsCheckoutTheirToken() {
        Shopper.signUp();
        Shopper.add(106, 1061);
        Shopper.add(116, 1161);
        openBagTab(4);
        chooseDelivery(0, 0);
        // Unticking the fourth row leaves only the first merchant's item selected. The launch is
        // awaited because it comes only after an asynchronous step.
        row(3).findViewById(R.id.productCheckboxButtonView).performClick();
        Shopper.tap(bag.leftBottomTextView);
        Intent[] next = {null};
        MainLooper.waitFor(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        String token = next[0].getStringExtra("PARTIAL_CHECKOUT_TOKEN");
        assertNotNull(token);
        Cart[] partial = {null};
        // Loads the cart behind the token straight from the service. The callbacks are Kotlin
        // functions, so the Java lambdas return Unit.INSTANCE. Errors are ignored, so a failure
        // leaves partial[0] null and the wait never succeeds.
        CheckoutAPIService.Companion.getInstance().getCart(token, 0, false, true, c -> {
            partial[0] = c;
            return Unit.INSTANCE;
        }, e -> Unit.INSTANCE);
        MainLooper.waitFor(() -> partial[0] != null);
        // The partial cart holds only the first merchant's items.
        assertEquals(1, partial[0].getCartMerchants().length);
        assertEquals("Harbour Lane", partial[0].getCartMerchants()[0].getStoreName());
    }

    @Test
    public void editModeDeletesAnItemAndStaysInEditMode() {
        Shopper.signUp();
        Shopper.add(106, 1061);
        Shopper.add(108, 1081);
        openBagTab(3);
        // Delete buttons stay hidden until edit mode is entered from the toolbar's right
        // container, whose label then reads DONE.
        assertEquals(View.GONE, row(1).findViewById(R.id.deleteButton).getVisibility());
        bag.getView().findViewById(R.id.toolbarCustomMenuContainerRight).performClick();
        assertEquals("DONE", bag.mRightContainerTxt.getText().toString());
        // Deleting one of the merchant's two items leaves 2 rows and a single stored quantity of
        // 1, and edit mode stays on.
        row(1).findViewById(R.id.deleteButton).performClick();
        waitForRows(2);
        assertEquals(List.of(1), quantities());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.deleteButton).getVisibility());
        assertEquals("DONE", bag.mRightContainerTxt.getText().toString());
    }

    @Test
    public void removingTheSelectedItemsLeavesEditMode() {
        Shopper.signUp();
        Shopper.add(106, 1061);
        Shopper.add(108, 1081);
        openBagTab(3);
        // A delivery is chosen before removing here; the next test covers a merchant without one.
        chooseDelivery(0, 0);
        bag.getView().findViewById(R.id.toolbarCustomMenuContainerRight).performClick();
        // In edit mode, ticking an item turns the single bottom button into a remove action.
        row(2).findViewById(R.id.productCheckboxButtonView).performClick();
        assertEquals("REMOVE SELECTED ITEMS", bag.checkoutButton.getText().toString());
        Shopper.tap(bag.checkoutButton);
        // After removing the selected items the bag leaves edit mode: the label is EDIT, the
        // single button is hidden and the pair of bottom buttons is back.
        waitForRows(2);
        assertEquals("CANVAS MARKET TOTE", text(row(1), R.id.productNameTextView));
        assertEquals("EDIT", bag.mRightContainerTxt.getText().toString());
        assertEquals(View.GONE, bag.checkoutButton.getVisibility());
        assertEquals(View.VISIBLE, bag.doubleBottomButtonsView.getVisibility());
    }

    @Test
    public void removingSelectedItemsBelowAMerchantWithoutADeliveryChoiceRemovesThem() {
        Shopper.signUp();
        Shopper.add(110, 1101);
        Shopper.add(106, 1061);
        openBagTab(4);
        bag.getView().findViewById(R.id.toolbarCustomMenuContainerRight).performClick();
        // North Studio, with no delivery choice yet, keeps its shirt; Harbour Lane's sneakers go.
        row(1).findViewById(R.id.productCheckboxButtonView).performClick();
        Shopper.tap(bag.checkoutButton);
        // The title is checked only after the removal finishes. It must be the bag's own title and
        // not the delivery-method prompt.
        MainLooper.waitFor(() -> bag.progressbar.getVisibility() == View.GONE);
        assertEquals(home.getString(R.string.TITLE__MY_SHOPPING_BAG), ((TextView) bag.getView().findViewById(R.id.toolbar_title)).getText().toString());
        waitForRows(2);
        assertEquals("NORTH STUDIO", text(row(0), R.id.merchantNameTextView));
        assertEquals("LINEN CAMP SHIRT", text(row(1), R.id.productNameTextView));
    }

    @Test
    public void aGuestSeesTheEmptyBagAndGoesShopping() {
        Shopper.guest();
        home = Shopper.home();
        home.mFragmentTabHost.setCurrentTab(HomeActivity.TAB.V4_CART.getTabPosition());
        // A guest has no items, so instead of openBagTab's row wait this loop waits for the
        // empty-bag view.
        MainLooper.waitFor(() -> {
            TabContainerFragment tab = (TabContainerFragment) home.getSupportFragmentManager().findFragmentByTag(HomeActivity.TAB.V4_CART.getTag());
            bag = tab == null ? null : (BasketFragment) tab.getCurrentFragment();
            return bag != null && bag.llEmptyCart.getVisibility() == View.VISIBLE;
        });
        // An empty bag hides the totals and the tab badge, and its go-shopping link switches to
        // the home tab.
        assertEquals(View.GONE, bag.totalsContainer.getVisibility());
        assertEquals(View.GONE, home.mFragmentTabHost.getTabWidget().getChildTabViewAt(3).findViewById(R.id.tvBadge).getVisibility());
        Shopper.tap(bag.getView().findViewById(R.id.tvGoToShopping));
        assertEquals(HomeActivity.TAB.V4_HOME.getTabPosition(), home.mFragmentTabHost.getCurrentTab());
    }

    @Test
    public void theStandAloneBagClosesToGoShopping() {
        Shopper.signUp();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // start only records the intent on from; the stand-alone bag is built from that intent.
        BasketActivity.start(from);
        BasketActivity screen = Robolectric.buildActivity(BasketActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        MainLooper.waitFor(() -> {
            // Here the bag sits directly in the activity's fragment container, not in a tab; the
            // newly signed-up member's bag is empty.
            bag = (BasketFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            return bag != null && bag.llEmptyCart.getVisibility() == View.VISIBLE;
        });
        // The stand-alone bag has a navigation icon, and its go-shopping link finishes the
        // activity instead of switching tabs.
        assertNotNull(((androidx.appcompat.widget.Toolbar) bag.getView().findViewById(R.id.toolbar)).getNavigationIcon());
        Shopper.tap(bag.getView().findViewById(R.id.tvGoToShopping));
        assertTrue(screen.isFinishing());
    }
}
