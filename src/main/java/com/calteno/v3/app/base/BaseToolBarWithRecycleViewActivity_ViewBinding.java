/*
 * Binds the refresh layout and list of BaseToolBarWithRecycleViewActivity on top of the views
 * bound by BaseActivity_ViewBinding, and unbinds them in reverse order.
 */
package com.calteno.v3.app.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.calteno.app.R;

public class BaseToolBarWithRecycleViewActivity_ViewBinding extends BaseActivity_ViewBinding {

    private BaseToolBarWithRecycleViewActivity target;

    public BaseToolBarWithRecycleViewActivity_ViewBinding(BaseToolBarWithRecycleViewActivity target) {
        // Without an explicit root, views are looked up under the activity window's decor view, so
        // the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public BaseToolBarWithRecycleViewActivity_ViewBinding(BaseToolBarWithRecycleViewActivity target,
                                                          View source) {
        // The parent binding runs first, so its fields are set before these.
        super(target, source);
        this.target = target;

        // Both views are required. A layout without either id makes the lookup throw rather than
        // leave the field null.
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field " +
                "'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mRecyclerView'",
                RecyclerView.class);
    }

    @Override
    public void unbind() {
        BaseToolBarWithRecycleViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;

        // This class's fields are cleared before the parent's unbind, which also refuses a second
        // call.
        super.unbind();
    }
}
