/*
 * Shows a store's image, name, location and bio in an overlay, filled from one of two store models
 * that a newInstance factory places in the arguments Bundle. Each factory also stores the member
 * id, whether the signed-in user owns that id, and the current follow state; init reads them back
 * and fills the views. The fragment does not follow users or close itself. Follow taps post a
 * MPMerchantInfoFragmentOnClickEvent, and close taps and onDestroyView post
 * ShowMPMerchantInfoFragmentEvent(false) for subscribers to handle. A FollowUserEvent for the same
 * member id updates the follow label.
 */
package com.calteno.v2.app.fragments.mp;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.calteno.app.R;
import com.calteno.app.models.APIModel;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.ui.CaltenoImageView;
import com.calteno.app.utils.AppManager;
import com.calteno.v2.app.bus.FollowUserEvent;
import com.calteno.v2.app.bus.MPMerchantInfoFragmentOnClickEvent;
import com.calteno.v2.app.bus.MessageEvent;
import com.calteno.v2.app.bus.ShowMPMerchantInfoFragmentEvent;
import com.calteno.v2.app.fragments.base.BaseHomeFragmentWithButterKnife;
import com.calteno.v3.app.model.CaltenoStoreInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MPMerchantInfoFragment extends BaseHomeFragmentWithButterKnife {
    /**
     * Bundle keys shared by the factories and init. MERCHANT holds a Parcelable and V3_MERCHANT a
     * Serializable, so each must be read with the matching getter.
     */
    public static final String TARGET_MEMBER_ID = "TARGET_MEMBER_ID";
    public static final String MERCHANT = "MERCHANT";
    public static final String V3_MERCHANT = "V3_MERCHANT";
    public static final String IS_OWNER = "IS_OWNER";
    public static final String IS_FOLLOWING = "IS_FOLLOWING";


    @BindView(R.id.tvFollow)
    FWTextView tvFollow;
    @BindView(R.id.tvContent)
    FWTextView tvContent;
    @BindView(R.id.tvShopName)
    FWTextView tvShopName;
    @BindView(R.id.tvShare)
    FWTextView tvShare;
    @BindView(R.id.iv)
    CaltenoImageView iv;
    @BindView(R.id.llBottom)
    LinearLayout llBottom;
    @BindView(R.id.tvLocation)
    FWTextView tvLocation;


    /**
     * Each factory fills only one of info and v3Info, so the other stays null; init and
     * onShareClick use info first when it is set.
     */
    APIModel.MPMemberDetailInfoModel info;
    boolean isOwnerMember;
    int targetMemberId;
    boolean isFollowing = false;
    CaltenoStoreInfo v3Info;

    public static MPMerchantInfoFragment newInstance(int targetMemberId,
            APIModel.MPMemberDetailInfoModel merchant, boolean isFollowing) {
        MPMerchantInfoFragment fragment = new MPMerchantInfoFragment();
        Bundle args = new Bundle();
        args.putInt(TARGET_MEMBER_ID, targetMemberId);
        args.putParcelable(MERCHANT, merchant);
        // Ownership is fixed when the fragment is created and is false when there is no user data.
        // For example, a signed-in mid of 7 and a targetMemberId of 7 give true, which later hides
        // the follow button.
        args.putBoolean(IS_OWNER, AppManager.sUserData != null && AppManager.sUserData.mid == targetMemberId);
        args.putBoolean(IS_FOLLOWING, isFollowing);
        fragment.setArguments(args);
        return fragment;
    }

    public static MPMerchantInfoFragment newInstance(int targetMemberId,
            CaltenoStoreInfo merchant, boolean isFollowing) {
        MPMerchantInfoFragment fragment = new MPMerchantInfoFragment();
        Bundle args = new Bundle();
        args.putInt(TARGET_MEMBER_ID, targetMemberId);
        args.putSerializable(V3_MERCHANT, merchant);
        args.putBoolean(IS_OWNER, AppManager.sUserData != null && AppManager.sUserData.mid == targetMemberId);
        args.putBoolean(IS_FOLLOWING, isFollowing);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void init() {
        super.init();

        // Without arguments the fields keep their defaults: not owner, not following, and both
        // models null, so the store views keep their layout contents.
        if (getArguments() != null) {
            isOwnerMember = getArguments().getBoolean(IS_OWNER);
            info = getArguments().getParcelable(MERCHANT);
            // The cast gets null when the fragment was built by the Parcelable factory.
            v3Info = (CaltenoStoreInfo) getArguments().getSerializable(V3_MERCHANT);

            targetMemberId = getArguments().getInt(TARGET_MEMBER_ID);
            isFollowing = getArguments().getBoolean(IS_FOLLOWING);
        }

        // An owner gets no follow button for their own store.
        tvFollow.setVisibility(isOwnerMember ? View.GONE : View.VISIBLE);
        tvFollow.setText((isFollowing ? getString(R.string.BUTTON__FOLLOWING) : getString(R.string.BUTTON__FOLLOW)).toUpperCase());

        // Only one model is shown; the v2 model wins if both happen to be present.
        if (info != null) {
            // The share button is hidden when share_link is null or empty, and that state also
            // decides llBottom below.
            tvShare.setVisibility(TextUtils.isEmpty(info.share_link) ? View.GONE : View.VISIBLE);
            iv.setImageUrlFitCenter(info.store_image);

            if (info.store_name != null) {
                tvShopName.setText(info.store_name.toUpperCase());
            } else {
                tvShopName.setText("");
            }

            if (TextUtils.isEmpty(info.store_location)) {
                tvLocation.setVisibility(View.GONE);
            } else {
                // For example, a location of "Paris" shows the PROFILE__LOCATION text, then " /
                // Paris".
                tvLocation.setText(getString(R.string.PROFILE__LOCATION) + " / " + info.store_location);
                tvLocation.setVisibility(View.VISIBLE);
            }

            // The bio is parsed as HTML, and a null bio shows "--". The appended <br> adds a line
            // break after the text.
            tvContent.setText(Html.fromHtml((info.store_bio != null ? info.store_bio : "--") + "<br>"));
        } else if (v3Info != null) {
            tvShare.setVisibility(TextUtils.isEmpty(v3Info.share_link) ? View.GONE : View.VISIBLE);
            iv.setImageUrlFitCenter(v3Info.store_image);

            if (v3Info.store_name != null) {
                tvShopName.setText(v3Info.store_name.toUpperCase());
            } else {
                tvShopName.setText("");
            }

            if (TextUtils.isEmpty(v3Info.store_location)) {
                tvLocation.setVisibility(View.GONE);
            } else {
                tvLocation.setText(getString(R.string.PROFILE__LOCATION) + " / " + v3Info.store_location);
                tvLocation.setVisibility(View.VISIBLE);
            }

            tvContent.setText(Html.fromHtml((v3Info.store_bio != null ? v3Info.store_bio : "--") + "<br>"));
        }

        // The bottom bar is hidden only when both buttons are gone, for example when an owner
        // views a store with no share link.
        if (tvShare.getVisibility() == View.GONE && tvFollow.getVisibility() == View.GONE) {
            llBottom.setVisibility(View.GONE);
        } else {
            llBottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        // Posts the same close event as a tap, so the listener also learns the overlay is gone
        // when the view is destroyed without a tap.
        EventBus.getDefault().post(new ShowMPMerchantInfoFragmentEvent(false));
        super.onDestroyView();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_mp_merchant_info;
    }

    /**
     * Taps on any of these views post the close event and leave removing the fragment to its
     * subscribers.
     */
    @OnClick({R.id.iv, R.id.llName, R.id.viewStone, R.id.scrollView, R.id.ll})
    public void onCloseClick() {
        EventBus.getDefault().post(new ShowMPMerchantInfoFragmentEvent(false));
    }

    @OnClick(R.id.tvFollow)
    public void onFollowClick() {
        // Following is left to subscribers; the label changes only when a matching FollowUserEvent
        // comes back.
        EventBus.getDefault().post(new MPMerchantInfoFragmentOnClickEvent("FOLLOW"));
    }

    @OnClick(R.id.tvShare)
    public void onShareClick() {
        // Shares the link from whichever model init displayed.
        shareTextUrl(info != null ? info.share_link : v3Info.share_link);
    }

    /**
     * Overrides the base handler with no action, so MessageEvent is ignored here.
     */
    @Override
    @Subscribe
    public void onEvent(MessageEvent event) {

    }

    @Subscribe
    public void onEvent(FollowUserEvent event) {
        // Ignores follow changes for other members; the label then shows FOLLOWING or FOLLOW from
        // event.followed.
        if (event.mid == targetMemberId) {
            tvFollow.setText((event.followed ? getString(R.string.BUTTON__FOLLOWING) : getString(R.string.BUTTON__FOLLOW)).toUpperCase());
        }
    }

    /**
     * Sends the url as plain text with the share-title subject through a chooser.
     * FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET removes the chosen share activity when the task is
     * reset.
     */
    public void shareTextUrl(String url) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.calteno_share_title));
        share.putExtra(Intent.EXTRA_TEXT, url);

        startActivity(Intent.createChooser(share, getString(R.string.ALERT__SHARE_LINK)));
    }
}
