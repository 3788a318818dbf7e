/*
 * Adds the refresh layout, list and separator line of BaseToolBarWithRecycleViewFragment to the
 * toolbar views bound by BaseFragment_ViewBinding.
 */
package com.calteno.v3.app.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.calteno.app.R;

public class BaseToolBarWithRecycleViewFragment_ViewBinding extends BaseFragment_ViewBinding {

    private BaseToolBarWithRecycleViewFragment target;

    public BaseToolBarWithRecycleViewFragment_ViewBinding(BaseToolBarWithRecycleViewFragment target,
                                                          View view) {
        super(target, view);
        this.target = target;

        // The refresh layout and list are required, and binding throws when either is absent.
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swipeRefreshLayout, "field " +
                "'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.listview, "field 'mRecyclerView'",
                RecyclerView.class);
        // vLine uses a bare findViewById, so it is null when the layout lacks it, and no type
        // check is made.
        target.vLine = view.findViewById(R.id.vLine);
    }

    @Override
    public void unbind() {
        BaseToolBarWithRecycleViewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.vLine = null;
        // The parent unbind runs last and clears the toolbar fields, so toolbar is null afterwards
        // too.
        super.unbind();

    }
}
