/*
 * Callback pair with the same signatures as AbsListView.OnScrollListener, for forwarding scroll
 * position and scroll-state changes.
 */
package com.calteno.v2.app.listener;

import android.widget.AbsListView;

public interface OnFragmentScrollListener {
    void onScroll(AbsListView view, int firstVisibleItem,
                  int visibleItemCount, int totalItemCount);

    void onScrollStateChanged(AbsListView view, int scrollState);
}
