/*
 * Hosts one child fragment in fragmentContainer, chosen by the current user's account type:
 * sign-up or login for guests, otherwise a normal, merchant, affiliate or brand profile. The child
 * is placed on first activity creation or first resume, and replaced again after login or
 * registration events. If such an event arrives while the fragment is stopped,
 * mNeedRefreshFragment defers the swap until the next onResume. setFragment clears that flag only
 * when a replacement actually happens.
 */
package com.calteno.v2.app.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calteno.app.R;
import com.calteno.app.models.LoginSuccess;
import com.calteno.app.models.RegisterSuccess;
import com.calteno.app.utils.AppManager;
import com.calteno.v2.app.fragments.base.BaseHomeFragmentWithButterKnife;
import com.calteno.v2.app.utils.FragmentUtils;
import com.calteno.v3.app.ui.me.HomeAffiliateMemberFragment;
import com.calteno.v3.app.ui.me.HomeBrandMemberFragment;
import com.calteno.v3.app.ui.me.HomeNormalMemberProfileFragment;
import com.calteno.v3.app.ui.me.HomeOtherMemberProfileFragment;
import com.calteno.v2.app.fragments.others.HomeSignupOrLoginFragments;

import org.greenrobot.eventbus.Subscribe;

public class HomeMeFragment extends BaseHomeFragmentWithButterKnife {

    /**
     * hasChild means a child was placed at least once, mNeedRefreshFragment means a swap is
     * pending, and isOnStop tracks whether onStop has run since the last onResume.
     */
    boolean hasChild = false;
    boolean mNeedRefreshFragment = false;
    boolean isOnStop = false;

    @Override
    public void onResume() {
        super.onResume();
        isOnStop = false;
        // Covers both a deferred swap and the case where onActivityCreated could not place a
        // child.
        if (mNeedRefreshFragment||!hasChild){
            setFragment();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isOnStop = true;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!hasChild) {
            setFragment();
        }
    }

    /**
     * Login and registration both rebuild the child, since the account type may have changed.
     */
    @Subscribe
    public void onEvent(LoginSuccess loginSuccess){
        refreshFragment();
    }

    @Subscribe
    public void onEvent(RegisterSuccess registerSuccess){
        refreshFragment();
    }

    private void refreshFragment(){
        mNeedRefreshFragment = true;
        // While stopped, only the flag is set, and onResume performs the replacement later.
        if (!isOnStop){
            setFragment();
        }
    }

    private void setFragment(){
        // Skips silently when detached; the flags stay as they were, so a later onResume retries.
        if (getActivity() != null && getChildFragmentManager()!= null){
            Fragment fragment = getContentFragment();
            if (null != fragment){
                // Replaces rather than adds, so any earlier child is swapped out.
                FragmentUtils.replaceFragment(getChildFragmentManager(), fragment, R.id.fragmentContainer, false, 0);
                hasChild = true;
                mNeedRefreshFragment = false;
            }
        }
    }

    private Fragment getContentFragment(){

        // Reads the shared static user data at call time, so the child reflects the account as it
        // stands at this swap.
        if (AppManager.sUserData.isGuest){
            return new HomeSignupOrLoginFragments();
        }else {
            // Normal profile only when merchant and brand ids are null and the affiliate id is
            // null or 0.
            if (
                (null == AppManager.sUserData.merchant_id) &&
             ( null == AppManager.sUserData.affiliate_id ||(null != AppManager.sUserData.affiliate_id && AppManager.sUserData.affiliate_id == 0L)) &&
                (null == AppManager.sUserData.brand_id)) {

                return HomeNormalMemberProfileFragment.newInstance(String.valueOf(AppManager.sUserData.mid));
            }else {

                // When several ids are set, merchant wins, then affiliate, then brand. Worked
                // case: merchant_id null, affiliate_id 0 and brand_id set fails the test above
                // because of brand_id, then reaches the affiliate fragment here, since this branch
                // checks only for null.
                if (null != AppManager.sUserData.merchant_id) {
                    return HomeOtherMemberProfileFragment.newInstance();
                }else if (null != AppManager.sUserData.affiliate_id){

                    return HomeAffiliateMemberFragment.newInstance();

                }else if (null != AppManager.sUserData.brand_id) {
                    return HomeBrandMemberFragment.newInstance();
                }else {
                    // Not reached: the test above sends members with none of the ids to their profile.
                    return  new HomeSignupOrLoginFragments();
                }
            }
        }
    }
    @Override
    public int getLayout() {
        // The layout must contain fragmentContainer, the id that setFragment replaces into.
        return R.layout.fragment_home_me;
    }
}
