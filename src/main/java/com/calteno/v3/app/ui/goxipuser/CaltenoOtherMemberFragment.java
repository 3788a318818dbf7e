/*
 * Shows another member's store or brand profile, with follow, chat by email, store search,
 * store-link copying and tappable home components. The factories put the user, ids, slugs,
 * platform and home-tab flag into the arguments Bundle. updateUI reads the user back before the
 * parent draws, and showChat decides whether the chat button is shown and acted on. Most taps open
 * screens by posting CaltenoUserDetailActivityAddFragmentEvent on EventBus. Follow changes are
 * posted as FollowUserEvent, and a "FOLLOW" MPMerchantInfoFragmentOnClickEvent triggers the same
 * follow path.
 */
package com.calteno.v3.app.ui.goxipuser;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;
import butterknife.Optional;

import com.calteno.app.R;
import com.calteno.app.models.CaltenoFilterParam;
import com.calteno.app.utils.common.StringUtils;
import com.calteno.v2.app.activity.SignupOrLoginActivity;
import com.calteno.v2.app.bus.FollowUserEvent;
import com.calteno.v2.app.bus.MPMerchantInfoFragmentOnClickEvent;
import com.calteno.v2.app.bus.OpenUrlEvent;
import com.calteno.v2.app.fragments.CaltenoMsgBoxDialog;
import com.calteno.v2.app.fragments.home.HomeFollowListFragment;
import com.calteno.v2.app.fragments.home.HomeLooksPreviewFragment;
import com.calteno.v3.app.bus.CaltenoUserDetailActivityAddFragmentEvent;
import com.calteno.v3.app.model.CaltenoUser;
import com.calteno.v3.app.model.v3.Category;
import com.calteno.v3.app.model.v3.MemberHomeComponentImage;
import com.calteno.v3.app.repository.DataRepository;
import com.calteno.v3.app.ui.me.HomeOtherMemberProfileFragment;
import com.calteno.v3.app.ui.productdetail.ProductDetailActivity;
import com.calteno.v3.app.ui.productsearch.SearchResultFragment;
import com.calteno.v3.app.ui.productsearch.meproduct.MeProductSearchFragment;
import com.calteno.v4.app.ui.bannerproduct.BannerProductListFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CaltenoOtherMemberFragment extends HomeOtherMemberProfileFragment {

    public static final String USER = "USER";

    /**
     * Null merchant or affiliate ids become 0, and HAS_HOME_TAB follows has_mobile_template. A
     * null user throws NullPointerException.
     */
    public static CaltenoOtherMemberFragment newInstance(String targetId, CaltenoUser user) {
        CaltenoOtherMemberFragment fragment = new CaltenoOtherMemberFragment();
        Bundle args = new Bundle();
        args.putString(TARGET_ID, targetId);
        args.putSerializable(USER, user);
        args.putLong(MERCHANT_ID, (user.merchant_id == null ? 0 : user.merchant_id));
        args.putLong(AFFILIATE_ID, (user.affiliate_id == null ? 0 : user.affiliate_id));
        args.putString(STORE_SLUG, user.store_slug);
        args.putString(BRAND_SLUG, user.brand_slug);
        args.putString(AFFILIATE_PLATFORM, user.affiliate_platform);
        args.putBoolean(HAS_HOME_TAB, user.has_mobile_template);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adds the default gender and filter payload under the same literal keys the subclasses'
     * factories use.
     */
    public static CaltenoOtherMemberFragment newInstance(String targetId, CaltenoUser user, String defaultGender, CaltenoFilterParam defaultPayload) {
        CaltenoOtherMemberFragment fragment = new CaltenoOtherMemberFragment();
        Bundle args = new Bundle();
        args.putString(TARGET_ID, targetId);
        args.putSerializable(USER, user);
        args.putLong(MERCHANT_ID, (user.merchant_id == null ? 0 : user.merchant_id));
        args.putLong(AFFILIATE_ID, (user.affiliate_id == null ? 0 : user.affiliate_id));
        args.putString(STORE_SLUG, user.store_slug);
        args.putString(BRAND_SLUG, user.brand_slug);
        args.putString(AFFILIATE_PLATFORM, user.affiliate_platform);
        args.putBoolean(HAS_HOME_TAB, user.has_mobile_template);
        args.putString("DEFAULT_GENDER", defaultGender);
        args.putSerializable("DEFAULT_PAYLOAD", defaultPayload);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent inflates the layout; this method only adjusts it. It hides memuSetting and
        // gives search_bar a right margin of the default_24 dimension, cut to whole pixels by the
        // int cast.
        View ret = super.onCreateView(inflater, container, savedInstanceState);
        ret.findViewById(R.id.memuSetting).setVisibility(View.GONE);

        ViewGroup.MarginLayoutParams p =
                (ViewGroup.MarginLayoutParams) ret.findViewById(R.id.search_bar).getLayoutParams();
        int marginRight = (int) getResources().getDimension(R.dimen.default_24);
        p.rightMargin = marginRight;

        // show follow button
        ret.findViewById(R.id.btnFollow).setVisibility(View.VISIBLE);
        return ret;
    }

    @Override
    protected void updateUI() {
        // mUser must be set before super.updateUI so that the parent draws the user passed in the
        // arguments.
        if (getArguments() != null) {
            mUser = (CaltenoUser) getArguments().getSerializable(USER);
        }

        // update follow button
        super.updateUI();
        // Follow state is drawn only for another member while signed in.
        if (mUser.mid != DataRepository.getMemberMid() && !DataRepository.sUserData.isGuest) {
            btnFollow.setVisibility(View.VISIBLE);
            updateFollowButton(mUser);
        } else {
            btnFollow.setVisibility(View.GONE);
        }

        //show follow button
        btnFollow.setVisibility(View.VISIBLE);
        // vStone is shown in both cases; only vChat depends on showChat, which the brand and
        // affiliate subclasses override to false.
        if(showChat()){
            vStone.setVisibility(View.VISIBLE);
            vChat.setVisibility(View.VISIBLE);
        }else{
            vStone.setVisibility(View.VISIBLE);
            vChat.setVisibility(View.GONE);
        }
    }

    @Override
    @Optional
    @OnClick(R.id.followers_container)
    public void onFollowerContainerClick() {
        // Pushes the member's followers list, keyed by mid as a String.
        EventBus.getDefault().post(new CaltenoUserDetailActivityAddFragmentEvent(
                HomeFollowListFragment.getFollowers(Integer.toString(mUser.mid))));
    }

    @Override
    @Optional
    @OnClick(R.id.following_container)
    public void onFollowingContainerClick() {
        EventBus.getDefault().post(new CaltenoUserDetailActivityAddFragmentEvent(
                HomeFollowListFragment.getFollowing(Integer.toString(mUser.mid))));
    }

    /**
     * Opens the target of a tapped home component by its action. "url" opens web_link, "post"
     * opens a look preview, "marketplace_product" opens the product page, "category" opens a
     * search and "marketplace_banner" opens a banner product list. Empty links, empty action
     * values and unknown actions do nothing.
     */
    @Override
    public void onMemberHomeComponentImageClick(MemberHomeComponentImage item) {
        // preventing double, using threshold of 500 ms
        if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
            // Taps within 500 ms of the last accepted tap are dropped, and elapsedRealtime is
            // unaffected by wall-clock changes. If a tap was accepted at 10,000 ms, a tap at
            // 10,300 returns here and the window still ends at 10,500.
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        String action = item.action;
        if ("url".equals(action)) {
            // The "url" action checks web_link, not action_value.
            if (!TextUtils.isEmpty(item.web_link)) {
                EventBus.getDefault().post(new OpenUrlEvent(item.web_link));
            }
        } else if (!TextUtils.isEmpty(item.action_value)) {
            if ("post".equals(action)) {
                EventBus.getDefault().post(new CaltenoUserDetailActivityAddFragmentEvent(
                        HomeLooksPreviewFragment.getInstance("UGC", item.action_value)));
            } else if ("marketplace_product".equals(action)) {
                ProductDetailActivity.start(getActivity(), null, item.action_value);
            } else if ("category".equals(action)) {
                Category category = new Category();
                // gender takes the prefix of action_value up to the index that lastDigit returns;
                // catid and slug take the whole value.
                category.gender = item.action_value.substring(0, lastDigit(item.action_value));
                category.catid = item.action_value;
                category.slug = item.action_value;

                String storeSlug = null;
                // The search is limited to the member's store only when store_info has a non-empty
                // store_slug; otherwise storeSlug stays null.
                if (mUser.store_info != null && !TextUtils.isEmpty(mUser.store_info.store_slug)) {
                    storeSlug = mUser.store_info.store_slug;
                }
                EventBus.getDefault().post(new CaltenoUserDetailActivityAddFragmentEvent(
                        SearchResultFragment.newInstance(category.slug, storeSlug, true)));
            } else if ("marketplace_banner".equals(action)) {
                EventBus.getDefault().post(new CaltenoUserDetailActivityAddFragmentEvent(
                        BannerProductListFragment.newInstance(item.action_value)));
            }
        }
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
    @OnClick(R.id.search_input_container)
    public void onSearchFieldClick() {
        // The search stays within this user's store_slug and brand_slug and starts from
        // mPreferredGender.
        EventBus.getDefault().post(new CaltenoUserDetailActivityAddFragmentEvent(
                MeProductSearchFragment.newInstance(mUser.store_slug, mUser.brand_slug,
                        mPreferredGender, R.string.SEARCH__SEARCH_WITHIN_THIS_STORE)));
    }

    /**
     * updateUI and onChatClick both consult this, so a false result hides the chat view and also
     * ignores taps on it.
     */
    @Override
    public boolean showChat() {
        // Hide chat for yourself and for guests
        return (mUser.mid != DataRepository.getMemberMid() && !DataRepository.sUserData.isGuest);
    }

    @OnClick(R.id.llChat)
    public void onChatClick() {
        // Opens email chat only when showChat holds and store_email is non-empty.
        if(showChat()){
            String store_email = mUser.store_email;
            if (!StringUtils.isNullOrEmpty(store_email)) {
                // ACTION_SENDTO with a bare mailto: URI offers only email apps, and the address
                // goes in EXTRA_EMAIL as a one-element array.
                Intent email = new Intent(Intent.ACTION_SENDTO);
                email.setData(Uri.parse("mailto:"));
                String[] emails = new String[1];
                emails[0] = store_email;
                email.putExtra(Intent.EXTRA_EMAIL, emails);
                startActivity(email);
            }
        }


    }

    @Override
    protected void updateLangUI() {
        super.updateLangUI();
        // After a language change, the chat label and follow button text are set again in the new
        // language.
        vChat.setText(R.string.BUTTON__MESSAGE);
        updateFollowButton(mUser);
    }

    @Override
    @OnClick(R.id.linkView)
    public void onLinkViewClick() {
        // Nothing happens when store_link is null; an empty link is still copied.
        if (mUser.store_link != null) {
            mMyClipboardManager.copyToClipboard(mUser.store_link);
            CaltenoMsgBoxDialog.newInstance(
                    getActivity().getSupportFragmentManager(),
                    getString(R.string.ALERT__STORE_LINK_COPIED),
                    getString(R.string.ALERT__YOU_MAY_NOW_SHARE_THIS_STORE_WITH_YOUR_FRIENDS),
                    getString(R.string.ALERT__OK), "");
        }
    }

    @Optional
    @OnClick({R.id.btnFollow, R.id.btnUserProfileFollow, R.id.tvFollow})
    public void onFollowButtonClick() {
        // Guests are sent to sign up or log in instead of following.
        if(DataRepository.sUserData.isGuest){
            Intent myIntent = new Intent(getActivity(), SignupOrLoginActivity.class);
            getActivity().startActivity(myIntent);
        }else{
            // Flips the flag before onUserFollowClick and the button refresh. It then posts
            // FollowUserEvent with mid and the new state so that other subscribers can update.
            mUser.isFollowing = !mUser.isFollowing;
            onUserFollowClick(mUser);
            updateFollowButton(mUser);
            EventBus.getDefault().post(new FollowUserEvent(mUser.mid,mUser.isFollowing));
        }
    }

    /**
     * Receives events only while this fragment is registered with EventBus. A "FOLLOW" type goes
     * through the same guest check and toggle as a tap; other types are ignored.
     */
    @Subscribe
    public void onEvent(MPMerchantInfoFragmentOnClickEvent event){
        if("FOLLOW".equals(event.type)){
            onFollowButtonClick();
        }
    }
}
