/*
 * Butter Knife binding for MeLookTypeViewHolderEmpty. It finds the message and button views and
 * routes button clicks to onButtonClick through a debouncing listener. On unbind it clears both
 * fields and detaches that listener.
 */
package com.calteno.v3.app.ui.me.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;

public class MeLookTypeViewHolderEmpty_ViewBinding implements Unbinder {
    private MeLookTypeViewHolderEmpty target;

    private View buttonView;

    public MeLookTypeViewHolderEmpty_ViewBinding(MeLookTypeViewHolderEmpty target, View source) {
        this.target = target;

        target.mMsg = Utils.findRequiredViewAsType(source, R.id.error_msg_container_msg, "field 'mMsg'", FWTextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.error_msg_container_msg_btn, "field 'mButton' and method 'onButtonClick'");
        target.mButton = Utils.castView(view, R.id.error_msg_container_msg_btn, "field 'mButton'", FWTextView.class);
        // Kept apart from target.mButton so unbind can still remove the listener after the
        // target's fields are nulled.
        buttonView = view;
        // DebouncingOnClickListener drops clicks that arrive in rapid succession, so one tap calls
        // onButtonClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonClick();
            }
        });
    }

    @Override
    public void unbind() {
        MeLookTypeViewHolderEmpty target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMsg = null;
        target.mButton = null;

        // The anonymous listener captures target, so detaching it stops the button view from
        // holding on to the holder.
        buttonView.setOnClickListener(null);
        buttonView = null;
    }
}
