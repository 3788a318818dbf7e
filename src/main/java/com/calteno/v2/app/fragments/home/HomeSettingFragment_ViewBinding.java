/*
 * Binds the two views of HomeSettingFragment: the constructor finds the swipe container and the
 * list in the inflated layout and stores them in the fragment's fields, and unbind clears those
 * fields again.
 */
package com.calteno.v2.app.fragments.home;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;

public class HomeSettingFragment_ViewBinding implements Unbinder {
    private HomeSettingFragment target;

    @UiThread
    public HomeSettingFragment_ViewBinding(HomeSettingFragment target, View source) {
        this.target = target;

        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeSettingFragment target = this.target;
        // Unbinding twice throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeRefreshLayout = null;
        target.mListView = null;
    }
}
