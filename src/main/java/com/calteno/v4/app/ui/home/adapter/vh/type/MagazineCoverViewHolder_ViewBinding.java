/*
 * Binds the cover holder's required image view and sends its clicks to the holder's onClick, until
 * unbind clears the field and detaches the listener.
 */
package com.calteno.v4.app.ui.home.adapter.vh.type;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.DynamicHeightImageView;

public class MagazineCoverViewHolder_ViewBinding implements Unbinder {
    private MagazineCoverViewHolder target;

    /**
     * Remembers the clicked view so unbind can detach the listener it installed.
     */
    private View view1376;

    @UiThread
    public MagazineCoverViewHolder_ViewBinding(final MagazineCoverViewHolder target, View source) {
        this.target = target;

        View view;
        // A missing view fails here at bind time, since this view carries both the field and the
        // click.
        view = Utils.findRequiredView(source, R.id.banner_img, "method 'onClick'");
        target.ivBanner = Utils.castView(view, R.id.banner_img, "field 'ivBanner'", DynamicHeightImageView.class);
        view1376 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        MagazineCoverViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the fields makes a second unbind throw rather than clear them
        // twice.
        this.target = null;

        target.ivBanner = null;

        view1376.setOnClickListener(null);
        view1376 = null;
    }
}
