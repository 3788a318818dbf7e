/*
 * Fills the author header of a post row: avatar, name, follow button, top-rank badge and a tap
 * target that opens the author's profile. Flags set at construction and through setProfileList
 * decide which parts show. The delete, report and follow actions get their listeners from the
 * caller. clear() undoes the header listener and hides the follow and delete buttons that bindView
 * and the setters may have left showing.
 */
package com.calteno.v2.app.adapter.DiscoverViewHolder;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.app.models.APIModel;
import com.calteno.app.ui.FWCircleImageView;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.ui.CaltenoImageView;
import com.calteno.app.utils.AppManager;
import com.calteno.app.utils.SimpleColorFilter;
import com.calteno.app.utils.common.StringUtils;

public class ViewDiscoverUserInfo extends BaseFeedViewItems {
    @BindView(R.id.user_img)
    FWCircleImageView mUserImg;

    @BindView(R.id.user_name)
    FWTextView mUserName;

    @BindView(R.id._user_info_container)
    LinearLayout mUserInfoContainer;

    @BindView(R.id.followbutton)
    FWTextView mFollowButton;

    @BindView(R.id.user_post_del)
    ImageView mUserPostDel;

    @BindView(R.id.user_ranking)
    CaltenoImageView user_ranking;

    @BindView(R.id.user_report)
    ImageView mUserReport;

    /**
     * True hides both the follow button and the rank badge on every bind.
     */
    private boolean isProfileList = false;
    /**
     * Fixed per instance; when false, bindView never attaches a profile listener to the header.
     */
    private boolean userInfoContainerClickable = true;

    public ViewDiscoverUserInfo(View view, boolean userInfoContainerClickable) {
        super(view);
        this.userInfoContainerClickable = userInfoContainerClickable;
    }

    @Override
    public void clear() {
        // The report button is left as it is; only the header, follow and delete controls are
        // reset.
        mUserInfoContainer.setOnClickListener(null);
        showFollowButton(false);
        setDelPost(false, null);
    }

    public void setProfileList(boolean isProfileList) {
        this.isProfileList = isProfileList;
    }

    @Override
    public void bindView(Context context, APIModel.CaltenoEshopPostItem item) {
        mUserImg.setImageUrl(item.userimg);

        // The name is set on every bind, with or without a category, so a recycled row never
        // keeps the last post's name.
        if (StringUtils.isNullOrEmpty(item.goxipcat)) {
            // Mutates the item so later code never sees a null category.
            item.goxipcat = "";
        }
        if (!StringUtils.isNullOrEmpty(item.name)) {
            mUserName.setText(Html.fromHtml(item.name));
        } else {
            mUserName.setText(Html.fromHtml(""));
        }

        SimpleColorFilter.updateWhiteImageViewToOther(context.getResources(), mUserPostDel, R.color.black);
        if (isProfileList) {
            showFollowButton(false);
            user_ranking.setVisibility(View.GONE);
        } else {
            if (item.isfollowed) {
                setFollowed();
            } else {
                setFollow();
            }
            // Hidden on your own posts: e.g. targetmid 42 with member mid 42 hides it, and any
            // other mid shows it.
            showFollowButton(item.targetmid != AppManager.getMemberMid());

            // The badge shows only for a non-null ranking with isTopRank set. Every other case
            // hides it, so a recycled row loses an old badge.
            if (item.ranking != null) {
                if (item.ranking.isTopRank) {
                    user_ranking.setImageUrl(item.ranking.largeImg);
                    user_ranking.setVisibility(View.VISIBLE);
                } else {
                    user_ranking.setVisibility(View.GONE);
                }
            } else {
                user_ranking.setVisibility(View.GONE);
            }
        }

        // TargetUserProfile adds its own check, so for a signed-in, non-guest member even a
        // clickable header does nothing on their own mid.
        if (userInfoContainerClickable)
            mUserInfoContainer.setOnClickListener(new TargetUserProfile(item.targetmid));

        on();
    }

    public void setDelPost(boolean visible, View.OnClickListener onClickListener) {
        mUserPostDel.setVisibility(visible ? View.VISIBLE : View.GONE);
        // A null listener removes any earlier one, which is how clear() detaches it.
        mUserPostDel.setOnClickListener(onClickListener);
    }

    public void setFollowButton(View.OnClickListener onClickListener) {
        mFollowButton.setOnClickListener(onClickListener);
    }

    public void showFollowButton(boolean visible) {
        mFollowButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setReportButton(View.OnClickListener onClickListener) {
        mUserReport.setOnClickListener(onClickListener);
    }

    public void showReportButton(boolean visible) {
        mUserReport.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Only restyles the button. The tap behaviour comes from setFollowButton, so callers can
     * switch between these two after a follow change without rebinding.
     */
    public void setFollowed() {
        // toUpperCase uses the device's default locale.
        mFollowButton.setText(mFollowButton.getContext().getString(R.string.BUTTON__FOLLOWING).toUpperCase());
        mFollowButton.setBackgroundResource(R.drawable.bg_transparent_round_black_with_coner_);
        mFollowButton.setTextColorRes(R.color.black);
    }

    public void setFollow() {
        mFollowButton.setText(mFollowButton.getContext().getString(R.string.BUTTON__FOLLOW).toUpperCase());
        mFollowButton.setBackgroundResource(R.drawable.bg_transparent_round_appcolor_with_coner_);
        mFollowButton.setTextColorRes(R.color.v3_color_mainColor);
    }
}
