/*
 * Connects CaltenoNormalMemberFragment's click handlers to views in the inflated layout and later
 * disconnects them. The constructor first lets the parent binding attach its own views, then wires
 * two required containers and three optional follow views. unbind clears this class's listeners
 * before calling the parent's unbind. Each listener is a DebouncingOnClickListener, so a quick
 * second tap is dropped.
 */
package com.calteno.v3.app.ui.goxipuser;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.v3.app.ui.me.HomeNormalMemberProfileFragment_ViewBinding;

public class CaltenoNormalMemberFragment_ViewBinding extends HomeNormalMemberProfileFragment_ViewBinding {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private CaltenoNormalMemberFragment target;

    /**
     * Each bound view is kept so that unbind can remove the listener set on it.
     */
    private View view7f0901c7;
    private View view7f0901c8;
    private View view7f0900b0;
    private View view7f0900b4;
    private View view7f090589;

    @UiThread
    public CaltenoNormalMemberFragment_ViewBinding(CaltenoNormalMemberFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws, naming the handler, when the layout lacks followers_container.
        view = Utils.findRequiredView(source, R.id.followers_container, "method 'onFollowerContainerClick'");
        view7f0901c7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFollowerContainerClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.following_container, "method 'onFollowingContainerClick'");
        view7f0901c8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFollowingContainerClick();
            }
        });

        // Optional view: a layout without btnFollow leaves the field null and binds nothing.
        view = source.findViewById(R.id.btnFollow);
        if (view != null) {
            view7f0900b0 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onFollowButtonClick();
                }
            });
        }

        // btnUserProfileFollow routes to the same onFollowButtonClick as btnFollow.
        view = source.findViewById(R.id.btnUserProfileFollow);
        if (view != null) {
            view7f0900b4 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onFollowButtonClick();
                }
            });
        }

        // tvFollow is the third optional view that routes to onFollowButtonClick.
        view = source.findViewById(R.id.tvFollow);
        if (view != null) {
            view7f090589 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onFollowButtonClick();
                }
            });
        }

    }

    @CallSuper
    @Override
    public void unbind() {
        // A second unbind throws instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view7f0901c7.setOnClickListener(null);
        view7f0901c7 = null;

        view7f0901c8.setOnClickListener(null);
        view7f0901c8 = null;

        // The optional fields are null-checked because the constructor may have skipped them.
        if (view7f0900b0 != null) {
            view7f0900b0.setOnClickListener(null);
            view7f0900b0 = null;
        }

        if (view7f0900b4 != null) {
            view7f0900b4.setOnClickListener(null);
            view7f0900b4 = null;
        }

        if (view7f090589 != null) {
            view7f090589.setOnClickListener(null);
            view7f090589 = null;
        }

        // The parent's bindings are released last, reversing the constructor's order.
        super.unbind();

    }
}
