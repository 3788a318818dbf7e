/*
 * Shows the member's points as a list of at most two rows: row 0 holds the points summary and row
 * 1 holds the transaction history for the selected period. getData requests the summary. On
 * success, handleOnGetMemberPointInfo stores it in AppManager, writes row 0 and chains
 * getPointTransactionHistory, which fetches history for the date range from
 * AppUtils.getDatePeriodByBefore(selectedPeriod) and writes row 1. Both requests run on the io
 * scheduler, deliver on the main thread and are bound to the fragment until DESTROY. The
 * isGetData, needRefresh and isStop flags decide whether onResume, currency events and language
 * changes reload. sdf must be set by updateUI or onRefresh before the history request formats its
 * dates.
 */
package com.calteno.v3.app.ui.me;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calteno.app.R;
import com.calteno.app.models.CurrencyChange;
import com.calteno.app.utils.AppManager;
import com.calteno.v3.app.base.adapter.BaseRecycleViewAdapter;
import com.calteno.v3.app.base.adapter.ClassViewHolderType;
import com.calteno.v3.app.common.PreferenceManager;
import com.calteno.v3.app.model.HomeMePoint;
import com.calteno.v3.app.model.HomeMePointInfo;
import com.calteno.v3.app.model.HomeMePointTransactionHistory;
import com.calteno.v3.app.model.HomeMePointTransactionHistoryItem;
import com.calteno.v3.app.response.BaseResponse;
import com.calteno.v3.app.ui.me.viewholder.PointTabTransactionHistoryViewHolder;
import com.calteno.v3.app.ui.me.viewholder.PointTabTrxHistoryItemViewHolder;
import com.calteno.v3.app.ui.me.viewholder.PointTabYourCaltenoPointsViewHolder;
import com.calteno.v3.app.ui.me.viewholder.type.HomePointViewHolderTypeHeader;
import com.calteno.v3.app.ui.me.viewholder.type.HomePointViewHolderTypeTransHistory;
import com.calteno.v3.app.utils.AppUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeMePointsFragment extends HomeViewPagerContentBaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Passed to AppUtils.getDatePeriodByBefore and copied into the history row so its view holder
     * gets it; onDateSelectClick replaces it.
     */
    int selectedPeriod = 3;
    BaseRecycleViewAdapter<HomeMePoint> mAdapter;
    SimpleDateFormat sdf;
    RecyclerView.OnScrollListener onScrollListener;
    /**
     * Backing list copied into mAdapter after every change: index 0 is the summary row, index 1
     * the history row.
     */
    ArrayList<HomeMePoint> al = new ArrayList<>();
    /**
     * Set once a summary response or error arrives; while false, every onResume fetches again.
     */
    boolean isGetData = false;
    boolean isStop = false;
    /**
     * Raised by currency or language changes and cleared only by a successful summary response, so
     * a stopped fragment reloads on its next onResume.
     */
    boolean needRefresh = false;

    @Override
    protected void bindEvents() {
        super.bindEvents();
        // A pull-to-refresh gesture calls onRefresh below.
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        isStop = false;
        // Fetches on the first resume or when a refresh was requested while stopped; otherwise the
        // rows already shown are kept.
        if (!isGetData || needRefresh) {
            getData();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // While stopped, onEvent and updateLangUI only set needRefresh and leave the reload to
        // onResume.
        isStop = true;
    }

    @Override
    public void onRefresh() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, -10);
        // sdf is rebuilt in UTC, so the history range is sent as a 14-digit UTC timestamp from
        // year down to seconds.
        sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        getData();
    }

    public HomeMePointsFragment() { }

    /**
     * position and the scroll listener are set on fields, not in an arguments Bundle.
     */
    public static HomeMePointsFragment newInstance(int position, RecyclerView.OnScrollListener onScrollListener) {
        HomeMePointsFragment detailFragment = new HomeMePointsFragment();
        detailFragment.position = position;
        detailFragment.onScrollListener = onScrollListener;
        return detailFragment;
    }

    @Override
    protected void updateUI() {
        super.updateUI();

        sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        // The adapter is built once and reused on later updateUI calls. It has a header view type
        // and a history view type, and the history holder receives onDateSelectClick as its period
        // callback.
        if (mAdapter == null) {
            mAdapter = new BaseRecycleViewAdapter<>(getActivity(), new ArrayList<HomeMePoint>(), new HomePointViewHolderTypeHeader(
                    HomeMePoint.class, R.layout.v3_view_points_your_calteno_points, itemView -> new PointTabYourCaltenoPointsViewHolder(itemView)),
                    new HomePointViewHolderTypeTransHistory(
                            HomeMePoint.class, R.layout.v3_view_points_transaction_history, itemView -> new PointTabTransactionHistoryViewHolder(itemView, this::onDateSelectClick)));
        }

        // Stale child views are dropped before the layout manager and the adapter are attached
        // again.
        mRecyclerView.removeAllViewsInLayout();
        mRecyclerView.removeAllViews();
        mRecyclerView.setLayoutManager(this.verticalLinearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
    }

    public void getData() {
        addDisposable(mRestService.getMemberShipPoint(PreferenceManager.getToken())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleOnGetMemberPointInfo, this::handleOnGetMemberPointInfoOnError, this::handleOnComplete, this::handleOnSubscribe));
    }

    /**
     * A null response is ignored and isGetData stays false, so the next onResume tries again.
     */
    public void handleOnGetMemberPointInfo(BaseResponse<HomeMePointInfo> response) {
        if (response == null) {
            return;
        }
        isGetData = true;
        needRefresh = false;
        AppManager.setHomeMePointInfo(response.data);

        HomeMePoint homeMePoint = new HomeMePoint();
        homeMePoint.homeMePointInfo = response.data;
        // The header always sits at index 0; replace it on refresh instead of stacking another one
        if (al.isEmpty()) {
            al.add(0, homeMePoint);
        }
        else {
            al.set(0, homeMePoint);
        }

        // The adapter is cleared and refilled from al, not patched by position.
        mAdapter.clear();
        mAdapter.addAll(al);
        mAdapter.notifyDataSetChanged();

        mRecyclerView.setAdapter(mAdapter);
        // History is requested only after a summary succeeds; the error path never requests it.
        getPointTransactionHistory();
    }

    /**
     * isGetData is set but needRefresh is left unchanged. al is replaced by a single empty row,
     * which drops any history row shown before.
     */
    public void handleOnGetMemberPointInfoOnError(Throwable error) {
        isGetData = true;
        hideLoading();
        HomeMePoint homeMePoint = new HomeMePoint();
        al = new ArrayList<>();
        al.add(0, homeMePoint);

        mAdapter.clear();
        mAdapter.addAll(al);
        mAdapter.notifyDataSetChanged();
    }

    public void getPointTransactionHistory() {
        // fromToDates[0] is sent as the start of the range and fromToDates[1] as the end, both
        // formatted by sdf.
        Date[] fromToDates = AppUtils.getDatePeriodByBefore(selectedPeriod);
        addDisposable(mRestService.getMemberPointHistory(PreferenceManager.getToken(), sdf.format(fromToDates[0]), sdf.format(fromToDates[1]))
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleOnGetTransactionHistory, this::handleOnError, this::handleOnComplete, this::handleOnSubscribe));
    }

    /**
     * The nested history list gets a fresh adapter built from this response's transactions.
     */
    public void handleOnGetTransactionHistory(BaseResponse<HomeMePointTransactionHistory> response) {
        hideLoading();

        HomeMePoint homeMePoint = new HomeMePoint();
        homeMePoint.homeMePointTransactionHistory = response.data;
        homeMePoint.homeMePointTransactionHistory.selectedPeriod = selectedPeriod;
        homeMePoint.homeMePointTransactionHistory.mHomeMePointTransactionHistoryItemAdapter =
                new BaseRecycleViewAdapter<>(getActivity(), response.data.transactions, new ClassViewHolderType(HomeMePointTransactionHistoryItem.class,
                        R.layout.v3_item_points_transaction_history, itemView -> new PointTabTrxHistoryItemViewHolder(itemView)));

        // With al = [summary], add(1, …) gives [summary, history]; with two rows, set replaces the
        // old history.
        if (al.size() >= 2) {
            al.set(1, homeMePoint);
        }
        else {
            al.add(1, homeMePoint);
        }

        mAdapter.clear();
        mAdapter.addAll(al);
        mAdapter.notifyDataSetChanged();

        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Only the history is fetched again for the new period; the summary row stays as it is.
     */
    public void onDateSelectClick(Integer period) {
        selectedPeriod = period;
        getPointTransactionHistory();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CurrencyChange change) {
        needRefresh = true;
        if (!isStop) {
            onRefresh();
        }
    }

    @Override
    protected void updateLangUI() {
        super.updateLangUI();
        needRefresh = true;
        if (!isStop) {
            onRefresh();
        }
    }
}
