/*
 * Hosts the detail screen for one order. Each static start overload packs an order number, a chat
 * flag and optionally a chat-trigger flag, a merchant id or a merchant member id into the launch
 * Intent. init reads those extras back to pick the OrderDetailFragment factory that fills the
 * container. Two EventBus handlers run on the main thread and add a pickup fragment or a preparing
 * fragment over the detail one when the matching event arrives. The extras Bundle is the state
 * shared between launch, init and the pickup handler.
 */
package com.calteno.v2.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;
import com.calteno.v2.app.utils.FragmentUtils;
import com.calteno.v3.app.bus.ShowMPMyOrderPickupFragmentEvent;
import com.calteno.v3.app.bus.ShowMPMyOrderPreparingFragmentEvent;
import com.calteno.v3.app.ui.ordered.OrderDetailFragment;
import com.calteno.v3.app.ui.ordered.OrderDetailPreparingFragment;
import com.calteno.v3.app.ui.ordered.OrderPickupFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MPMyOrderDetailActivity extends BaseActivity {

    /**
     * Intent extra keys. init and the pickup handler read values back under these exact strings,
     * so every start overload must write the same ones.
     */
    public static final String SHOW_CHAT = "SHOW_CHAT";
    public static final String TRIGGER_CHAT_ACTION = "TRIGGER_CHAT_ACTION";
    public static final String ORDER_NO = "ORDER_NO";
    public static final String MERCHANT_MEMBER_ID = "MERCHANT_MEMBER_ID";

    @BindView(R.id.msg)
    protected FWTextView mMsg;
    @BindView(R.id.progressbar)
    protected ProgressBar mProgressBar;
    public static final String MERCHANT_ID = "MERCHANT_ID";

    /**
     * Each overload returns without launching when the caller is null or already finishing. This
     * overload omits TRIGGER_CHAT_ACTION, so init reads that flag with its default of false.
     */
    public static void start(Activity activity, boolean showChat, String orderNo) {
        if (activity == null || activity.isFinishing()) return;
        Intent intent = new Intent(activity, MPMyOrderDetailActivity.class);
        intent.putExtra(SHOW_CHAT, showChat);
        intent.putExtra(ORDER_NO, orderNo);
        activity.startActivity(intent);
    }

    public static void start(Activity activity, boolean showChat, boolean triggerChatAction, String orderNo) {
        if (activity == null || activity.isFinishing()) return;
        Intent intent = new Intent(activity, MPMyOrderDetailActivity.class);
        intent.putExtra(SHOW_CHAT, showChat);
        intent.putExtra(TRIGGER_CHAT_ACTION, triggerChatAction);
        intent.putExtra(ORDER_NO, orderNo);
        activity.startActivity(intent);
    }

    /**
     * Stores MERCHANT_MEMBER_ID even when receiverId is null, because putExtra with a null String
     * still creates the key. Such a launch therefore still takes the merchant-member branch in
     * init.
     */
    public static void start(Activity activity, boolean showChat, boolean triggerChatAction, String orderNo, String receiverId) {
        if (activity == null || activity.isFinishing()) return;
        Intent intent = new Intent(activity, MPMyOrderDetailActivity.class);
        intent.putExtra(SHOW_CHAT, showChat);
        intent.putExtra(TRIGGER_CHAT_ACTION, triggerChatAction);
        intent.putExtra(ORDER_NO, orderNo);
        intent.putExtra(MERCHANT_MEMBER_ID, receiverId);
        activity.startActivity(intent);
    }

    /**
     * The String second argument separates this overload from the one taking two booleans. It
     * writes MERCHANT_ID, which init checks before any other key.
     */
    public static void start(Activity activity, boolean showChat, String merchantId, String orderNo) {
        if (activity == null || activity.isFinishing()) return;
        Intent intent = new Intent(activity, MPMyOrderDetailActivity.class);
        intent.putExtra(SHOW_CHAT, showChat);
        intent.putExtra(MERCHANT_ID, merchantId);
        intent.putExtra(ORDER_NO, orderNo);
        activity.startActivity(intent);
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_fragment_container_with_toolbar;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected boolean withToolBar() {
        return true;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void init() {
        mProgressBar.setVisibility(View.GONE);
        setActionBarTitle(getString(R.string.TITLE__ORDER_DETAILS));
        // Every start overload puts at least SHOW_CHAT and ORDER_NO, so the Bundle exists for
        // launches made through them.
        Bundle bundle = getIntent().getExtras();
        // Branch order matters: MERCHANT_ID wins over MERCHANT_MEMBER_ID, and the last branch
        // covers launches with neither key. For example, start(a, true, true, "A1", "m9") sets no
        // MERCHANT_ID, so the second branch builds the fragment with (true, true, "A1", "m9").
        if (bundle.containsKey(MERCHANT_ID)) {
            FragmentUtils.replaceFragment(getSupportFragmentManager(), OrderDetailFragment.newInstance(bundle.getBoolean(SHOW_CHAT), bundle.getString(ORDER_NO), bundle.getString(MERCHANT_ID)), R.id.fragment_container, false, 0);
        } else if (bundle.containsKey(MERCHANT_MEMBER_ID)) {
            FragmentUtils.replaceFragment(getSupportFragmentManager(), OrderDetailFragment.newInstance(bundle.getBoolean(SHOW_CHAT), bundle.getBoolean(TRIGGER_CHAT_ACTION, false), bundle.getString(ORDER_NO), bundle.getString(MERCHANT_MEMBER_ID)), R.id.fragment_container, false, 0);
        } else {
            FragmentUtils.replaceFragment(getSupportFragmentManager(), OrderDetailFragment.newInstance(bundle.getBoolean(SHOW_CHAT), bundle.getBoolean(TRIGGER_CHAT_ACTION, false), bundle.getString(ORDER_NO)), R.id.fragment_container, false, 0);
        }
    }

    /**
     * The pickup fragment takes the chat flag from this activity's launch extras and the order
     * number and merchant id from the event. It is added only when the fragment manager finds no
     * fragment tagged with OrderPickupFragment's class name, so repeated events do not stack
     * copies.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowMPMyOrderPickupFragmentEvent event) {
        OrderPickupFragment orderPickupFragment = OrderPickupFragment.newInstance(getIntent().getExtras().getBoolean(SHOW_CHAT), event.orderNumber, event.merchantId);
        if (getSupportFragmentManager().findFragmentByTag(orderPickupFragment.getClass().getName()) == null) {
            FragmentUtils.addFragment(getSupportFragmentManager(), orderPickupFragment, R.id.fragment_container, true, 2);
        }
    }

    /**
     * Uses the same duplicate check as the pickup handler, keyed on OrderDetailPreparingFragment's
     * class name. The image and string resource ids come straight from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowMPMyOrderPreparingFragmentEvent event) {
        OrderDetailPreparingFragment orderDetailPreparingFragment = OrderDetailPreparingFragment.newInstance(event.imgResId, event.stringResId);
        if (getSupportFragmentManager().findFragmentByTag(orderDetailPreparingFragment.getClass().getName()) == null) {
            FragmentUtils.addFragment(getSupportFragmentManager(), orderDetailPreparingFragment, R.id.fragment_container, true, 2);
        }
    }
}
