/*
 * Shows a brand member's profile as the other-member profile screen with its last tab removed and
 * a search field scoped to the brand. The factories fill the arguments either from
 * DataRepository's user data or from their parameters, and neither sets HAS_HOME_TAB. getTitles
 * and getFragments each drop their final entry, so titles and pages stay aligned. A tap on the
 * search field posts an event that opens a product search in the child container.
 */
package com.calteno.v3.app.ui.me;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.OnClick;

import com.calteno.app.R;
import com.calteno.v2.app.bus.HomeActivityFragmentAddFragmentEvent;
import com.calteno.v3.app.repository.DataRepository;
import com.calteno.v3.app.ui.productsearch.meproduct.MeProductSearchFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class HomeBrandMemberFragment extends HomeOtherMemberProfileFragment {


    /**
     * Null merchant or affiliate ids in the user data become 0 before they are stored.
     */
    public static HomeBrandMemberFragment newInstance() {
        HomeBrandMemberFragment fragment = new HomeBrandMemberFragment();
        Bundle args = new Bundle();
        args.putString(TARGET_ID, String.valueOf(DataRepository.sUserData.mid));
        args.putLong(MERCHANT_ID, DataRepository.sUserData.merchant_id == null ? 0: DataRepository.sUserData.merchant_id);
        args.putLong(AFFILIATE_ID, DataRepository.sUserData.affiliate_id != null ? DataRepository.sUserData.affiliate_id : 0l);

        args.putString(STORE_SLUG, DataRepository.sUserData.store_slug);
        args.putString(BRAND_SLUG, DataRepository.sUserData.brand_slug);
        args.putString(AFFILIATE_PLATFORM, DataRepository.sUserData.affiliate_platform);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Only this factory sets BRAND_ID; it leaves out STORE_SLUG and BRAND_SLUG.
     */
    public static HomeBrandMemberFragment newInstance(String targetId, Long merchantId, Long affiliateId, Long brand_id, String affiliate_platform) {


        HomeBrandMemberFragment fragment = new HomeBrandMemberFragment();
        Bundle args = new Bundle();
        args.putString(TARGET_ID, targetId);
        args.putLong(MERCHANT_ID, merchantId);
        args.putLong(AFFILIATE_ID, affiliateId);
        args.putLong(BRAND_ID, brand_id);
        args.putString(AFFILIATE_PLATFORM, affiliate_platform);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public ArrayList<String> getTitles() {
        ArrayList<String> test =  super.getTitles();

        // Removing the last entry from an empty list would throw, so the parent must return at
        // least one title here.
        test.remove(test.size() - 1);
        lookPosition = -1;
        return test;
    }

    @Override
    public ArrayList<Fragment> getFragments() {

        // Removes the last page from alFragment itself, matching the title removed in getTitles.
        alFragment.remove(alFragment.size() - 1);
        return alFragment;
    }
    @Override
    protected void updateLangUI() {
        super.updateLangUI();

        vChat.setText(R.string.BUTTON__MESSAGE);
    }
    @Override
    public void updatePostFollowerFollowing() {
        super.updatePostFollowerFollowing();
        // Runs after the parent's update, so the search hint shows the brand-scoped text in upper
        // case.
        mSearchView.setText(getString(R.string.SEARCH__SEARCH_WITHIN_THIS_BRAND).toUpperCase());
    }
    @OnClick(R.id.search_field)
    @Override
    public void onSearchFieldClick() {
        // The search fragment receives this profile's store and brand slugs and the preferred
        // gender. The event carries it together with the child fragment manager and the container
        // id where it is to be placed.
        EventBus.getDefault().post(new HomeActivityFragmentAddFragmentEvent(MeProductSearchFragment.newInstance(mUser.store_slug,mUser.brand_slug, mPreferredGender, R.string.SEARCH__SEARCH_WITHIN_THIS_BRAND) , getChildFragmentManager(), R.id.child_fragment_container));
    }

}
