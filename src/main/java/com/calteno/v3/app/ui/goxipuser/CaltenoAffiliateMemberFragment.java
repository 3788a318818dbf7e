/*
 * Builds affiliate member profile screens. The factories pack the user and its merchant, affiliate
 * and brand ids into the arguments Bundle that the inherited profile screen reads, and the
 * override turns chat off. Unlike the parent factories, these store no store or brand slug and
 * always set HAS_HOME_TAB to false.
 */
package com.calteno.v3.app.ui.goxipuser;

import android.os.Bundle;

import com.calteno.app.models.CaltenoFilterParam;
import com.calteno.v3.app.model.CaltenoUser;

public class CaltenoAffiliateMemberFragment extends CaltenoOtherMemberFragment {

    public static CaltenoOtherMemberFragment newInstance(String targetId, CaltenoUser user) {
        CaltenoAffiliateMemberFragment fragment = new CaltenoAffiliateMemberFragment();
        Bundle args = new Bundle();
        args.putString(TARGET_ID, targetId);
        args.putSerializable("USER", user);
        // merchant_id is a boxed value, so null is stored as 0: a user with no merchant yields
        // MERCHANT_ID 0L. A null user throws NullPointerException at this point.
        args.putLong(MERCHANT_ID, (user.merchant_id == null ? 0 : user.merchant_id));
        args.putLong(AFFILIATE_ID, (user.affiliate_id == null ? 0 : user.affiliate_id));
        args.putLong(BRAND_ID, (user.brand_id == null ? 0 : user.brand_id));
        args.putString(AFFILIATE_PLATFORM, user.affiliate_platform);
        args.putBoolean(HAS_HOME_TAB, false);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Takes the same arguments as the two-argument factory, plus the default gender and the filter
     * payload under literal keys.
     */
    public static CaltenoOtherMemberFragment newInstance(String targetId, CaltenoUser user, String defaultGender, CaltenoFilterParam param) {
        CaltenoAffiliateMemberFragment fragment = new CaltenoAffiliateMemberFragment();
        Bundle args = new Bundle();
        args.putString(TARGET_ID, targetId);
        args.putSerializable("USER", user);
        args.putLong(MERCHANT_ID, (user.merchant_id == null ? 0 : user.merchant_id));
        args.putLong(AFFILIATE_ID, (user.affiliate_id == null ? 0 : user.affiliate_id));
        args.putLong(BRAND_ID, (user.brand_id == null ? 0 : user.brand_id));
        args.putString(AFFILIATE_PLATFORM, user.affiliate_platform);
        args.putBoolean(HAS_HOME_TAB, false);
        args.putString("DEFAULT_GENDER", defaultGender);
        args.putSerializable("DEFAULT_PAYLOAD", param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean showChat() {
        // With false, the parent's updateUI hides vChat and onChatClick does nothing.
        return false;
    }
}
