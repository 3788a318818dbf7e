/*
 * Screen listing a merchant's customer orders page by page, filtered by an order number typed into
 * a numeric search box or by a scanned order hash arriving as an event. Each search action,
 * keystroke or refresh calls getData(1), which cancels unfinished list requests, empties the
 * adapter and asks the REST service for ten orders. Responses fill the adapter and store
 * pagination so the scroll listener can fetch the server's next page. A scan instead fetches page
 * one and opens the first matching order's detail screen or shows a not-found dialog, and tapping
 * a row opens that order's detail.
 */
package com.calteno.v3.app.ui.customerorder;

import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.DividerItemDecoration;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.app.models.APIModel;
import com.calteno.app.ui.FWEditText;
import com.calteno.app.utils.AppManager;
import com.calteno.app.utils.common.StringUtils;
import com.calteno.v2.app.activity.MPMyOrderDetailActivity;
import com.calteno.v2.app.fragments.CaltenoMsgBoxDialog;
import com.calteno.v2.app.utils.EndlessRecyclerViewScrollListener;
import com.calteno.v2.app.utils.GsonUtil;
import com.calteno.v3.app.base.BaseToolBarWithRecycleViewFragment;
import com.calteno.v3.app.base.adapter.BaseRecycleViewAdapter;
import com.calteno.v3.app.base.adapter.ClassViewHolderType;
import com.calteno.v3.app.bus.RequestSearchMPHashEvent;
import com.calteno.v3.app.common.PreferenceManager;
import com.calteno.v3.app.model.MPOrderFilterParam;
import com.calteno.v3.app.response.BaseResponse;
import com.calteno.v3.app.ui.customerorder.viewholder.CustomerOrderViewHolder;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class MarketPlaceCustomerOrderFragment extends BaseToolBarWithRecycleViewFragment {

    @BindView(R.id.searchview)
    FWEditText searchview;

    BaseRecycleViewAdapter<APIModel.MPMyOrderModel> mAdapter;
    /**
     * Last list response; its pagination decides whether load-more fetches anything and which
     * page.
     */
    APIModel.MPMyOrdersModel currentModel;
    /**
     * Holds only list-page requests so a new page-one query can cancel them; scan lookups are not
     * added here.
     */
    private final CompositeDisposable listRequests = new CompositeDisposable();

    public static MarketPlaceCustomerOrderFragment newInstance() {
        return new MarketPlaceCustomerOrderFragment();
    }

    @Override
    protected void updateUI() {
        super.updateUI();

        toolbar.setVisibility(View.GONE);
        // Numeric input because the typed text is sent as the order number filter.
        searchview.setInputType(InputType.TYPE_CLASS_NUMBER);
        searchview.setHint(getString(R.string.ORDER__SEARCH_ORDER).toUpperCase());
        // Pressing the keyboard's search action reloads page one and hides the keyboard.
        RxTextView.editorActionEvents(searchview)
                .filter(event -> event.actionId()== EditorInfo.IME_ACTION_SEARCH)
                .subscribe(event -> {
                   getData(1);
                   mUtils.hideSoftKeyboard(searchview);
                });

        // Shows the search icon only while the box is empty, and restarts the list from page one
        // on every text change.
        RxTextView.textChanges(searchview).subscribe(charSequence -> {
            if (StringUtils.isNullOrEmpty(searchview.getText().toString())) {
                searchview.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_searchbar_search, 0, 0, 0);
            } else {
                searchview.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            getData(1);
        });

        getData(1);
    }

    @Override
    protected void bindEvents() {
        super.bindEvents();

        // One view type: each MPMyOrderModel is inflated from item_my_order into a
        // CustomerOrderViewHolder.
        mAdapter = new BaseRecycleViewAdapter<>(getActivity(), new ArrayList<>(),
                new ClassViewHolderType(APIModel.MPMyOrderModel.class, R.layout.item_my_order, (view) -> new CustomerOrderViewHolder(view)));
        mAdapter.setOnItemClick(this::gotoOrderDetail);

        mRecyclerView.setLayoutManager(verticalLinearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), verticalLinearLayoutManager.getOrientation()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setBackgroundColor(Color.WHITE);
        mRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(verticalLinearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {

                // Skips paging during a pull-to-refresh and uses the server's next_page rather
                // than the listener's page count, so nothing loads before the first response or
                // once has_next is false.
                if (!mSwipeRefreshLayout.isRefreshing()) {
                    if (currentModel != null && currentModel.pagination != null && currentModel.pagination.has_next) {
                        getData(currentModel.pagination.next_page);
                    }
                }
            }
        });

        mRecyclerView.setAdapter(mAdapter);
    }

    @Subscribe
    public void onEvent(RequestSearchMPHashEvent event) {
        // A scanned hash starts a one-off lookup whose result is not added to the list.
        getScranningResult(event.hash);
    }

    public void gotoOrderDetail(APIModel.MPMyOrderModel modelOrder) {

        MPMyOrderDetailActivity.start(getActivity(), true, String.valueOf(AppManager.sUserData.merchant_id), modelOrder.order_number);
    }

    public void getData(int pageNumber) {
        // Page one means a new query: pending page requests are disposed so their late responses
        // cannot append to the new results, and old rows are removed at once.
        if (pageNumber == 1) {
            listRequests.clear();
            if (mAdapter != null && mAdapter.mItems != null && mAdapter.mItems.size() > 0) {
                mAdapter.clear();
            }
        }

        String order_number = searchview.getText().toString();
        String param = "";
        // An empty box sends an empty param instead of a JSON filter.
        if (!TextUtils.isEmpty(order_number)) {
            MPOrderFilterParam productParam = new MPOrderFilterParam();
            productParam.order_number = order_number;
            param = GsonUtil.toJson(productParam);
        }

        // Requests ten orders per page on an io thread and delivers results on the main thread
        // until the fragment is destroyed.
        Disposable request = mRestService.getCustomerOrderedList(PreferenceManager.getToken(), String.valueOf(AppManager.sUserData.merchant_id)
                , pageNumber, 10, param)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleOnResponse, this::handleOnError,
                        this::handleOnComplete, this::handleOnSubscribe);
        listRequests.add(request);
        // Kept in listRequests so a later search can cancel it, and also passed to addDisposable
        // like the scan request.
        addDisposable(request);
    }

    public void getScranningResult(String scanResult) {
        String param = "";
        if (!TextUtils.isEmpty(scanResult)) {
            MPOrderFilterParam productParam = new MPOrderFilterParam();
            productParam.order_hash = scanResult;
            param = GsonUtil.toJson(productParam);
        }

        addDisposable(mRestService.getCustomerOrderedList(PreferenceManager.getToken(), String.valueOf(AppManager.sUserData.merchant_id)
                , 1, 10, param)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleOnScannerResponse, this::handleOnError,
                        this::handleOnComplete, this::handleOnSubscribe));
    }

    public void handleOnResponse(BaseResponse<APIModel.MPMyOrdersModel> response) {
        currentModel = response.data;
        // Page one replaces the rows and later pages append, e.g. next_page 2 adds orders 11 to 20
        // after the first ten.
        if (response.data.pagination.current_page == 1) {
            mAdapter.clear();
        }
        mAdapter.addAll(response.data.orders);
        hideLoading();
    }

    public void handleOnScannerResponse(BaseResponse<APIModel.MPMyOrdersModel> response) {

        // Missing data, a missing order list or an empty list all count as not found.
        if (response.data == null || response.data.orders == null || response.data.orders.size() == 0) {
            //not found
            CaltenoMsgBoxDialog.show(getActivity().getSupportFragmentManager(), "", getString(R.string.WARNING__ORDER_NOT_FOUND));
        } else {
            // Only the first match is opened; any further matches are ignored.
            gotoOrderDetail(response.data.orders.get(0));
        }
        hideLoading();
    }

    @Override
    public void onRefresh() {
        mAdapter.clear();
        getData(1);
    }

    @Override
    public int getLayout() {
        return R.layout.v3_list_with_toolbar_and_searchbar;
    }
}
