/*
 * Adds an author header to the feed text row: avatar, name, ranking badge, follow button, and
 * report or delete icons, each with a click handler. bind runs the text bind first, then keeps the
 * post item in data, which the user-info and report clicks read later. The controls shown depend
 * on two things: whether the post's author id equals the member id from DataRepository, and which
 * handlers were passed in. Follow and delete clicks report the inherited position; user-info and
 * report clicks report values from the post.
 */
package com.calteno.v3.app.ui.discoverfeed.vh;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.calteno.app.R;
import com.calteno.app.ui.FWCircleImageView;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.ui.CaltenoImageView;
import com.calteno.app.utils.SimpleColorFilter;
import com.calteno.app.utils.common.StringUtils;
import com.calteno.v3.app.model.DiscoverFeedModel;
import com.calteno.v3.app.model.CaltenoEshopPostItem;
import com.calteno.v3.app.repository.DataRepository;

import io.reactivex.functions.Consumer;

public class FeedUserinfoContainerViewHolder extends ContentTextViewHolder {
    @BindView(R.id._user_info_container)
    LinearLayout mUserInfoContainer;
    @BindView(R.id.user_img)
    FWCircleImageView mUserImg;
    @BindView(R.id.user_name)
    FWTextView mUserName;
    @BindView(R.id.followbutton)
    FWTextView mFollowButton;
    @BindView(R.id.user_post_del)
    ImageView mUserPostDel;
    @BindView(R.id.user_ranking)
    CaltenoImageView user_ranking;
    @BindView(R.id.user_report)
    ImageView mUserReport;
    /**
     * Post item from the latest bind with a non-null model. It stays null until that bind, and
     * onUserInfoClick checks for that.
     */
    CaltenoEshopPostItem data;
    /**
     * Any of these handlers may be null, and the matching click method then does nothing. A null
     * follow handler or delete handler also hides its control.
     */
    Consumer<Integer> onUserInfoContainerClick;
    Consumer<Integer> onUserDeletePostClick;
    Consumer<String> onUserReportPostClick;
    Consumer<Integer> onUserFollowClick;

    public FeedUserinfoContainerViewHolder(View itemView, Consumer<Integer> onUserInfoContainerClick,
                                           Consumer<Integer> onUserDeletePostClick,
                                           Consumer<String> onUserReportPostClick,
                                           Consumer<Integer> onUserFollowClick) {
        super(itemView);
        this.onUserInfoContainerClick = onUserInfoContainerClick;
        this.onUserDeletePostClick = onUserDeletePostClick;
        this.onUserReportPostClick = onUserReportPostClick;
        this.onUserFollowClick = onUserFollowClick;
    }

    @Override
    public void bind(DiscoverFeedModel forcastModel, int forcastPos) {
        super.bind(forcastModel, forcastPos);
        if (forcastModel != null) {
            data = forcastModel.UGCContent;
            mUserImg.setImageUrl(data.userimg);
            // The name is set on every bind, with or without a category, so a recycled row never
            // keeps the author name of a previous bind.
            if (StringUtils.isNullOrEmpty(data.goxipcat))
                data.goxipcat = "";
            if (StringUtils.isNullOrEmpty(data.name))
                mUserName.setText(Html.fromHtml(""));
            else
                mUserName.setText(Html.fromHtml(data.name));
            SimpleColorFilter.updateWhiteImageViewToOther(itemView.getContext().getResources(), mUserPostDel, R.color.black);
            // Both branches set the text, background and colour, so a recycled row always matches
            // the current isfollowed value.
            if (data.isfollowed)
                setFollowed();
            else
                setFollow();
            // The badge shows only for a non-null ranking with isTopRank set. Every other case
            // hides it, so a recycled row cannot keep an old badge.
            if (data.ranking != null) {
                if (data.ranking.isTopRank) {
                    user_ranking.setImageUrl(data.ranking.largeImg);
                    user_ranking.setVisibility(View.VISIBLE);
                } else {
                    user_ranking.setVisibility(View.GONE);
                }
            } else
                user_ranking.setVisibility(View.GONE);
            // For the member's own post, follow and report are hidden and delete is shown. For any
            // other author, report is shown, delete is hidden, and follow shows only when a follow
            // handler exists.
            if (forcastModel.UGCContent.targetmid == DataRepository.getMemberMid()) {
                mFollowButton.setVisibility(View.GONE);
                mUserReport.setVisibility(View.GONE);
                mUserPostDel.setVisibility(View.VISIBLE);
            } else {
                mFollowButton.setVisibility(
                        onUserFollowClick == null ? View.GONE : View.VISIBLE);
                mUserReport.setVisibility(View.VISIBLE);
                mUserPostDel.setVisibility(View.GONE);
            }

            // This runs after the ownership branch and overrides it, so an own post shows no
            // delete icon when no delete handler was given.
            if (onUserDeletePostClick == null) {
                mUserPostDel.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The following state uses the black outline and black text, and setFollow restores the
     * app-colour style. Both labels are upper-cased with toUpperCase().
     */
    public void setFollowed() {
        mFollowButton.setText(mFollowButton.getContext().getString(R.string.BUTTON__FOLLOWING).toUpperCase());
        mFollowButton.setBackgroundResource(R.drawable.bg_transparent_round_black_with_coner_);
        mFollowButton.setTextColorRes(R.color.black);
    }

    public void setFollow() {
        mFollowButton.setText(mFollowButton.getContext().getString(R.string.BUTTON__FOLLOW).toUpperCase());
        mFollowButton.setBackgroundResource(R.drawable.bg_transparent_round_appcolor_with_coner_);
        mFollowButton.setTextColorRes(R.color.v3_color_mainColor);
    }

    /**
     * Reports the inherited position, not a post id, so the handler has to look the item up in its
     * own list.
     */
    @OnClick(R.id.user_post_del)
    public void onDeleteClick() {
        if (onUserDeletePostClick != null) {
            try {
                onUserDeletePostClick.accept(position);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Avatar taps and name taps both call this method. It reports the author id targetmid, and
     * does nothing before the first bind because data is still null.
     */
    @Optional
    @OnClick({R.id.user_img, R.id.user_name})
    public void onUserInfoClick() {
        if (onUserInfoContainerClick != null) {
            if (data != null) {
                try {
                    onUserInfoContainerClick.accept(data.targetmid);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Reports the post id from data, not the position.
     */
    @OnClick(R.id.user_report)
    public void onUserReportPostClick() {
        if (onUserReportPostClick != null) {
            try {
                onUserReportPostClick.accept(data.id);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Like delete, this reports the inherited position rather than an id from the post.
     */
    @OnClick(R.id.followbutton)
    public void onUserFollowClick() {
        if (onUserFollowClick != null) {
            try {
                onUserFollowClick.accept(position);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
