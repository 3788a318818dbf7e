/*
 * Shows a KOL-style feed post in a personal post list. It reuses FeedKOLViewHolder's binding and
 * then changes which action controls are visible. The constructor passes the shared callbacks up
 * to the parent and keeps its own delete callback. After super.bind has set mItem, bind hides the
 * follow button. It then shows the delete control if the post's member id matches
 * DataRepository.getMemberMid(), and the report control otherwise. A click on the delete view
 * reaches onDeleteClick, which passes the holder's position to the delete callback.
 */
package com.calteno.v3.app.ui.me.viewholder;

import android.view.View;

import butterknife.OnClick;

import com.calteno.app.R;
import com.calteno.v3.app.model.CaltenoShopItem;
import com.calteno.v3.app.model.HomeLookPostModel;
import com.calteno.v3.app.repository.DataRepository;
import com.calteno.v3.app.ui.home.adapter.discoverViewHolder.FeedKOLViewHolder;

import io.reactivex.functions.Consumer;

/**
 * KOL
 * 首页個人POST
 */
public class HomePostFeedKOLViewHolder extends FeedKOLViewHolder {

    /**
     * Receives the position of the post to delete. When it is null, the delete control stays
     * hidden and clicks do nothing.
     */
    Consumer<Integer> onUserDeletePostClick;

    public HomePostFeedKOLViewHolder(View itemView,
                                     Consumer<String> onFollowClick,
                                     Consumer<HomeLookPostModel> onPostClick,
                                     Consumer<String> onReportClick,
                                     Consumer<String> onShareClick,
                                     Consumer<CaltenoShopItem> onCaltenoItemBarClick,
                                     Consumer<HomeLookPostModel> onUserCancelFollowClick,
                                     Consumer<Integer> onUserDeletePostClick
    ) {
        // Arguments are positional, so their order must match FeedKOLViewHolder's constructor; the
        // false and null slots are handed to the parent unchanged.
        super(itemView, false, null, onFollowClick, null, onPostClick, onReportClick, onShareClick, null, onCaltenoItemBarClick, onUserCancelFollowClick);
        this.onUserDeletePostClick = onUserDeletePostClick;
    }

    @Override
    public void bind(HomeLookPostModel model, int position) {
        // Must run first: it sets mItem, and the ownership check below reads mItem.member.id.
        super.bind(model, position);
        mFollowButton.setVisibility(View.GONE);

        // For example, a post by member 7 viewed by logged-in member 7 hides report and shows
        // delete; any other author shows report instead.
        if (mItem.member.id == DataRepository.getMemberMid()) {
            mUserReport.setVisibility(View.GONE);
            mUserPostDel.setVisibility(View.VISIBLE);
        } else {
            mUserReport.setVisibility(View.VISIBLE);
            mUserPostDel.setVisibility(View.GONE);
        }

        // Runs after the ownership branch so it overrides it: without a callback, even the owner
        // gets no delete control.
        if(onUserDeletePostClick == null)
            mUserPostDel.setVisibility(View.GONE);
    }

    @OnClick(R.id.user_post_del)
    public void onDeleteClick() {
        try {
            // Consumer.accept is declared to throw Exception, so failures in the callback are
            // printed here and not passed on to the click handler.
            if (onUserDeletePostClick != null)
                onUserDeletePostClick.accept(position);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

}
