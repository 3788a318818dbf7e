/*
 * Base activity with a toolbar layout that holds a swipe-to-refresh list, and it maps the base
 * class's loading hooks onto the refresh spinner. onRefresh does nothing here, and nothing in this
 * class registers the listener.
 */
package com.calteno.v3.app.base;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.calteno.app.R;

public class BaseToolBarWithRecycleViewActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(com.calteno.app.R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(com.calteno.app.R.id.listview)
    public RecyclerView mRecyclerView;

    @Override
    public int getLayout() {
        return com.calteno.app.R.layout.v3_list_with_toolbar;
    }

    @Override
    protected void updateUI() {
        super.updateUI();

    }

    @Override
    public boolean isDisplayHomeAsUp() {
        return true;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    protected void showLoading() {
        // Loading is shown only through the refresh spinner, so mSwipeRefreshLayout must be bound
        // before this runs.
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    protected void hideLoading() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

}
