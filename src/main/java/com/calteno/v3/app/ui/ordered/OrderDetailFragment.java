/*
 * Shows one marketplace order. updateUI reads the order number and an optional merchant id from
 * the arguments, then loads the order through getData (buyer side) or getMerchantData (merchant
 * side); both results go to handleOnResponse on the main thread. handleOnResponse sorts the
 * order's merchants into pickup and delivery lists, draws one section per merchant and then the
 * payment block, and fills the seller lists that the message button reads. A non-empty merchantId
 * switches to the merchant view: the chat button reads as message-buyer, and a confirm-pickup
 * button may appear that calls doUpdatePickupStatus.
 */
package com.calteno.v3.app.ui.ordered;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calteno.app.R;
import com.calteno.v2.app.fragments.CaltenoMsgBoxDialog;
import com.calteno.v2.app.utils.CurrencyUtils;
import com.calteno.v3.app.model.v3.MarketPlaceOrderDetail;
import com.calteno.v3.app.model.v3.MarketPlaceOrderDetailMerchant;
import com.calteno.v3.app.response.BaseResponse;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class OrderDetailFragment extends OrderDetailBaseFragment {

    public static String TAG = "OrderDetailFragment";

    /**
     * Stores merchantId under MERCHANT_MEMBER_ID, not MERCHANT_ID, so updateUI still loads the
     * buyer view; handleOnResponse uses the id to choose which seller's chat to open when
     * showButton is true.
     */
    public static OrderDetailFragment newInstance(boolean showChat, boolean showButton, String orderNo, String merchantId) {
        OrderDetailFragment frg = new OrderDetailFragment();
        Bundle args = new Bundle();
        args.putString("ORDER_NO", orderNo);
        args.putBoolean("SHOW_CHAT", showChat);
        args.putBoolean("TRIGGER_CHAT_ACTION", showButton);
        args.putString("MERCHANT_MEMBER_ID", merchantId);
        frg.setArguments(args);
        return frg;
    }

    /**
     * Buyer view with no preselected seller; without MERCHANT_MEMBER_ID the automatic chat in
     * handleOnResponse does not open, whatever showButton is.
     */
    public static OrderDetailFragment newInstance(boolean showChat, boolean showButton, String orderNo) {
        OrderDetailFragment frg = new OrderDetailFragment();
        Bundle args = new Bundle();
        args.putString("ORDER_NO", orderNo);
        args.putBoolean("SHOW_CHAT", showChat);
        args.putBoolean("TRIGGER_CHAT_ACTION", showButton);
        frg.setArguments(args);
        return frg;
    }

    /**
     * Merchant view: MERCHANT_ID makes updateUI load through getMerchantData, and
     * TRIGGER_CHAT_ACTION is forced false so no chat opens on load.
     */
    public static OrderDetailFragment newInstance(boolean showChat, String orderNo, String merchantId) {
        OrderDetailFragment frg = new OrderDetailFragment();
        Bundle args = new Bundle();
        args.putBoolean("SHOW_CHAT", showChat);
        args.putString("ORDER_NO", orderNo);
        args.putString("MERCHANT_ID", merchantId);
        args.putBoolean("TRIGGER_CHAT_ACTION", false);
        frg.setArguments(args);
        return frg;
    }

    /**
     * Chat targets, one per merchant section, pickup merchants first and then delivery ones; each
     * index matches merchantSellerNames, so a dialog position maps to the right merchant.
     */
    public ArrayList<IMMerchant> merchantSellers = new ArrayList<>();

    public ArrayList<String> merchantSellerNames = new ArrayList<>();

    @OnClick(R.id.tvMessageSeller)
    public void onSellerClick() {
        if (mMarketPlaceOrderDetail != null) {
            if (merchantSellers.size() > 1) {
                new MaterialDialog.Builder(getContext())
                        .items(merchantSellerNames)
                        .dividerColorRes(R.color.color_8B8B8B)
                        .contentColorRes(R.color.black)
                        .buttonRippleColorRes(R.color.color_8B8B8B)
                        .itemsColorRes(R.color.black)
                        .itemsCallback((dialog, itemView, position, text) -> messageUser(merchantSellers.get(position)))
                        .show();
            } else {
                // With one seller, the chat opens directly without a dialog.
                messageUser(merchantSellers.get(0));
            }
        }

    }

    @OnClick(R.id.tvRightButton)
    public void onRightClick() {
        // Acts only once data has loaded and the order has at least one pickup merchant; it sends
        // the fragment's own orderNo and merchantId.
        if (mMarketPlaceOrderDetail != null && alPickupMerchant.size() > 0) {
            doUpdatePickupStatus(orderNo, merchantId);
        }

    }

    /**
     * One tracking URL per delivery merchant, null when there is none, kept index-aligned with
     * alMerchantShipmentName.
     */
    public ArrayList<String> alMerchantShipmentTrackURL = new ArrayList<>();

    public ArrayList<String> alMerchantShipmentName = new ArrayList<>();

    /**
     * Filled by handleOnResponse: merchants whose delivery_type is "pickup" go here, and all
     * others go into alDeliveryMerchant.
     */
    public ArrayList<MarketPlaceOrderDetailMerchant> alPickupMerchant = new ArrayList<>();

    public ArrayList<MarketPlaceOrderDetailMerchant> alDeliveryMerchant = new ArrayList<>();

    @Override
    protected void updateUI() {
        super.updateUI();
        // Stays hidden until a response shows, in the merchant view, a pickup merchant that has
        // not been picked up yet.
        tvRightButton.setVisibility(View.GONE);
        if (getArguments() != null) {
            // Defaults to "0" when ORDER_NO is absent; merchantId keeps its current value unless
            // MERCHANT_ID is present.
            orderNo = getArguments().getString("ORDER_NO", "0");
            if (getArguments().containsKey("MERCHANT_ID"))
                merchantId = getArguments().getString("MERCHANT_ID");
        }

        if (getArguments().getBoolean("SHOW_CHAT", false)) {
            tvMessageSeller.setVisibility(View.VISIBLE);
            // A merchant id means the merchant is viewing, so the button offers to message the
            // buyer instead of the seller.
            if (!TextUtils.isEmpty(merchantId))
                tvMessageSeller.setText(getString(R.string.BUTTON__MESSAGE_BUYER).toUpperCase());
            else
                tvMessageSeller.setText(getString(R.string.BUTTON__MESSAGE_SELLER).toUpperCase());
        } else
            tvMessageSeller.setVisibility(View.GONE);

        // Both requests end in handleOnResponse; only the endpoint differs.
        if (TextUtils.isEmpty(merchantId))
            getData(orderNo);
        else
            getMerchantData(orderNo, merchantId);
    }

    @Override
    public void getMerchantData(String orderNo, String merchantId) {
        // Bound to DESTROY, so a response that arrives after the fragment is destroyed is dropped;
        // the call runs on the io scheduler and the callbacks run on the main thread.
        addDisposable(mRestService.getCustomerOrderedInfo(mprefs.getToken(), merchantId, orderNo)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleOnResponse, this::handleOnError, this::handleOnComplete, this::handleOnSubscribe));
    }

    public void doUpdatePickupStatus(String orderNo, String merchantId) {
        // Hidden again in handleOnUpdatePickupResponse.
        progressbar.setVisibility(View.VISIBLE);
        // Success goes to handleOnUpdatePickupResponse; errors, completion and subscription use
        // the shared base handlers.
        addDisposable(mRestService.updatePickupStatus(mprefs.getToken(), merchantId, orderNo)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleOnUpdatePickupResponse, this::handleOnError, this::handleOnComplete, this::handleOnSubscribe));
    }

    public void getData(String orderNo) {
        // Buyer-side request for the same detail, with the same scheduling and lifecycle binding
        // as getMerchantData.
        addDisposable(mRestService.getOrderedInfo(mprefs.getToken(), orderNo)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleOnResponse, this::handleOnError, this::handleOnComplete, this::handleOnSubscribe));
    }

    @Override
    public void handleOnResponse(BaseResponse<MarketPlaceOrderDetail> response) {
        MarketPlaceOrderDetail result = response.data;
        if (result != null) {

            tvOrderNo.setText(result.order_number);
            tvOrderOn.setText(result.order_date);
            MarketPlaceOrderDetailMerchant m;

            // without a merchant list, build a single merchant from the order-level fields
            if (result.merchants == null || result.merchants.size() == 0) {
                m = new MarketPlaceOrderDetailMerchant();
                // Merchant identity and delivery come from the first product; the status fields,
                // hash and pickup location come from the order itself.
                m.merchant_member_info = result.products.get(0).merchant_member_info;
                m.merchant_id = result.products.get(0).merchant_id;
                m.merchant_member_id = result.products.get(0).merchant_member_id;
                m.delivery_type = result.delivery_type;
                m.delivery_status = result.delivery_status;
                m.pickup_status = result.pickup_status;
                m.order_hash = result.order_hash;
                m.pickup_location = result.pickup_location;
                m.delivery = result.products.get(0).delivery;
                m.products = result.products;
                // The built merchant goes into exactly one list, chosen by the order-level
                // delivery_type.
                if ("pickup".equals(result.delivery_type)) {
                    alPickupMerchant.add(m);
                } else {
                    alDeliveryMerchant.add(m);
                }
            } else {
                for (MarketPlaceOrderDetailMerchant merchant : result.merchants) {
                    if ("pickup".equals(merchant.delivery_type))
                        alPickupMerchant.add(merchant);
                    else
                        alDeliveryMerchant.add(merchant);
                }
            }

            if (alPickupMerchant.size() > 0) {
                initTheGrayHeader(R.string.ORDER__PICK_UP_ITEMS);
                for (int i = 0; i < alPickupMerchant.size(); i++) {
                    MarketPlaceOrderDetailMerchant merchant = alPickupMerchant.get(i);
                    // Seller entries are added in on-screen section order, pickup then delivery,
                    // which keeps merchantSellers aligned with the dialog names.
                    merchantSellers.add(new IMMerchant(merchant.merchant_member_id, merchant.store_email));
                    merchantSellerNames.add(merchant.store_name);
                    MerchantInfo info = getMerchantInfo(merchant);
                    // A separator goes between merchants, never before the first.
                    if (i > 0) {
                        initGrayLine();
                    }
                    // In the merchant view, the header gets no click listener and its flag is
                    // forced to false instead of !isCompleted.
                    if (!TextUtils.isEmpty(merchantId))
                        initMerchantInfoHeader(merchant, false, info.statusWording, info.isCompleted, null);
                    else
                        initMerchantInfoHeader(merchant, !info.isCompleted, info.statusWording, info.isCompleted, info.onClickListener);
                    // For example, an address "1 Main St" and phone "555" give "1 Main St", a
                    // newline, then the CHECKOUT__TEL label, " : " and "555".
                    String details = merchant.pickup_location.address + "\n" + getText(R.string.CHECKOUT__TEL) + " : " + merchant.pickup_location.phone;
                    initTheLeftRightContent(getString(R.string.ORDER__PICK_UP_AT), details);
                    initGrayLine();
                    initMerchantProducts(merchant);
                }
            }
            if (alDeliveryMerchant.size() > 0) {
                initTheGrayHeader(R.string.ORDER__DELIVERY_ITEMS);
                for (int i = 0; i < alDeliveryMerchant.size(); i++) {
                    MarketPlaceOrderDetailMerchant merchant = alDeliveryMerchant.get(i);
                    merchantSellers.add(new IMMerchant(merchant.merchant_member_id, merchant.store_email));
                    merchantSellerNames.add(merchant.store_name);
                    alMerchantShipmentName.add(merchant.store_name);
                    // Adds null when delivery or its tracking_url is missing or empty, so each
                    // delivery merchant has exactly one slot.
                    if (merchant.delivery == null || TextUtils.isEmpty(merchant.delivery.tracking_url))
                        alMerchantShipmentTrackURL.add(null);
                    else
                        alMerchantShipmentTrackURL.add(merchant.delivery.tracking_url);

                    MerchantInfo info = getMerchantInfo(merchant);
                    if (i > 0) {
                        initGrayLine();
                    }
                    // Unlike pickup headers, delivery headers get the listener and flag in both
                    // views.
                    initMerchantInfoHeader(merchant, !info.isCompleted, info.statusWording, info.isCompleted, info.onClickListener);
                    initMerchantProducts(merchant);
                }

                // Shown once after all delivery merchants; the lines are the full name, address,
                // address2, city and country, separated by newlines.
                if (result.shipment != null) {
                    initTheGrayHeader(R.string.ORDER__DELIVERY_LOCATION);
                    StringBuilder sb = new StringBuilder();
                    sb.append(result.shipment.first_name);
                    sb.append(" ");
                    sb.append(result.shipment.last_name);
                    sb.append("\n");
                    sb.append(result.shipment.address);
                    sb.append("\n");
                    sb.append(result.shipment.address2);
                    sb.append("\n");
                    sb.append(result.shipment.city);
                    sb.append("\n");
                    sb.append(result.shipment.country);
                    initTheLeftRightContent(getString(R.string.CHECKOUT__SHIP_TO), sb.toString());
                    sb.setLength(0);
                }
            }
            initTheGrayHeader(R.string.ORDER__PAYMENT);
            initTheLeftRightPriceContent(getString(R.string.ORDER__SUBTOTAL), false, CurrencyUtils.getFormattedPriceWithCurrency(result.currency, result.subtotal), false);
            initTheLeftRightPriceContent(getString(R.string.ORDER__SHIPPING), false, CurrencyUtils.getFormattedPriceWithCurrency(result.currency, result.delivery), false);
            // The refund line appears only when refunded is set, with "- " before the formatted
            // amount.
            if (result.refunded) {
                initTheLeftRightPriceContent(getString(R.string.ORDER__REFUND), false, "- " + CurrencyUtils.getFormattedPriceWithCurrency(result.currency, result.refunded_amount), false);
            }
            // Discount and point lines are skipped when the string is empty or exactly "0"; the
            // minus sign is added to the raw amount string before formatting.
            if (!TextUtils.isEmpty(result.discount) && !"0".equals(result.discount))
                initTheLeftRightPriceContent(getString(R.string.CHECKOUT__DISCOUNT), false, CurrencyUtils.getFormattedPriceWithCurrency(result.currency, "-" + result.discount), false);
            if (!TextUtils.isEmpty(result.amount_paid_by_point) && !"0".equals(result.amount_paid_by_point))
                initTheLeftRightPriceContent(getString(R.string.CIRCLE__CALTENO_POINTS), false, CurrencyUtils.getFormattedPriceWithCurrency(result.currency, "-" + result.amount_paid_by_point), false);
            initTheLeftRightPriceContent(getString(R.string.ORDER__TOTAL), true, CurrencyUtils.getFormattedPriceWithCurrency(result.currency, result.total), true);

            // The card line is added only when card_type is present.
            if (result.payment_details.card_type != null) {
                initGrayLine();
                initTheLeftRightContent(getString(R.string.ORDER__PAYMENT), result.payment_details.card_type + " " + result.payment_details.card_display);
            }
            // Only the first pickup merchant's pickup_status is checked, case-insensitively,
            // against "picked_up".
            if (!TextUtils.isEmpty(merchantId)) {
                if (alPickupMerchant.size() == 0) {
                    tvRightButton.setVisibility(View.GONE);
                } else if (!"picked_up".equalsIgnoreCase(alPickupMerchant.get(0).pickup_status)) {
                    tvRightButton.setVisibility(View.VISIBLE);
                    tvRightButton.setText(getString(R.string.ORDER__CONFIRM_PICK_UP).toUpperCase());
                } else {
                    tvRightButton.setVisibility(View.GONE);
                }
            } else {
                tvRightButton.setVisibility(View.GONE);
            }

            // Set only after the view is built, so both click handlers do nothing before this
            // point.
            mMarketPlaceOrderDetail = result;
            // A chat opens only when TRIGGER_CHAT_ACTION is true and a MERCHANT_MEMBER_ID is
            // given.
            if (getArguments().getBoolean("TRIGGER_CHAT_ACTION", false) && !TextUtils.isEmpty(getArguments().getString("MERCHANT_MEMBER_ID"))) {
                // With one seller, the chat opens at once without comparing ids.
                if (merchantSellers.size() == 1) {
                    messageUser(merchantSellers.get(0));
                } else {
                    // Otherwise, a chat opens after 500 ms for each seller whose memberId string
                    // equals MERCHANT_MEMBER_ID.
                    for (IMMerchant merchant : merchantSellers) {
                        if (merchant.memberId.toString().equals(getArguments().getString("MERCHANT_MEMBER_ID"))) {
                            new Handler().postDelayed(() -> messageUser(merchant), 500);
                        }
                    }
                }
            }
        } else {
            CaltenoMsgBoxDialog.show(getChildFragmentManager(), "", getActivity().getString(R.string.ALERT__UNABLE_OPEN_ORDER_DETAIL));
        }

        // Hidden on both the data and no-data paths.
        progressbar.setVisibility(View.GONE);
    }

    public void handleOnUpdatePickupResponse(BaseResponse<String> response) {

        // Only the exact string "success" hides the confirm button and marks the status as
        // completed; any other value just hides the progress bar.
        if ("success".equals(response.data)) {
            tvRightButton.setVisibility(View.GONE);
            statusTextView.setText(getString(R.string.ORDER__COMPLETED).toUpperCase());
            statusTextView.setBackgroundResource(R.drawable.bg_transparent_round_black_with_coner_);

        }
        progressbar.setVisibility(View.GONE);
    }

}
