/*
 * Connects the six view fields of OrderDetailBaseFragment to views found by id in the source view,
 * after the base class has bound its own fields, and clears them again on unbind.
 */
package com.calteno.v3.app.ui.ordered;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;
import com.calteno.v3.app.base.BaseFragment_ViewBinding;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

public class OrderDetailBaseFragment_ViewBinding extends BaseFragment_ViewBinding {
    private OrderDetailBaseFragment target;

    public OrderDetailBaseFragment_ViewBinding(OrderDetailBaseFragment target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted field name appears in that error.
        target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", CircleProgressBar.class);
        target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tvOrderNo, "field 'tvOrderNo'", FWTextView.class);
        target.tvOrderOn = Utils.findRequiredViewAsType(source, R.id.tvOrderOn, "field 'tvOrderOn'", FWTextView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayoutCompat.class);
        target.tvRightButton = Utils.findRequiredViewAsType(source, R.id.tvRightButton, "field 'tvRightButton'", FWTextView.class);
        target.tvMessageSeller = Utils.findRequiredViewAsType(source, R.id.tvMessageSeller, "field 'tvMessageSeller'", FWTextView.class);
    }

    @Override
    public void unbind() {
        OrderDetailBaseFragment target = this.target;
        // Calling unbind a second time throws, because target has already been cleared to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressbar = null;
        target.tvOrderNo = null;
        target.tvOrderOn = null;
        target.llContent = null;
        target.tvRightButton = null;
        target.tvMessageSeller = null;

        // The base class is unbound last, after this class's own fields are cleared.
        super.unbind();
    }
}
