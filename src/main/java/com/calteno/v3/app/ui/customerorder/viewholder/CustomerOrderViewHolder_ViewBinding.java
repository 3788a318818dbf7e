/*
 * Connects a CustomerOrderViewHolder to the four views of its row and releases them again. The
 * constructor finds each view by id under the given source view. unbind clears the holder's fields
 * and can run only once, because a second call finds target already null and throws.
 */
package com.calteno.v3.app.ui.customerorder.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.ui.CaltenoImageView;

public class CustomerOrderViewHolder_ViewBinding implements Unbinder {
    private CustomerOrderViewHolder target;

    public CustomerOrderViewHolder_ViewBinding(CustomerOrderViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws with the quoted field name when the id is missing or the
        // view has another type, so a mismatched layout fails as soon as the binding is built.
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", CaltenoImageView.class);
        target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tvOrderNo, "field 'tvOrderNo'", FWTextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", FWTextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", FWTextView.class);
    }

    @Override
    public void unbind() {
        CustomerOrderViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv = null;
        target.tvOrderNo = null;
        target.tvDate = null;
        target.tvStatus = null;
    }
}
