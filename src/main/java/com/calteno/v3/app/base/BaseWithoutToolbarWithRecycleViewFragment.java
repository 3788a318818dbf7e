/*
 * Variant of the list fragment that hides the toolbar and separator line and shows no back button.
 */
package com.calteno.v3.app.base;

import android.view.View;

public class BaseWithoutToolbarWithRecycleViewFragment extends BaseToolBarWithRecycleViewFragment {

    @Override
    protected void updateUI() {
        super.updateUI();
        // Both views must exist in the layout, because their bindings allow null and these calls
        // need a view.
        vLine.setVisibility(View.GONE);
        toolbar.setVisibility(View.GONE);
    }

    @Override
    public boolean withBackButton() {
        return false;
    }
}
