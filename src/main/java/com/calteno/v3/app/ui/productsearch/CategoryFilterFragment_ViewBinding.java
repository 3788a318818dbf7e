/*
 * Butter Knife binding that adds searchBarContainer on top of the base fragment's bindings. The
 * constructor binds the inherited views first, then looks up the container as a required view,
 * which throws if it is missing. unbind clears its own field and target before letting the base
 * clear the rest.
 */
package com.calteno.v3.app.ui.productsearch;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.v3.app.base.BaseToolBarWithRecycleViewFragment_ViewBinding;

public class CategoryFilterFragment_ViewBinding extends BaseToolBarWithRecycleViewFragment_ViewBinding {
    private CategoryFilterFragment target;

    public CategoryFilterFragment_ViewBinding(CategoryFilterFragment target, View view) {
        super(target, view);
        this.target = target;

        target.searchBarContainer = Utils.findRequiredViewAsType(view, R.id.searchbar_container, "field 'searchBarContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CategoryFilterFragment target = this.target;
        // A second unbind throws here before the base bindings are touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchBarContainer = null;

        super.unbind();
    }
}
