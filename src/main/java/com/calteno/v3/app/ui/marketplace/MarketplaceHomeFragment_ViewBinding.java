/*
 * Binds the marketplace home screen's views on top of the toolbar-and-list base binding. The
 * constructor finds the search bar and a second view and sends clicks on either to
 * onClickSearchBar through a debouncing listener. It keeps both views so that unbind can detach
 * them, and unbind clears this layer before calling the parent's unbind.
 */
package com.calteno.v3.app.ui.marketplace;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.v3.app.base.BaseToolBarWithRecycleViewFragment_ViewBinding;

public class MarketplaceHomeFragment_ViewBinding extends BaseToolBarWithRecycleViewFragment_ViewBinding {
    private MarketplaceHomeFragment target;

    private View view2131297331;

    private View view2131296681;

    public MarketplaceHomeFragment_ViewBinding(final MarketplaceHomeFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView fails when the layout lacks this id, so both views must exist in the
        // fragment's layout.
        view = Utils.findRequiredView(source, R.id.searchBar, "method 'onClickSearchBar'");
        view2131297331 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSearchBar();
            }
        });
        // The second view routes to the same handler, so one search action has two tap targets.
        view = Utils.findRequiredView(source, R.id.fakeButton, "method 'onClickSearchBar'");
        view2131296681 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSearchBar();
            }
        });
    }

    @Override
    public void unbind() {
        // Because target is nulled on the first call, a second unbind throws instead of touching
        // views already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view2131297331.setOnClickListener(null);
        view2131297331 = null;
        view2131296681.setOnClickListener(null);
        view2131296681 = null;

        super.unbind();
    }
}
