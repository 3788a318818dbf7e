/*
 * Tracks the list size across onScroll calls to tell when a requested page has arrived and when to
 * ask for the next one; subclasses supply onLoadMore. The loading flag keeps at most one request
 * outstanding until the item count grows.
 */
package com.calteno.app.utils.common;

import android.widget.AbsListView;

/**
 * Paging for list and grid views: asks for the next page when the last rows come within the
 * threshold. Pages count on from startPage: with the default 0 the rows already shown are page 1
 * and the first page asked for is 2.
 */
public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {
    private int visibleThreshold = 5;
    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    private boolean loading = true;
    private int startingPageIndex = 0;

    public EndlessScrollListener() {
    }

    public EndlessScrollListener(int visibleThreshold, int startPage) {
        this.visibleThreshold = visibleThreshold;
        this.startingPageIndex = startPage;
        this.currentPage = startPage;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The list shrank, so it was reset: start counting pages again.
        if (totalItemCount < previousTotalItemCount) {
            currentPage = startingPageIndex;
            previousTotalItemCount = totalItemCount;
            // An emptied list waits for its first rows before paging again.
            if (totalItemCount == 0) {
                loading = true;
            }
        }
        // More rows arrived: the page asked for has loaded.
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
            currentPage++;
        }
        // With 20 rows after the first load, currentPage is 1. Once the last visible row comes
        // within 5 of the end, onLoadMore(2, 20) fires, and loading stays set until more rows
        // arrive.
        if (!loading && firstVisibleItem + visibleItemCount + visibleThreshold >= totalItemCount) {
            onLoadMore(currentPage + 1, totalItemCount);
            loading = true;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public abstract void onLoadMore(int page, int totalItemsCount);
}
