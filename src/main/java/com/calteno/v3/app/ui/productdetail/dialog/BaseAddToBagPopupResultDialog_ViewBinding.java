/*
 * Butter Knife binding for the popup base. The constructor looks up each view by id in the
 * inflated root and writes it into the dialog's fields, and unbind nulls them again. Every lookup
 * except tvMessage is required and throws if the view is missing or has the wrong type. tvMessage
 * is optional, so it stays null when the layout lacks that id.
 */
package com.calteno.v3.app.ui.productdetail.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.ui.RowLayout;

public class BaseAddToBagPopupResultDialog_ViewBinding implements Unbinder {

    /**
     * Non-null while bound; unbind sets it to null to mark the bindings as cleared.
     */
    private BaseAddToBagPopupResultDialog target;

    public BaseAddToBagPopupResultDialog_ViewBinding(BaseAddToBagPopupResultDialog target, View view) {
        this.target = target;

        target.ivTopIcon = Utils.findRequiredViewAsType(view, R.id.ivTopIcon, "field 'ivTopIcon'", ImageView.class);

        target.llCenterContent = Utils.findRequiredViewAsType(view, R.id.llCenterContent, "field 'llCenterContent'", LinearLayout.class);

        target.llBottoms = Utils.findRequiredViewAsType(view, R.id.llBottoms, "field 'llBottoms'", LinearLayout.class);

        // The optional lookup returns null instead of throwing when the id is absent.
        target.tvMessage = Utils.findOptionalViewAsType(view, R.id.tvMessage, "field 'tvMessage'", FWTextView.class);

        target.tvLeft = Utils.findRequiredViewAsType(view, R.id.tvLeft, "field 'tvLeft'", FWTextView.class);
        target.tvRight = Utils.findRequiredViewAsType(view, R.id.tvRight, "field 'tvRight'", FWTextView.class);
        target.rowLayout = Utils.findRequiredViewAsType(view, R.id.rowLayout, "field 'rowLayout'", RowLayout.class);
    }

    @Override
    public void unbind() {
        BaseAddToBagPopupResultDialog target = this.target;
        // A second unbind fails here instead of silently nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing each view reference stops the dialog from holding on to its views after they
        // are torn down.
        target.ivTopIcon = null;


        target.llCenterContent = null;


        target.llBottoms = null;

        target.tvMessage = null;

        target.tvLeft = null;
        target.tvRight = null;
        target.rowLayout = null;
    }
}
