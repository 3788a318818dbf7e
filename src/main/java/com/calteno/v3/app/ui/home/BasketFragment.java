/*
 * Shows the shopping bag as merchant headers, each followed by its item rows, and applies every
 * cart the checkout service returns through processCart, which rebuilds rows, totals, the empty
 * state and the cart badge. The list adapter reports quantity changes, removals and selection
 * changes through the listener methods. Quantity and removal requests first record a pending
 * position, so processCart knows whether to patch one row or rebuild the adapter. A toolbar button
 * toggles the adapter's edit mode, which swaps the bottom area between one remove button and two
 * checkout buttons. Guests are sent to sign up or log in, and full checkout stops at the first
 * merchant header with no pickup choice.
 */
package com.calteno.v3.app.ui.home;

import android.app.Activity;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.utils.AppManager;
import com.calteno.model.app.Cart;
import com.calteno.model.app.CartItem;
import com.calteno.model.app.CartMerchant;
import com.calteno.model.app.CartProduct;
import com.calteno.model.app.CartProductVariant;
import com.calteno.model.app.MerchantPickupLocation;
import com.calteno.network.app.CheckoutAPIService;
import com.calteno.v2.app.activity.HomeActivity;
import com.calteno.v2.app.activity.SignupOrLoginActivity;
import com.calteno.v2.app.adapter.BasketRecycleViewAdapter;
import com.calteno.v2.app.bus.UpdateShoppingCartBadger;
import com.calteno.v2.app.fragments.CaltenoMsgBoxDialog;
import com.calteno.v2.app.utils.CurrencyUtils;
import com.calteno.v3.app.base.BaseToolBarWithRecycleViewFragment;
import com.calteno.v3.app.ui.checkout.BasketActivity;
import com.calteno.v3.app.ui.checkout.CheckoutActivity;
import com.calteno.v3.app.ui.home.adapter.BasketPickupAddressRow;
import com.calteno.v3.app.ui.home.adapter.BasketRow;
import com.calteno.v3.app.ui.home.adapter.StorePickupLocationAdapter;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the adapter's CheckoutListener; because processCart usually creates a new adapter,
 * this fragment is set as its listener each time.
 */
public class BasketFragment extends BaseToolBarWithRecycleViewFragment implements BasketRecycleViewAdapter.CheckoutListener {

    private BasketRecycleViewAdapter basketRecycleViewAdapter;

    /**
     * Pending-change markers, where -1 means none. updatedPosition and updatedQty are set before a
     * quantity request and removedPosition before a delete; processCart reads them to choose
     * between patching one row and rebuilding the adapter, and the failure callbacks reset them.
     */
    private int updatedPosition = -1, updatedQty = 0, removedPosition = -1;
    /**
     * Set only through newInstance; while false, updateUI removes the toolbar navigation icon.
     */
    private boolean haveBack = false;
    /**
     * Last cart received from the service, stored even when the screen is no longer active;
     * updateSelections reuses its currency when it reformats the subtotal.
     */
    private Cart cart = new Cart();
    /**
     * Flat list rebuilt by refreshRows: one header per merchant, followed by that merchant's item
     * rows.
     */
    private ArrayList<BasketRow> rows = new ArrayList<>();

    /**
     * Last pickup choice sent by didUpdatePickupLocation, read back in its success callback.
     */
    private int merchantId, pickupLocationId;

    @BindView(R.id.tvSubTotal)
    FWTextView tvSubTotal;

    @BindView(R.id.progressbar)
    CircleProgressBar progressbar;

    @BindView(R.id.totalTextView)
    FWTextView totalTextView;

    @BindView(R.id.shippingFeeTextView)
    FWTextView shippingFeeTextView;

    @BindView(R.id.subtotalTextView)
    FWTextView subtotalTextView;

    @BindView(R.id.tvTotal)
    FWTextView tvTotal;

    @BindView(R.id.totalsContainer)
    LinearLayout totalsContainer;

    @BindView(R.id.llEmptyCart)
    LinearLayout llEmptyCart;

    @BindView(R.id.tvEmpty)
    FWTextView tvEmpty;

