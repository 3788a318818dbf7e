/*
 * Shows a three-image feed post in a personal post list on top of FeedThreeViewHolder. The
 * constructor forwards the shared callbacks and keeps a delete callback. bind lets the parent fill
 * the views and set mItem, then hides the follow button. It then swaps the report control for a
 * delete control when the post belongs to the logged-in member. Tapping delete sends the holder's
 * position to that callback.
 */
package com.calteno.v3.app.ui.me.viewholder;

import android.view.View;

import butterknife.OnClick;

import com.calteno.app.R;
import com.calteno.v3.app.model.CaltenoShopItem;
import com.calteno.v3.app.model.HomeLookPostModel;
import com.calteno.v3.app.repository.DataRepository;
import com.calteno.v3.app.ui.home.adapter.discoverViewHolder.FeedThreeViewHolder;

import io.reactivex.functions.Consumer;

/**
 * 首页個人POST
 */
public class HomePostFeedThreeViewHolder extends FeedThreeViewHolder {
    /**
     * Called with the position of the post to delete. Null means no delete control and no action
     * on click.
     */
    Consumer<Integer> onUserDeletePostClick;

    public HomePostFeedThreeViewHolder(View itemView,
                                       Consumer<String> onFollowClick,
                                       Consumer<HomeLookPostModel> onPostClick,
                                       Consumer<String> onReportClick,
                                       Consumer<String> onShareClick,
                                       Consumer<CaltenoShopItem> onCaltenoItemBarClick,
                                       Consumer<Integer> onUserDeletePostClick
    ) {
        // Positional call; the order must match FeedThreeViewHolder's constructor, including the
        // false and null slots.
        super(itemView, false, null, onFollowClick, null, onPostClick, onReportClick, onShareClick, null, onCaltenoItemBarClick);
        this.onUserDeletePostClick = onUserDeletePostClick;
    }

    @Override
    public void bind(HomeLookPostModel model, int position) {
        // Needed before the checks below because it assigns mItem.
        super.bind(model, position);
        mFollowButton.setVisibility(View.GONE);

        // Owner check: equal ids (for example 12 and 12) show delete and hide report; unequal ids
        // do the reverse.
        if(mItem.member.id == DataRepository.getMemberMid()) {
            mUserReport.setVisibility(View.GONE);
            mUserPostDel.setVisibility(View.VISIBLE);
        }else{
            mUserReport.setVisibility(View.VISIBLE);
            mUserPostDel.setVisibility(View.GONE);
        }

        // Overrides the owner branch, so without a delete callback the control is hidden for
        // everyone.
        if(onUserDeletePostClick == null)
            mUserPostDel.setVisibility(View.GONE);
    }

    @OnClick(R.id.user_post_del)
    public void onDeleteClick(){
        try {
            // Exceptions thrown by the callback's accept are printed and swallowed here.
            if(onUserDeletePostClick != null)
                onUserDeletePostClick.accept(position);
        }catch (Exception e){

            e.printStackTrace();
        }
    }

}
