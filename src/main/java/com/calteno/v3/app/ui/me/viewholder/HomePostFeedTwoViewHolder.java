/*
 * Shows a two-image feed post in a personal post list on top of FeedTwoViewHolder. The constructor
 * forwards the shared callbacks and stores a delete callback. bind runs the parent binding, which
 * sets mItem, and then hides follow. It shows delete and hides report when the author is the
 * logged-in member, and does the reverse otherwise. A delete click forwards the holder's position
 * to the callback.
 */
package com.calteno.v3.app.ui.me.viewholder;

import android.view.View;

import butterknife.OnClick;

import com.calteno.app.R;
import com.calteno.v3.app.model.CaltenoShopItem;
import com.calteno.v3.app.model.HomeLookPostModel;
import com.calteno.v3.app.repository.DataRepository;
import com.calteno.v3.app.ui.home.adapter.discoverViewHolder.FeedTwoViewHolder;

import io.reactivex.functions.Consumer;

/**
 * 首页個人POST
 */
public class HomePostFeedTwoViewHolder extends FeedTwoViewHolder {
    /**
     * Takes the position of the post to delete. When null, the delete control is never shown.
     */
    Consumer<Integer> onUserDeletePostClick;

    public HomePostFeedTwoViewHolder(View itemView,
                                     Consumer<String> onFollowClick,
                                     Consumer<HomeLookPostModel> onPostClick,
                                     Consumer<String> onReportClick,
                                     Consumer<String> onShareClick,
                                     Consumer<CaltenoShopItem> onCaltenoItemBarClick,
                                     Consumer<Integer> onUserDeletePostClick

    ) {
        // The parent constructor is positional, so argument order, including the false and null
        // slots, must match FeedTwoViewHolder.
        super(itemView, false, null, onFollowClick, null, onPostClick, onReportClick, onShareClick, null, onCaltenoItemBarClick);
        this.onUserDeletePostClick = onUserDeletePostClick;
    }

    @Override
    public void bind(HomeLookPostModel model, int position) {
        // Has to come first, since mItem used below is set by the parent's bind.
        super.bind(model, position);
        mFollowButton.setVisibility(View.GONE);

        // For example, author id 5 and logged-in id 5 give delete visible and report gone; author
        // id 6 gives the opposite.
        if(mItem.member.id == DataRepository.getMemberMid()) {
            mUserReport.setVisibility(View.GONE);
            mUserPostDel.setVisibility(View.VISIBLE);
        }else{
            mUserReport.setVisibility(View.VISIBLE);
            mUserPostDel.setVisibility(View.GONE);
        }

        // Applied last so a missing callback hides delete even for the owner.
        if(onUserDeletePostClick == null)
            mUserPostDel.setVisibility(View.GONE);

    }

    @OnClick(R.id.user_post_del)
    public void onDeleteClick(){
        try {
            // Any exception from accept is printed here rather than thrown out of the click
            // handler.
            if(onUserDeletePostClick != null)
                onUserDeletePostClick.accept(position);
        }catch (Exception e){

            e.printStackTrace();
        }
    }

}
