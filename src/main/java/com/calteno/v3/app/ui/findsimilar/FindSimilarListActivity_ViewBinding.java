/*
 * Binds the progress bar field of FindSimilarListActivity after the base activity binding runs,
 * and clears it in unbind before the parent clears its own fields.
 */
package com.calteno.v3.app.ui.findsimilar;

import android.view.View;

import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.v3.app.base.BaseActivity_ViewBinding;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

public class FindSimilarListActivity_ViewBinding extends BaseActivity_ViewBinding {

    private FindSimilarListActivity target;

    public FindSimilarListActivity_ViewBinding(FindSimilarListActivity activity) {
        // When only the activity is given, its window's decor view is the root searched for views.
        this(activity, activity.getWindow().getDecorView());

    }

    public FindSimilarListActivity_ViewBinding(FindSimilarListActivity target, View source) {
        super(target, source);

        this.target = target;

        target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", CircleProgressBar.class);

    }

    public void unbind() {
        FindSimilarListActivity target = this.target;
        // Calling unbind twice throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressbar = null;

        super.unbind();
    }
}