    @BindView(R.id.mp_cart_item_go_to_shopping)
    FWTextView tvGoToShopping;

    @BindView(R.id.tvItTimeToShopping)
    FWTextView tvItTimeToShopping;

    @BindView(R.id.checkoutButton)
    FWTextView checkoutButton;

    @BindView(R.id.leftBottomTextView)
    FWTextView leftBottomTextView;

    @BindView(R.id.rightBottomTextView)
    FWTextView rightBottomTextView;

    @BindView(R.id.doubleBottomButtonsView)
    LinearLayout doubleBottomButtonsView;

    /*top right*/
    FWTextView mRightContainerTxt;

    public BasketFragment() {
        // Required empty public constructor
    }

    /**
     * Records the back-button choice; a fragment made with the no-argument constructor keeps
     * haveBack false.
     */
    public static BasketFragment newInstance(boolean haveBackBtn) {
        BasketFragment fragment = new BasketFragment();
        fragment.haveBack = haveBackBtn;
        return fragment;
    }


    @Override
    protected void bindEvents() {
        super.bindEvents();

        //edit / done button
        {
            // Builds the Edit/Done label in code; updateUI later adds this view to the toolbar's
            // right container.
            mRightContainerTxt = new FWTextView(getActivity());
            mRightContainerTxt.setText(getString(R.string.BUTTON__EDIT).toUpperCase());
            mRightContainerTxt.setCustomText("Roboto-Medium.ttf");
            mRightContainerTxt.setGravity(Gravity.CENTER);
            mRightContainerTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.default_16));
            int rightMargin = getResources().getDimensionPixelOffset(R.dimen.default_16);
            mRightContainerTxt.setPadding(0, 0, rightMargin ,0);
            {
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mRightContainerTxt.setLayoutParams(lp);
            }

