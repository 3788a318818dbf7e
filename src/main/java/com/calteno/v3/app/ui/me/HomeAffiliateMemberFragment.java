/*
 * Opens a member profile page for an affiliate account by reusing the other-member profile screen.
 * Both factories pack the profile identifiers into the fragment's arguments with the home tab
 * turned off. The no-argument factory takes them from the static user data in DataRepository and
 * the other takes them from its parameters. After each language refresh the chat button label is
 * changed to the message text.
 */
package com.calteno.v3.app.ui.me;

import android.os.Bundle;

import com.calteno.app.R;
import com.calteno.v3.app.repository.DataRepository;

public class HomeAffiliateMemberFragment extends HomeOtherMemberProfileFragment {

    public static HomeAffiliateMemberFragment newInstance() {


        HomeAffiliateMemberFragment fragment = new HomeAffiliateMemberFragment();
        Bundle args = new Bundle();
        args.putString(TARGET_ID, String.valueOf(DataRepository.sUserData.mid));
        // Null merchant and affiliate ids are stored as 0 because putLong takes a primitive long.
        args.putLong(MERCHANT_ID, DataRepository.sUserData.merchant_id == null ? 0: DataRepository.sUserData.merchant_id);
        args.putLong(AFFILIATE_ID, DataRepository.sUserData.affiliate_id != null ? DataRepository.sUserData.affiliate_id : 0l);

        args.putString(STORE_SLUG, DataRepository.sUserData.store_slug);
        args.putString(BRAND_SLUG, DataRepository.sUserData.brand_slug);
        args.putString(AFFILIATE_PLATFORM, DataRepository.sUserData.affiliate_platform);
        args.putBoolean(HAS_HOME_TAB, false);
        fragment.setArguments(args);

        return fragment;
    }

    public static HomeAffiliateMemberFragment newInstance(String targetId, Long merchantId, Long affiliateId, Long brand_id, String affiliate_platform) {


        HomeAffiliateMemberFragment fragment = new HomeAffiliateMemberFragment();
        Bundle args = new Bundle();
        args.putString(TARGET_ID, targetId);
        args.putLong(MERCHANT_ID, merchantId);
        args.putLong(AFFILIATE_ID, affiliateId);
        // Only this factory sets BRAND_ID; the no-argument one sets the store and brand slugs
        // instead.
        args.putLong(BRAND_ID, brand_id);
        args.putString(AFFILIATE_PLATFORM, affiliate_platform);
        args.putBoolean(HAS_HOME_TAB, false);
        fragment.setArguments(args);

        return fragment;
    }



    @Override
    protected void updateLangUI() {
        // The parent's language update runs first, so this label is the last text set on vChat.
        super.updateLangUI();

        vChat.setText(R.string.BUTTON__MESSAGE);
    }
}
