/*
 * Binds the author header views of FeedUserinfoContainerViewHolder on top of the text-row
 * bindings, and wires five clickable views to its click methods. The constructor finds each view
 * by id, casts it to the field's type, keeps it in a private field and gives it a debouncing
 * listener. unbind clears the holder's fields, removes those listeners and then calls the parent's
 * unbind. A second unbind throws.
 */
package com.calteno.v3.app.ui.discoverfeed.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWCircleImageView;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.ui.CaltenoImageView;

public class FeedUserinfoContainerViewHolder_ViewBinding extends ContentTextViewHolder_ViewBinding {
    private FeedUserinfoContainerViewHolder target;

    /**
     * These views are kept only so unbind can remove their listeners; by that point the holder's
     * own fields are already null.
     */
    private View userImgView;
    private View userNameView;
    private View followButtonView;
    private View userPostDelView;
    private View userReportView;

    public FeedUserinfoContainerViewHolder_ViewBinding(FeedUserinfoContainerViewHolder target, View source) {
        super(target, source);
        this.target = target;

        target.mUserInfoContainer = Utils.findRequiredViewAsType(source, R.id._user_info_container, "field 'mUserInfoContainer'", LinearLayout.class);

        View view;
        // findRequiredView and castView split the lookup so the same view can fill the field and
        // also take a listener. Each throws with the field description when the id is missing or
        // the type differs.
        view = Utils.findRequiredView(source, R.id.user_img, "field 'mUserImg'");

        target.mUserImg = Utils.castView(view, R.id.user_img, "field 'mUserImg'", FWCircleImageView.class);

        userImgView = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread
        // runs its re-enable step, so a quick double tap makes only one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                // The listener calls the target captured from the constructor argument, not
                // this.target. It would therefore still reach the holder after unbind if unbind
                // did not remove it.
                target.onUserInfoClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.user_name, "field 'mUserName'");
        target.mUserName = Utils.castView(view, R.id.user_name, "field 'mUserName'", FWTextView.class);

        userNameView = view;

        // A name tap goes to the same method as an avatar tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onUserInfoClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.followbutton, "field 'mFollowButton' and method 'onUserFollowClick'");
        target.mFollowButton = Utils.castView(view, R.id.followbutton, "field 'mFollowButton'", FWTextView.class);
        followButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onUserFollowClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.user_post_del, "field 'mUserPostDel' and method 'onDeleteClick'");
        target.mUserPostDel = Utils.castView(view, R.id.user_post_del, "field 'mUserPostDel'", ImageView.class);
        userPostDelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onDeleteClick();
            }
        });

        // The ranking badge gets no listener, so unbind has nothing to remove for it.
        target.user_ranking = Utils.findRequiredViewAsType(source, R.id.user_ranking, "field 'user_ranking'", CaltenoImageView.class);

        view = Utils.findRequiredView(source, R.id.user_report, "field 'mUserReport' and method 'onUserReportPostClick'");
        target.mUserReport = Utils.castView(view, R.id.user_report, "field 'mUserReport'", ImageView.class);
        userReportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onUserReportPostClick();
            }
        });
    }

    @Override
    public void unbind() {
        FeedUserinfoContainerViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUserInfoContainer = null;
        target.mUserImg = null;
        target.mUserName = null;
        target.mFollowButton = null;
        target.mUserPostDel = null;
        target.user_ranking = null;
        target.mUserReport = null;

        // Listeners are removed before the parent's unbind runs. Each saved view is non-null here,
        // because the constructor either set it or threw.
        userImgView.setOnClickListener(null);
        userImgView = null;
        userNameView.setOnClickListener(null);
        userNameView = null;
        followButtonView.setOnClickListener(null);
        followButtonView = null;
        userPostDelView.setOnClickListener(null);
        userPostDelView = null;
        userReportView.setOnClickListener(null);
        userReportView = null;

        super.unbind();
    }
}
