/*
 * Shows a pickup order from the merchant's side. updateUI reads the order number and merchant id
 * and always loads through getMerchantData. handleOnResponse builds a single merchant section from
 * the first product and the order-level fields. A QR code of the order hash appears while the
 * pickup is new or ready, followed by the total.
 */
package com.calteno.v3.app.ui.ordered;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.calteno.app.R;
import com.calteno.v2.app.utils.CurrencyUtils;
import com.calteno.v3.app.model.v3.MarketPlaceOrderDetail;
import com.calteno.v3.app.model.v3.MarketPlaceOrderDetailMerchant;
import com.calteno.v3.app.model.v3.MarketPlaceOrderDetailProduct;
import com.calteno.v3.app.response.BaseResponse;

public class OrderPickupFragment extends OrderDetailBaseFragment {

    /**
     * Stores no TRIGGER_CHAT_ACTION; merchantId goes under MERCHANT_ID.
     */
    public static OrderPickupFragment newInstance(boolean showChat, String orderNo, String merchantId) {
        OrderPickupFragment frg = new OrderPickupFragment();
        Bundle args = new Bundle();
        args.putBoolean("SHOW_CHAT", showChat);
        args.putString("ORDER_NO", orderNo);
        args.putString("MERCHANT_ID", merchantId);
        frg.setArguments(args);
        return frg;
    }

    @Override
    protected void updateUI() {
        super.updateUI();
        tvRightButton.setVisibility(View.GONE);
        if (getArguments() != null) {
            // Defaults to "0" when ORDER_NO is absent.
            orderNo = getArguments().getString("ORDER_NO", "0");
            if (getArguments().containsKey("MERCHANT_ID"))
                merchantId = getArguments().getString("MERCHANT_ID");
        }

        if (getArguments().getBoolean("SHOW_CHAT", false)) {
            tvMessageSeller.setVisibility(View.VISIBLE);
            // The button always reads as message-buyer here.
            tvMessageSeller.setText(getString(R.string.BUTTON__MESSAGE_BUYER).toUpperCase());
        } else
            tvMessageSeller.setVisibility(View.GONE);

        getMerchantData(orderNo, merchantId);
    }

    @Override
    public void handleOnResponse(BaseResponse<MarketPlaceOrderDetail> response) {
        MarketPlaceOrderDetail result = response.data;
        tvOrderNo.setText(result.order_number);
        tvOrderOn.setText(result.order_date);
        // Unlike OrderDetailFragment, this ignores any merchants list and always builds one
        // merchant from order-level fields.
        MarketPlaceOrderDetailMerchant m = new MarketPlaceOrderDetailMerchant();
        m.merchant_member_info = result.products.get(0).merchant_member_info;
        m.delivery_type = result.delivery_type;
        m.delivery_status = result.delivery_status;
        m.pickup_status = result.pickup_status;
        m.order_hash = result.order_hash;
        m.pickup_location = result.pickup_location;
        m.products = result.products;
        initTheGrayHeader(R.string.ORDER__PICK_UP_ITEMS);
        MerchantInfo info = getMerchantInfo(m);
        // The header has no click listener and a false flag.
        initMerchantInfoHeader(m, false, info.statusWording, info.isCompleted, null);
        initMerchantProducts(m);
        initTheGrayHeader(R.string.ORDER__PICK_UP_LOCATION);
        initTheLeftRightContent(null, m.pickup_location.address + "\n" + getText(R.string.CHECKOUT__TEL) + " : " + m.pickup_location.phone);

        // Matched case-insensitively; any other pickup_status leaves out the QR section.
        if ("new".equalsIgnoreCase(m.pickup_status) || "READY_TO_PICKUP".equalsIgnoreCase(m.pickup_status)) {
            initTheGrayHeader(R.string.ORDER__CONFIRM_PICK_UP);
            initQRCode(m.order_hash);
        }
        initTheGrayHeader(R.string.ORDER__PAYMENT);
        initTheLeftRightPriceContent(getString(R.string.ORDER__TOTAL), true, CurrencyUtils.getFormattedPriceWithCurrency(result.currency, result.total), true);

        progressbar.setVisibility(View.GONE);
    }

    @OnClick(R.id.tvMessageSeller)
    public void onMessage() {
        // Does nothing while mMarketPlaceOrderDetail is null; otherwise it chats with the first
        // product's merchant member.
        if (mMarketPlaceOrderDetail != null) {
            MarketPlaceOrderDetailProduct m = mMarketPlaceOrderDetail.products.get(0);
            messageUser(new IMMerchant(m.merchant_member_id, m.store_email));
        }
    }

}
