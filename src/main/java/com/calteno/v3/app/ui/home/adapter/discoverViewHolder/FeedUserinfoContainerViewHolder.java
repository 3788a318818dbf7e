/*
 * Fills the author header of a feed cell after the parent has bound the content text: avatar,
 * HTML-formatted name, optional badge, a follow button or a delete icon, and a report icon.
 * Following is toggled optimistically: a tap flips member.followed on the model and restyles the
 * button at once, then hands the model to onFollowClick. The same two styling methods serve both
 * bind and the tap, so the button's look tracks member.followed. Comparing the author with
 * DataRepository.getMemberMid() decides whether the follow button or the delete icon is shown.
 */
package com.calteno.v3.app.ui.home.adapter.discoverViewHolder;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.app.ui.FWCircleImageView;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.ui.CaltenoImageView;
import com.calteno.app.utils.SimpleColorFilter;
import com.calteno.v3.app.model.HomeLookPostModel;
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
    public FWTextView mFollowButton;

    @BindView(R.id.user_post_del)
    public ImageView mUserPostDel;

    @BindView(R.id.user_ranking)
    CaltenoImageView user_ranking;
    @BindView(R.id.user_report)
    public ImageView mUserReport;



    Consumer<String> onUserReport;
    Consumer<HomeLookPostModel> onFollowClick;
    Consumer<HomeLookPostModel> onTargetUserProfileClick;
    /**
     * Set only by the constructor; false leaves the header with no profile-click listener.
     */
    private boolean userInfoContainerClickable = true;

    public FeedUserinfoContainerViewHolder(View itemView, boolean userInfoContainerClickable, Consumer<HomeLookPostModel> onTargetUserProfileClick, Consumer<String> onUserReport, Consumer<HomeLookPostModel> onFollowClick) {
        super(itemView);
        this.userInfoContainerClickable = userInfoContainerClickable;
        this.onTargetUserProfileClick = onTargetUserProfileClick;
        this.onUserReport = onUserReport;
        this.onFollowClick = onFollowClick;
    }

    @Override
    public void bind(HomeLookPostModel data, int onadapterpostion) {
        super.bind(data, onadapterpostion);

        mUserImg.setImageUrl(data.member.img);
        // Html.fromHtml renders markup in the name, so entities and tags show as formatted text
        // rather than raw characters.
        mUserName.setText(Html.fromHtml(data.member.name));

        SimpleColorFilter.updateWhiteImageViewToOther(itemView.getContext().getResources(), mUserPostDel, R.color.black);


        if (data.member.followed) {
            setFollowed();
        } else {
            setFollow();
        }

        // The viewer's own post shows the delete icon instead of the follow button;
        // showFollowButton switches the two together.
        if (data.member.id == DataRepository.getMemberMid()) {
            showFollowButton(false);
        } else {
            showFollowButton(true);

        }
        // Hidden first so a recycled cell drops an earlier author's badge; it is shown again only
        // when badge is non-empty.
        user_ranking.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(data.member.badge)){
            user_ranking.setImageUrl(data.member.badge);
            user_ranking.setVisibility(View.VISIBLE);
        }

        if (userInfoContainerClickable) {
            if (onTargetUserProfileClick != null) {
                mUserInfoContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            onTargetUserProfileClick.accept(data);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

        mFollowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Guests get no local toggle, so the button keeps its state, but onFollowClick
                // still runs and receives the model.
                if (!DataRepository.sUserData.isGuest) {
                    //set the colors/text
                    data.member.followed = !data.member.followed;
                    if (data.member.followed) {

                        setFollowed();

                    } else {
                        setFollow();

                    }
                }

                if (onFollowClick != null) {
                    try {
                        onFollowClick.accept(data);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        mUserReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onUserReport != null) {
                    try {
                        // Reports with the model's own id, not member.id, converted to a String
                        // for the callback.
                        onUserReport.accept(String.valueOf(data.id));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * After each call exactly one of the follow button and the delete icon is visible.
     */
    public void showFollowButton(boolean show) {
        if (show) {

            mFollowButton.setVisibility(View.VISIBLE);
            mUserPostDel.setVisibility(View.GONE);
        } else {
            mFollowButton.setVisibility(View.GONE);
            mUserPostDel.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Upper-cases the localized label using the default locale; with setFollow, these are the only
     * two styles the button takes.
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


}
