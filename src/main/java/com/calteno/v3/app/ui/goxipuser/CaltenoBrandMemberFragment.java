/*
 * Builds brand member profile screens that reuse the other-member profile but drop its last tab.
 * The factories differ only in how many defaults they add, and none of them sets HAS_HOME_TAB.
 * getTitles and getFragments each remove the final entry, so titles and pages stay matched only
 * when each is called once per setup.
 */
package com.calteno.v3.app.ui.goxipuser;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calteno.app.models.CaltenoFilterParam;
import com.calteno.v3.app.model.CaltenoUser;

import java.util.ArrayList;

public class CaltenoBrandMemberFragment extends CaltenoOtherMemberFragment {
    public static final String USER = "USER";

    /**
     * Null merchant or affiliate ids are stored as 0. Slugs and the platform are copied as they
     * are, null included.
     */
    public static CaltenoBrandMemberFragment newInstance(String targetId, CaltenoUser user) {
        CaltenoBrandMemberFragment fragment = new CaltenoBrandMemberFragment();
        Bundle args = new Bundle();
        args.putString(TARGET_ID, targetId);
        args.putSerializable(USER, user);
        args.putLong(MERCHANT_ID, (user.merchant_id == null ? 0 : user.merchant_id));
        args.putLong(AFFILIATE_ID, (user.affiliate_id == null ? 0 : user.affiliate_id));
        args.putString(STORE_SLUG, user.store_slug);
        args.putString(BRAND_SLUG, user.brand_slug);
        args.putString(AFFILIATE_PLATFORM, user.affiliate_platform);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adds the default gender to the basic arguments, with no filter payload.
     */
    public static CaltenoBrandMemberFragment newInstance(String targetId, CaltenoUser user, String defaultGender) {
        CaltenoBrandMemberFragment fragment = new CaltenoBrandMemberFragment();
        Bundle args = new Bundle();
        args.putString(TARGET_ID, targetId);
        args.putSerializable(USER, user);
        args.putLong(MERCHANT_ID, (user.merchant_id == null ? 0 : user.merchant_id));
        args.putLong(AFFILIATE_ID, (user.affiliate_id == null ? 0 : user.affiliate_id));
        args.putString(STORE_SLUG, user.store_slug);
        args.putString(BRAND_SLUG, user.brand_slug);
        args.putString(AFFILIATE_PLATFORM, user.affiliate_platform);
        args.putString("DEFAULT_GENDER", defaultGender);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adds both the default gender and the filter payload to the basic arguments.
     */
    public static CaltenoBrandMemberFragment newInstance(String targetId, CaltenoUser user, String defaultGender, CaltenoFilterParam defaultPayload) {
        CaltenoBrandMemberFragment fragment = new CaltenoBrandMemberFragment();
        Bundle args = new Bundle();
        args.putString(TARGET_ID, targetId);
        args.putSerializable(USER, user);
        args.putLong(MERCHANT_ID, (user.merchant_id == null ? 0 : user.merchant_id));
        args.putLong(AFFILIATE_ID, (user.affiliate_id == null ? 0 : user.affiliate_id));
        args.putString(STORE_SLUG, user.store_slug);
        args.putString(BRAND_SLUG, user.brand_slug);
        args.putString(AFFILIATE_PLATFORM, user.affiliate_platform);
        args.putString("DEFAULT_GENDER", defaultGender);
        args.putSerializable("DEFAULT_PAYLOAD", defaultPayload);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ArrayList<String> getTitles() {
        // Drops the last title from the parent's list, so three titles become two, and then sets
        // lookPosition to -1. An empty list from the parent would make the index -1 and throw
        // IndexOutOfBoundsException.
        ArrayList<String> titles = super.getTitles();
        titles.remove(titles.size() - 1);
        lookPosition = -1;
        return titles;
    }

    @Override
    public ArrayList<Fragment> getFragments() {
        // Removes the last page from the shared alFragment list and returns that same list,
        // matching the title dropped in getTitles.
        alFragment.remove(alFragment.size() - 1);
        return alFragment;
    }

    @Override
    public boolean showChat() {
        // Chat stays hidden for brand profiles.
        return false;
    }
}
