/*
 * Extends the other-member profile binding for the brand screen by wiring the search field. The
 * constructor binds the parent's views first, then sends debounced clicks to onSearchFieldClick.
 * unbind removes that listener before handing off to the parent's unbind.
 */
package com.calteno.v3.app.ui.me;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calteno.app.R;

public class HomeBrandMemberFragment_ViewBinding extends HomeOtherMemberProfileFragment_ViewBinding {
    private HomeBrandMemberFragment target;

    private View view2131297340;

    public HomeBrandMemberFragment_ViewBinding(final HomeBrandMemberFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // This lookup is required, so the brand layout must contain search_field or binding fails.
        view = Utils.findRequiredView(source, R.id.search_field, "method 'onSearchFieldClick'");
        view2131297340 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearchFieldClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Nulling target first makes a second unbind throw instead of detaching the listener
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view2131297340.setOnClickListener(null);
        view2131297340 = null;

        super.unbind();
    }
}
