/*
 * Binds the toolbar views of a BaseFragment from a root view into its fields, and clears them
 * again on unbind. The constructor looks up each view by id. unbind may be called at most once per
 * binding, and afterwards the fragment's toolbar fields are null.
 */
package com.calteno.v3.app.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;

public class BaseFragment_ViewBinding implements Unbinder {

    /**
     * Held only until unbind. A null value marks the binding as already cleared.
     */
    private BaseFragment target;

    public BaseFragment_ViewBinding(BaseFragment target, View source) {
        this.target = target;

        // Each lookup is optional, so a layout without this id leaves the field null instead of
        // failing. The quoted text only names the field in error messages.
        target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.btnFollow = Utils.findOptionalViewAsType(source, R.id.btnFollow, "field 'btnFollow'",
                FWTextView.class);
        target.toolbarCustomMenuContainerLeft = Utils.findOptionalViewAsType(source, R.id
                .toolbarCustomMenuContainerLeft, "field 'toolbarCustomMenuContainerLeft'",
                LinearLayout.class);
        target.toolbarCustomMenuContainerRight = Utils.findOptionalViewAsType(source, R.id
                .toolbarCustomMenuContainerRight, "field 'toolbarCustomMenuContainerRight'",
                LinearLayout.class);
        target.toolbarCustomMenuContainerCenter = Utils.findOptionalViewAsType(source, R.id
                .toolbarCustomMenuContainerCenter, "field 'toolbarCustomMenuContainerCenter'",
                LinearLayout.class);
        target.mToolBarLogo = Utils.findOptionalViewAsType(source, R.id.toolbar_logo, "field 'mToolBarLogo'",
                ImageView.class);
        target.mActionBarTitle = Utils.findOptionalViewAsType(source, R.id.toolbar_title, "field " +
                "'mActionBarTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        BaseFragment target = this.target;
        // A second call fails here. The reference is dropped before the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.btnFollow = null;
        target.toolbarCustomMenuContainerLeft = null;
        target.toolbarCustomMenuContainerRight = null;
        target.toolbarCustomMenuContainerCenter = null;
        target.mToolBarLogo = null;
        target.mActionBarTitle = null;
    }
}
