/*
 * Callback interface whose one argumentless method, onRefresh, signals a refresh.
 */
package com.calteno.app.listener;

public interface OnRefreshListener {
    void onRefresh();
}
