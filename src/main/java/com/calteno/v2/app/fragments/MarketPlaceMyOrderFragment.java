/*
 * Shows a paged list of marketplace orders fetched through MPDM.getMyOrders. init wires up four
 * things: pull-to-refresh, row taps that open the order detail screen by order number, an
 * endless-scroll listener, and the first load of page 1. getData is the single loading path. Page
 * 1 clears the adapter first and later pages append, and each response is kept in model so the
 * scroll listener can read its pagination. Both callbacks return early once the activity or the
 * bound views are gone.
 */
package com.calteno.v2.app.fragments;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.calteno.app.R;
import com.calteno.app.api.NetworkApi;
import com.calteno.app.datamanager.MPDM;
import com.calteno.app.models.APIModel;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.utils.common.EndlessScrollListener;
import com.calteno.v2.app.activity.MPMyOrderDetailActivity;
import com.calteno.v2.app.adapter.MPMyOrdersAdapter;
import com.calteno.v2.app.fragments.base.BaseHomeFragmentWithButterKnife;

public class MarketPlaceMyOrderFragment extends BaseHomeFragmentWithButterKnife {

    @BindView(R.id.list) protected ListView mListView;
    @BindView(R.id.msg) protected FWTextView mMsg;
    @BindView(R.id.progressbar) protected ProgressBar mProgressBar;

    @BindView(R.id.swipe_container) protected SwipeRefreshLayout mSwipeRefreshLayout;

    private MPMyOrdersAdapter mAdapter;
    APIModel.MPMyOrdersModel model;

    public static MarketPlaceMyOrderFragment newInstance() {
        return new MarketPlaceMyOrderFragment();
    }

    @Override
    protected void init() {
        mProgressBar.setVisibility(View.GONE);
        setActionBarTitle(getString(R.string.TITLE__MY_ORDERS));

        // Pull-to-refresh reloads from page 1, which empties the current rows before the request
        // is sent.
        mSwipeRefreshLayout.setOnRefreshListener(()-> getData(1));

        mAdapter = new MPMyOrdersAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mListView.setBackgroundColor(Color.WHITE);
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.color_9B9B9B)));
        mListView.setDividerHeight(1);

        mListView.setOnItemClickListener((parent, view, position, id)-> {
            // Passed as true, which the detail screen reads as SHOW_CHAT: it offers the message-seller
            // button.
            Boolean isLoadOnly = true;
            // The tapped row is cast to MPMyOrderModel, so the adapter must hold only that type,
            // and its numeric order_number is passed on as a string.
            MPMyOrderDetailActivity.start(getActivity(),isLoadOnly,String.valueOf(((APIModel.MPMyOrderModel) mAdapter.getItem(position)).order_number));
        });

        mListView.setOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Pagination comes from the most recent response. Before the first reply, model is
                // null and scrolling requests nothing.
                if (model != null && model.pagination != null && model.pagination.has_next) {
                    // For example, a reply with has_next true and next_page 3 makes the next
                    // scroll to the end request page 3, whose orders are appended.
                    getData(model.pagination.next_page);
                }
            }
        });
        getData(1);
    }

    private void getData(int page) {
        if(page==1){
            // Clearing happens before the request, so the list stays empty while page 1 loads.
            mAdapter.clear();
        }
        mProgressBar.setVisibility(View.VISIBLE);
        MPDM.getMyOrders(String.valueOf(page), new NetworkApi.ApiCallBack<APIModel.MPMyOrdersModel>() {
            @Override
            public void onSuccess(APIModel.MPMyOrdersModel model) {
                // The reply is stored before the lifecycle check, so pagination always reflects
                // the latest response even when the views are gone.
                MarketPlaceMyOrderFragment.this.model = model;
                // The binding's unbind sets mSwipeRefreshLayout to null, so a null value here
                // means the views can no longer be touched.
                if (getActivity() == null || mSwipeRefreshLayout==null){
                    return;
                }
                // An empty page shows the zero-items message and leaves any rows already in the
                // adapter in place.
                if (model.orders.size() == 0) {
                    mMsg.setText(R.string.zero_items);
                    mMsg.setTextColor(getResources().getColor(R.color.color3));
                    mMsg.setVisibility(View.VISIBLE);
                } else {
                    mMsg.setVisibility(View.GONE);
                    mAdapter.addAll(model.orders);
                    mAdapter.notifyDataSetChanged();
                }
                // The spinner and the refresh indicator are cleared here and in onFail, so neither
                // stays on after a reply.
                mProgressBar.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFail(String errCode, VolleyError e) {
                // Only the ORDERS_NOT_FOUND code shows a message, and any other error leaves the
                // view unchanged.
                if (getActivity() == null || mSwipeRefreshLayout==null){
                    return;
                }
                mProgressBar.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);
                if("ORDERS_NOT_FOUND".equals(errCode)) {
                    mMsg.setText(R.string.ORDER__YOU_HAVE_NO_ORDERS);
                    mMsg.setTextColor(getResources().getColor(R.color.v3_color_mainColor));
                    mMsg.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_listview;
    }
}
