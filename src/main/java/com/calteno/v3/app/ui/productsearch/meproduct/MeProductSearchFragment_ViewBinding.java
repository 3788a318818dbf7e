/*
 * Connects MeProductSearchFragment to its inflated view after the parent binding has run. It looks
 * up the required search field and back button and, only if the layout has one, the filter icon,
 * and routes their clicks to the fragment through debouncing listeners. unbind reverses this
 * exactly once, then lets the parent unbind.
 */
package com.calteno.v3.app.ui.productsearch.meproduct;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWEditText;
import com.calteno.v3.app.ui.productsearch.SearchResultFragment_ViewBinding;

public class MeProductSearchFragment_ViewBinding extends SearchResultFragment_ViewBinding {
    private MeProductSearchFragment target;

    /**
     * Stays null when the layout has no filterImageView.
     */
    private View view7f0901b5;

    private View view7f09025d;

    public MeProductSearchFragment_ViewBinding(final MeProductSearchFragment target, View source) {
        // Parent binding runs first, so inherited fields such as filterImageView are set before
        // this class adds to them.
        super(target, source);

        this.target = target;

        View view;
        // Required lookups throw if the view is missing from the layout.
        target.mSearchField = Utils.findRequiredViewAsType(source, R.id.search_field, "field 'mSearchField'", FWEditText.class);
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onTitleIvBackClick'");
        view7f09025d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTitleIvBackClick();
            }
        });

        // Plain findViewById makes the filter icon optional, matching @Optional on
        // showFilterListDialog.
        View filterImageView = source.findViewById(R.id.filterImageView);
        if (filterImageView != null) {
            view7f0901b5 = filterImageView;
            filterImageView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.showFilterListDialog();
                }
            });
        }
    }

    @Override
    public void unbind() {
        MeProductSearchFragment target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mSearchField = null;
        view7f09025d.setOnClickListener(null);
        view7f09025d = null;

        // Checked because the filter icon may never have been found.
        if (view7f0901b5 != null) {
            view7f0901b5.setOnClickListener(null);
            view7f0901b5 = null;
        }

        // Parent unbinds last, reversing the order of the constructor.
        super.unbind();
    }
}