            // The tap does nothing until the first cart has created an adapter. In edit mode only
            // the single bottom button is shown, and updateText labels it as a removal; in normal
            // mode the pair of checkout buttons is shown instead.
            toolbarCustomMenuContainerRight.setOnClickListener(v -> {
                if(basketRecycleViewAdapter != null) {
                    basketRecycleViewAdapter.toggle();

                    updateText();

                    mRightContainerTxt.setText(getString(isEditMode() ? R.string.BUTTON__DONE : R.string.BUTTON__EDIT).toUpperCase());
                    checkoutButton.setVisibility(isEditMode() ? View.VISIBLE : View.GONE);
                    doubleBottomButtonsView.setVisibility(isEditMode() ? View.GONE : View.VISIBLE);
                }
            });
        }

        //bind events
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutmanager = new LinearLayoutManager(getActivity());
        mLayoutmanager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutmanager);
        // The divider needs a context, so it is added only while the fragment is attached.
        if (getActivity() != null) {
            DividerItemDecoration verticalDecoration = new DividerItemDecoration(getActivity(), mLayoutmanager.getOrientation());
            mRecyclerView.addItemDecoration(verticalDecoration);
        }

        // Newlines in the resource become HTML breaks because Html.fromHtml collapses plain line
        // breaks.
        tvItTimeToShopping.setText(Html.fromHtml(getString(R.string.CHECKOUT__EMPTY_CART_DESCRIPTION).replace("\n", "<br>")));
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_basket;
    }

    @Override
    protected void updateUI() {
        super.updateUI();
        if (!haveBack) {
            toolbar.setNavigationIcon(null);
        }
        // Pull-to-refresh is off; reloads come from refresh or from the responses to cart changes.
        mSwipeRefreshLayout.setEnabled(false);

        setActionBarTitle(getString(R.string.TITLE__MY_SHOPPING_BAG));

        //edit / done button
        {
            toolbarCustomMenuContainerRight.setVisibility(View.VISIBLE);
            addCustomMenuRight(mRightContainerTxt);
        }
        updateText();

        //api
        getData();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void refresh() {
        getData();
    }

    private void getData() {
        showLoading();

        // The whole bag, with no address and without points (points are chosen at checkout).
        CheckoutAPIService.Companion.getInstance().getCart("", 0, false, false, cart -> {
            processCart(cart);
            hideLoading();
            return null;
        }, error -> {
            hideLoading();
            return null;
        });
    }

    /**
     * Guards UI work in network callbacks, which can arrive after the fragment has left its
     * activity or while the activity is finishing.
     */
    private boolean isActive() {
        return getActivity() != null && !getActivity().isFinishing();
    }

    /**
     * Three outcomes. An empty cart shows the empty-state view and hides the list, totals and Edit
     * button. A pending quantity update only patches that row through updateNewQty. Any other cart
     * rebuilds the rows and sets a new adapter, and for a non-empty cart the server's total,
     * delivery fee and subtotal are shown.
     */
    private void processCart(Cart cart) {
        this.cart = cart;
        // The cart is stored before this check, so an inactive screen still keeps the latest data,
        // but it returns before the badge count is updated.
        if (!isActive()) return;

        if (cart.getCartMerchants().length == 0) {
            // Clears a pending removal so that the next non-empty cart is not handled as the
            // result of a delete.
            removedPosition = -1;
            mRecyclerView.setVisibility(View.GONE);
            totalsContainer.setVisibility(View.GONE);
            llEmptyCart.setVisibility(View.VISIBLE);
            toolbarCustomMenuContainerRight.setVisibility(View.GONE);
        } else {
            //update views
            {
                totalsContainer.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.VISIBLE);

                // The existing adapter and rows are kept here. Example: updateItem(id, 3, 5)
                // leaves updatedPosition 5 and updatedQty 3, so row 5 shows 3 and the marker
                // returns to -1.
                if (updatedPosition > -1) {
                    basketRecycleViewAdapter.updateNewQty(updatedPosition, updatedQty);
                    updatedPosition = -1;

                } else if (removedPosition > -1) {
                    BasketRow basketRow = basketRecycleViewAdapter.getItem(removedPosition);

                    refreshRows();

                    basketRecycleViewAdapter = new BasketRecycleViewAdapter(getActivity(), rows);
                    basketRecycleViewAdapter.setCheckoutListener(this);
                    if (removedPosition > -1) {
                        removedPosition = -1;
                        basketRecycleViewAdapter.setMode(true);
                    } else {
                        basketRecycleViewAdapter.setMode(false);
                    }

                    mRecyclerView.setAdapter(basketRecycleViewAdapter);
                } else {

                    // Plain reload: removedPosition is already -1 here, so the new adapter starts
                    // in normal mode.
                    refreshRows();

                    basketRecycleViewAdapter = new BasketRecycleViewAdapter(getActivity(), rows);
                    basketRecycleViewAdapter.setCheckoutListener(this);
                    if (removedPosition > -1) {
                        removedPosition = -1;
                        basketRecycleViewAdapter.setMode(true);
                    } else {
                        basketRecycleViewAdapter.setMode(false);
                    }

                    mRecyclerView.setAdapter(basketRecycleViewAdapter);
                }


                //financial

                String currency = cart.getTotals().getCurrency();

                // These server totals replace any subtotal that updateSelections computed locally
                // from the selected rows.
                totalTextView.setText(CurrencyUtils.getFormattedPriceWithCurrency(currency, cart.getTotals().getTotal()));

                shippingFeeTextView.setText(CurrencyUtils.getFormattedPriceWithCurrency(currency, cart.getTotals().getDelivery()));

                subtotalTextView.setText(CurrencyUtils.getFormattedPriceWithCurrency(currency, cart.getTotals().getSubtotal()));

                totalsContainer.setVisibility(View.VISIBLE);
                llEmptyCart.setVisibility(View.GONE);
                toolbarCustomMenuContainerRight.setVisibility(View.VISIBLE);
            }
        }

        hideLoading();

        // The count is stored in the shared user data and posted on the default EventBus for any
        // subscriber that shows a cart badge.
        int total_cart_items = cart.getTotalCartItems();
        AppManager.sUserData.total_cart_items = total_cart_items;
        EventBus.getDefault().post(new UpdateShoppingCartBadger(total_cart_items));
    }

    ////////////////////////////////////////
    //CHECKOUT LISTENER
    ////////////////////////////////////////
    @Override
    public void updateSelections(int position) {
        // Called after the adapter has flipped the selected flag of the row at position. A header
        // passes its state to all items of its merchant, a selected item selects its header, and
        // an unselected item clears its header only when no other item of that merchant is still
        // selected.
        ArrayList<BasketRow> rows = basketRecycleViewAdapter.getItems();

        BasketRow row = rows.get(position);
        if (row.isHeader()) {
            int merchantId = row.getMerchantId();
            for (int i = 0; i < rows.size(); i++) {
                BasketRow obj = rows.get(i);
                if (!obj.isHeader() && obj.getCartItem() != null && obj.getCartItem().getMerchantId() == merchantId) {
                    obj.setSelected(row.isSelected());
                    basketRecycleViewAdapter.notifyItemChanged(i);
                }
            }

        } else {
            int merchantId = row.getMerchantId();
            boolean hasSelectedItem = false;
            int posMerchant = -1;
            for (int j = 0; j < rows.size(); j++) {
                BasketRow obj = rows.get(j);
                if (row.isSelected()) {
                    if (obj.isHeader()&& obj.getMerchantId() == merchantId) {
                        obj.setSelected(true);
                        basketRecycleViewAdapter.notifyItemChanged(j);
                    }
                } else {
                    if (obj.isHeader()) {
                        if (obj.getMerchantId() == merchantId) posMerchant = j;
                    } else {
                        if (obj.getMerchantId() == merchantId && obj.isSelected()) hasSelectedItem = true;
                    }
                }
            }

            // Example: a merchant has items A and B, both selected. Unselecting A finds B still
            // selected, so the header stays on; unselecting B next leaves none, so the header is
            // cleared.
            if (!row.isSelected() && posMerchant >= 0 && !hasSelectedItem) {
                rows.get(posMerchant).setSelected(false);
                basketRecycleViewAdapter.notifyItemChanged(posMerchant);
            }
        }


        //financial

        double total = 0;
        // Rows are walked in order, and each selected header sets the merchant that the following
        // selected items must match, so an item counts only while its own header is selected. An
        // item adds quantity times its discounted price when that price is above zero, otherwise
        // quantity times its regular price. Example: quantity 2 at a discounted price of 4.5 adds
        // 9.0.
        int merchantId = 0;
        for (int i = 0; i < rows.size(); i++) {
            BasketRow obj = rows.get(i);
            if (obj.isSelected()) {
                if (obj.isHeader()) {
                    merchantId = obj.getMerchantId();
                } else {
                    CartItem cartItem = obj.getCartItem();
                    if (cartItem != null && obj.getMerchantId() == merchantId) {
                        CartProduct product = cartItem.getProduct();
                        if (product != null) {
                            double price = 0;
                            if (cartItem.getProduct().getDiscountedPrice() > 0) {
                                price = cartItem.getQuantity() * product.getDiscountedPrice();
                            } else {
                                price = cartItem.getQuantity() * product.getPrice();
                            }
                            total += price;
                        }
                    }
                }
            }
        }

        // The local sum is passed as a string to the shared price formatter, together with the
        // cart's currency.
        subtotalTextView.setText(CurrencyUtils.getFormattedPriceWithCurrency(cart.getTotals().getCurrency(), String.valueOf(total)));

    }

    @Override
    public void updateItem(int id, int newQty, int pos) {
        // Only items with a variant can change quantity, and only up to that variant's inventory.
        // Example: with inventory 4, a newQty of 5 opens a message box giving the available stock
        // as 4 and sends nothing, while a newQty of 4 is sent.
        BasketRow row = basketRecycleViewAdapter.getItem(pos);
        CartItem cartItem = row.getCartItem();
        // Stops when the fragment is detached or the row has no cart item, as with a header row.
        if (getActivity() == null || cartItem == null) {
            return;
        }

        CartProductVariant variant = cartItem.getVariant();
        if (variant != null) {
            if (newQty <= variant.getInventory()) {
                // Recorded only when the request is sent, and cleared again if it fails.
                updatedPosition = pos;
                updatedQty = newQty;
                showLoading();
                CheckoutAPIService.Companion.getInstance().updateItem(id, newQty, cart -> {
                    processCart(cart);
                    hideLoading();
                    return null;
                }, error -> {
                    updatedPosition = -1;
                    hideLoading();
                    return null;
                });
            } else {
                CaltenoMsgBoxDialog.newInstance(getActivity().getSupportFragmentManager(), "", "Currently available stock is " + variant.getInventory(), "OK", "");
            }
        }
    }

    @Override
    public void removeItem(int id, int removedPosition) {
        // Recorded before the request so that processCart rebuilds the list in edit mode; cleared
        // again if the request fails.
        this.removedPosition = removedPosition;

        showLoading();
        CheckoutAPIService.Companion.getInstance().deleteItem(id, cart -> {
            processCart(cart);
            hideLoading();
            return null;
        }, error -> {
            this.removedPosition = -1;
            hideLoading();
            return null;
        });
    }

    @Override
    protected void showLoading() {
        progressbar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void hideLoading() {
        progressbar.setVisibility(View.GONE);
    }

    /**
     * Serves both the single bottom button and the right button of the pair. Outside edit mode,
     * guests go to sign up or log in. For other users, the first merchant header whose pickup
     * location id is 0 is expanded and scrolled to, and the title asks for a delivery method;
     * checkout starts only when no header has id 0.
     */
    @OnClick({R.id.checkoutButton, R.id.rightBottomTextView})
    public void checkout() {
        if (isEditMode()) {
            // Edit mode is turned off (with its label and buttons, as the toolbar toggle does)
            // right after the delete request is sent, so the adapter is already in normal mode
            // when processCart rebuilds it.
            deleteSelectedItems();
            toolbarCustomMenuContainerRight.performClick();
        } else if (AppManager.sUserData.isGuest) {
            SignupOrLoginActivity.start(getActivity());
            getActivity().overridePendingTransition(0, 0);
        } else if (basketRecycleViewAdapter != null) {
            ArrayList<BasketRow> rows = basketRecycleViewAdapter.getItems();
            for (int j = 0; j < rows.size(); j++) {
                BasketRow row = basketRecycleViewAdapter.getItem(j);
                // Id 0 is the only value that blocks checkout; -1, the ship-to-my-address choice,
                // and real location ids pass.
                if (row.isHeader() && row.getStorePickupLocationId() == 0) {
                    row.setCollapse(false);
                    basketRecycleViewAdapter.notifyItemChanged(j);

                    mRecyclerView.getLayoutManager().scrollToPosition(j);

                    setActionBarTitle(getString(R.string.TITLE__SELECT_DELIVERY_METHOD));
                    return;
                }
            }

            //all merchant selected pickup address
            CheckoutActivity.start(getActivity());
        }
    }

    @OnClick(R.id.leftBottomTextView)
    public void partialCheckout() {
        if(AppManager.sUserData.isGuest) {
            SignupOrLoginActivity.start(getActivity());
            getActivity().overridePendingTransition(0, 0);
        } else {
            preparePartialCheckout();
        }
    }

    @OnClick(R.id.tvGoToShopping)
    public void onBackToShoppingClick() {
        // Inside HomeActivity this switches to the home tab, inside BasketActivity it closes the
        // screen, and in any other activity the tap does nothing.
        Activity activity = getActivity();
        if (activity instanceof HomeActivity) {
            HomeActivity homeActivity = ((HomeActivity) activity);
            homeActivity.mFragmentTabHost.setCurrentTab(HomeActivity.TAB.V4_HOME.getTabPosition());
        } else if (activity instanceof BasketActivity) {
            activity.finish();
        }
    }

    /**
     * Collects the cart ids of selected item rows in list order, or an empty array when there is
     * no adapter or nothing is selected. In edit mode every selected item is included, whatever
     * its merchant's pickup state.
     */
    private Integer[] getSelectedCartIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        if (basketRecycleViewAdapter != null) {
            ArrayList<BasketRow> rows = basketRecycleViewAdapter.getItems();
            for (int i = 0; i < rows.size(); i++) {
                BasketRow row = basketRecycleViewAdapter.getItem(i);
                // Outside edit mode this stops at the first merchant header that has no pickup
                // choice, so only items above that header are returned.
                if (!isEditMode() && row.isHeader() && row.getStorePickupLocationId() == 0) {
                    row.setCollapse(false);
                    basketRecycleViewAdapter.notifyItemChanged(i);
                    mRecyclerView.getLayoutManager().scrollToPosition(i);

                    setActionBarTitle(getString(R.string.TITLE__SELECT_DELIVERY_METHOD));
                    break;
                } else if (!row.isHeader()) {
                    if (row.isSelected() && row.getCartItem() != null) {
                        ids.add(row.getCartItem().getId());
                    }
                }
            }
        }
        Integer[] cartIds = new Integer[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            cartIds[i] = ids.get(i);
        }
        return cartIds;
    }

    /**
     * Sends the selected ids to the service, or sends nothing when there are none. A non-empty
     * response is passed to the checkout screen; an empty one leaves the user on this screen.
     */
    private void preparePartialCheckout() {
        Integer[] cartIds = getSelectedCartIds();
        if(cartIds.length > 0) {
            CheckoutAPIService.Companion.getInstance().selectPartialCheckoutItems(cartIds, cart -> {
                hideLoading();
                if(cart.length() > 0) {
                    CheckoutActivity.start(getActivity(), cart);
                }
                return null;
            }, error -> {
                hideLoading();
                return null;
            });
        }
    }

    /**
     * Deletes all selected items in one request and applies the returned cart through processCart;
     * with nothing selected, no request is made.
     */
    private void deleteSelectedItems() {
        Integer[] cartIds = getSelectedCartIds();
        if(cartIds.length > 0) {
            showLoading();
            CheckoutAPIService.Companion.getInstance().deleteItems(cartIds, cart -> {
                hideLoading();
                processCart(cart);
                return null;
            }, error -> {
                hideLoading();
                return null;
            });
        }
    }

    /**
     * False until the first cart has created an adapter.
     */
    private boolean isEditMode() {
        if (basketRecycleViewAdapter == null) return false;

        return basketRecycleViewAdapter.isEditMode();
    }

    /**
     * Reapplies every label for the current language and mode; the single bottom button reads as a
     * removal in edit mode and as proceed to purchase otherwise. Runs on mode toggles, pickup
     * changes and language changes.
     */
    private void updateText() {
        mRightContainerTxt.setText(getString(isEditMode() ? R.string.BUTTON__DONE : R.string.BUTTON__EDIT).toUpperCase());

        setActionBarTitle(getString(R.string.TITLE__MY_SHOPPING_BAG));

        tvEmpty.setText(R.string.CHECKOUT__YOUR_SHOPPING_BAG_IS_EMPTY);

        tvGoToShopping.setText(R.string.BUTTON__LETS_GO_SHOPPING);

        tvSubTotal.setText(R.string.CHECKOUT__SUBTOTAL);

        tvItTimeToShopping.setText(Html.fromHtml(getString(R.string.CHECKOUT__EMPTY_CART_DESCRIPTION).replace("\n", "<br>")));

        leftBottomTextView.setText("CHECK OUT SELECTED ITEMS");

        rightBottomTextView.setText("CHECKOUT ALL ITEMS");

        if(isEditMode()) {
            checkoutButton.setText("REMOVE SELECTED ITEMS");
        } else {
            checkoutButton.setText(R.string.BUTTON__PROCEED_TO_PURCHASE);
        }
    }

    @Override
    protected void updateLangUI() {
        super.updateLangUI();

        // An open message box is found by its tag and dismissed before the labels are reapplied.
        if (getActivity() != null && getActivity().getSupportFragmentManager() != null && getActivity().getSupportFragmentManager().findFragmentByTag("CaltenoMsgBoxDialog") != null) {
            ((CaltenoMsgBoxDialog) getActivity().getSupportFragmentManager().findFragmentByTag("CaltenoMsgBoxDialog")).dismiss();
        }

        updateText();

        if (basketRecycleViewAdapter != null) {
            // Redraws the existing rows so their text follows the new language.
            basketRecycleViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * For each merchant this adds a header, then one row per item. A header gets a pickup-choice
     * adapter only when its merchant has at least one pickup location. That adapter lists a
     * ship-to-my-address row with id -1, an "or" separator row, then one row per location.
     */
    private void refreshRows() {
        rows.clear();
        for (CartMerchant merchant : cart.getCartMerchants()) {
            BasketRow header = new BasketRow();
            header.setHeader(true);
            header.setMerchantId(merchant.getMerchantId());
            header.setStoreName(merchant.getStoreName());
            header.setStoreImagePath(merchant.getStoreImage());
            header.setStorePickupLocationId(merchant.getStorePickupLocationId());

            ArrayList<BasketPickupAddressRow> pickupAddressRows = new ArrayList<>();
            if (merchant.getPickupLocations().length > 0) {
                BasketPickupAddressRow pickup = new BasketPickupAddressRow();
                pickup.setStorePickupLocationId(-1);//ship to my address
                pickup.setShipToMyAddress(true);
                pickup.setMerchantId(merchant.getMerchantId());
                pickupAddressRows.add(pickup);

                BasketPickupAddressRow or = new BasketPickupAddressRow();
                or.setOrPickupAt(true);
                pickupAddressRows.add(or);

                for (MerchantPickupLocation location : merchant.getPickupLocations()) {
                    BasketPickupAddressRow r = new BasketPickupAddressRow();
                    r.setStorePickupLocationId(location.getId());
                    r.setMerchantId(merchant.getMerchantId());

                    r.setTitle(location.getTitle());
                    r.setAddress(location.getAddress());
                    r.setPhone(location.getPhone());

                    pickupAddressRows.add(r);
                }

                StorePickupLocationAdapter pickupLocationAdapter = new StorePickupLocationAdapter(getActivity(), pickupAddressRows, merchant.getMerchantId(), merchant.getStorePickupLocationId(), this::didUpdatePickupLocation);
                header.setStorePickupLocationAdapter(pickupLocationAdapter);
            }

            rows.add(header);

            for (CartItem cartItem : merchant.getItems()) {
                CartProductVariant variant = cartItem.getVariant();
                int quantity;
                if (variant != null) {
                    // The selectable maximum is the lower of stock and the app-wide cap. With a
                    // cap of 10, inventory 3 gives 3 and inventory 25 gives 10; an item without a
                    // variant gets 0.
                    quantity = Math.min(variant.getInventory(), AppManager.getCartItemMaxQuantity());
                } else {
                    quantity = 0;
                }

                BasketRow row = new BasketRow();
                row.setMerchantId(cartItem.getMerchantId());
                row.setCartItem(cartItem);
                row.setMaxQuantity(quantity);

                rows.add(row);
            }
        }
        // Lets an existing adapter redraw before processCart sets a new one.
        if(basketRecycleViewAdapter != null) {
            basketRecycleViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Called by a merchant's pickup adapter when the user picks an option. On success, only the
     * adapter's stored choice for that merchant is updated, without reloading the cart, and the
     * labels and bottom buttons are refreshed; on failure, only the spinner is hidden.
     */
    public void didUpdatePickupLocation(BasketPickupAddressRow basketPickupAddressRow) {
        pickupLocationId = basketPickupAddressRow.getStorePickupLocationId();
        merchantId = basketPickupAddressRow.getMerchantId();

        showLoading();

        CheckoutAPIService.Companion.getInstance().updatePickupLocation(pickupLocationId, merchantId, () -> {
            hideLoading();
            basketRecycleViewAdapter.updateStore(merchantId, pickupLocationId);
            updateText();

            checkoutButton.setVisibility(isEditMode() ? View.VISIBLE : View.GONE);
            doubleBottomButtonsView.setVisibility(isEditMode() ? View.GONE : View.VISIBLE);

            return null;
        }, error -> {
            hideLoading();
            return null;
        });
    }
}
