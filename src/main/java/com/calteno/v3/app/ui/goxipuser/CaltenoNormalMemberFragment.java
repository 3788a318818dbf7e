/*
 * Shows a regular member's profile to another user, with follow controls and without chat, post,
 * delete, wishlist-bin or personal-point features. The member arrives in the arguments Bundle
 * under USER. updateUI rereads it after the parent has drawn, then shows the follow controls.
 * Follower and following taps push a follow list onto the user detail screen through EventBus.
 * Follow taps toggle the stored follow state locally before handing it to the inherited
 * onUserFollowClick.
 */
package com.calteno.v3.app.ui.goxipuser;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;
import butterknife.Optional;

import com.calteno.app.R;
import com.calteno.v2.app.activity.SignupOrLoginActivity;
import com.calteno.v2.app.fragments.home.HomeFollowListFragment;
import com.calteno.v3.app.bus.CaltenoUserDetailActivityAddFragmentEvent;
import com.calteno.v3.app.model.CaltenoUser;
import com.calteno.v3.app.repository.DataRepository;
import com.calteno.v3.app.ui.me.HomeNormalMemberProfileFragment;

import org.greenrobot.eventbus.EventBus;

public class CaltenoNormalMemberFragment extends HomeNormalMemberProfileFragment {

    public static final String USER = "USER";

    @Override
    protected void updateUI() {
        // The parent runs before mUser is reread from the arguments, so it draws with whatever
        // mUser already held.
        super.updateUI();
        if (getArguments() != null) {
            mUser = (CaltenoUser) getArguments().getSerializable(USER);
        }

        // Clears any right-side toolbar items the parent added and refreshes the back button.
        toolbarCustomMenuContainerRight.removeAllViews();
        updateBackButton();

        btnUserProfileFollow.setVisibility(View.VISIBLE);
        vChatFollowStone.setVisibility(View.VISIBLE);

        // Follow state is drawn only when viewing someone else while signed in. On your own
        // profile or as a guest, the buttons keep their current look.
        if (mUser.mid != DataRepository.getMemberMid() && !DataRepository.sUserData.isGuest) {
            updateFollowButton(mUser);
        }
    }

    /**
     * Stores only the target id and the user, with no merchant, slug or home-tab arguments.
     */
    public static CaltenoNormalMemberFragment newInstance(String targetId, CaltenoUser user) {
        CaltenoNormalMemberFragment fragment = new CaltenoNormalMemberFragment();
        Bundle args = new Bundle();
        args.putString(TARGET_ID, targetId);
        args.putSerializable(USER, user);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isShowPostALookButton() {
        return false;
    }

    @Override
    public boolean isLookShowDeletePostButton() {
        return false;
    }

    @Override
    @OnClick(R.id.followers_container)
    public void onFollowerContainerClick() {
        // mid is passed to the follow list as a String, so 42 becomes "42".
        EventBus.getDefault().post(new CaltenoUserDetailActivityAddFragmentEvent(
                HomeFollowListFragment.getFollowers(Integer.toString(mUser.mid))));
    }

    @Override
    @OnClick(R.id.following_container)
    public void onFollowingContainerClick() {
        EventBus.getDefault().post(new CaltenoUserDetailActivityAddFragmentEvent(
                HomeFollowListFragment.getFollowing(Integer.toString(mUser.mid))));
    }

    @Optional
    @OnClick({R.id.btnFollow, R.id.btnUserProfileFollow, R.id.tvFollow})
    public void onFollowButtonClick() {
        // Guests are sent to sign up or log in instead of following.
        if(DataRepository.sUserData.isGuest){
            Intent myIntent = new Intent(getActivity(), SignupOrLoginActivity.class);
            getActivity().startActivity(myIntent);
        }else{
            // Flips the flag first so that onUserFollowClick and the button both see the new
            // state. Unlike the other-member screen, no FollowUserEvent is posted.
            mUser.isFollowing = !mUser.isFollowing;
            onUserFollowClick(mUser);
            updateFollowButton(mUser);
        }
    }

    @Override
    public void scrollAnimation(float offset) {
        super.scrollAnimation(offset);
        // The compact follow button appears once the profile image has shrunk below 0.65 of its
        // size. A scaleX of 0.6 shows it, and 0.8 hides it.
        boolean scaleSmall = 0.65 > mProfileImage.getScaleX();
        if (scaleSmall) {
            btnFollow.setVisibility(View.VISIBLE);
        } else {
            btnFollow.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateFollowButton(CaltenoUser user) {
        if (user.isFollowing) {
            mUtils.updateFollowed(btnFollow);
            // btnUserProfileFollow may be absent from the layout, so it is null-checked while
            // btnFollow is not.
            if (btnUserProfileFollow != null) {
                mUtils.updateFollowed(btnUserProfileFollow);
            }
        } else {
            mUtils.updateFollow(btnFollow);
            if (btnUserProfileFollow != null) {
                mUtils.updateFollow(btnUserProfileFollow);
            }
        }
    }

    @Override
    public boolean isWishListShowBin() {
        return false;
    }

    @Override
    public boolean isShowPersonalPoint() {
        return false;
    }

    @Override
    public boolean showChat() {
        return false;
    }
}
