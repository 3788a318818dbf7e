/*
 * Opens a profile from one of three keys in its intent: a brand slug, a store slug or a member id.
 * updateUI shows the progress bar and starts the matching request. The callback hides the bar; if
 * the activity is still live and the response succeeded with data, it converts the member and
 * replaces the content with the fragment for the member's kind. Fragments the profile wants
 * stacked reach this activity as EventBus events and go into the same container.
 */
package com.calteno.v3.app.ui.goxipuser;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.app.datamanager.MemberNewDM;
import com.calteno.app.models.CaltenoFilterParam;
import com.calteno.model.V4BaseResponse;
import com.calteno.model.kylo.KyloFullMember;
import com.calteno.v2.app.bus.ShowMPMerchantInfoFragmentEvent;
import com.calteno.v2.app.fragments.mp.MPMerchantInfoFragment;
import com.calteno.v2.app.utils.FragmentUtils;
import com.calteno.v3.app.base.BaseActivity;
import com.calteno.v3.app.bus.CaltenoUserDetailActivityAddFragmentEvent;
import com.calteno.v3.app.model.CaltenoUser;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Another member's profile: loads the member by id, or a brand or store by its slug, and shows
 * the profile fragment that fits the member's kind. Screens the profile opens are stacked on top.
 */
public class CaltenoUserDetailActivity extends BaseActivity {
    /**
     * Intent keys; the gender and payload only affect the fragment chosen after loading, never
     * which profile is requested.
     */
    private static final String EXTRA_MID = "EXTRA_MID";
    private static final String EXTRA_BRAND = "EXTRA_BRAND";
    private static final String EXTRA_STORE = "EXTRA_STORE";
    private static final String EXTRA_GENDER = "EXTRA_GENDER";
    private static final String EXTRA_PAYLOAD = "EXTRA_PAYLOAD";

    @BindView(R.id.progressbar)
    CircleProgressBar progressbar;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;

    /**
     * Plain member profile: with no gender, the chosen fragment gets only the id and member.
     */
    public static void start(Activity activity, String mid) {
        Intent intent = new Intent(activity, CaltenoUserDetailActivity.class);
        intent.putExtra(EXTRA_MID, mid);
        activity.startActivity(intent);
    }

    /**
     * The brand and store come from links, which name them by slug; the link's query string is
     * not needed to show them.
     */
    public static void startWithBrand(Activity activity, String brandId, String refViaCode) {
        Intent intent = new Intent(activity, CaltenoUserDetailActivity.class);
        intent.putExtra(EXTRA_BRAND, brandId);
        activity.startActivity(intent);
    }

    /**
     * The store slug goes in under its own key; updateUI asks for the "store" slug profile.
     */
    public static void startWithStore(Activity activity, String storeId, String refViaCode) {
        Intent intent = new Intent(activity, CaltenoUserDetailActivity.class);
        intent.putExtra(EXTRA_STORE, storeId);
        activity.startActivity(intent);
    }

    public static void startWithGender(Activity activity, String mid, String gender) {
        Intent intent = new Intent(activity, CaltenoUserDetailActivity.class);
        intent.putExtra(EXTRA_MID, mid);
        intent.putExtra(EXTRA_GENDER, gender);
        activity.startActivity(intent);
    }

    /**
     * The payload must be Serializable, as showMember reads it back with getSerializableExtra; it
     * is passed on only together with a gender.
     */
    public static void startWithGenderAndPayload(Activity activity, String mid, String gender, CaltenoFilterParam payload) {
        Intent intent = new Intent(activity, CaltenoUserDetailActivity.class);
        intent.putExtra(EXTRA_MID, mid);
        intent.putExtra(EXTRA_GENDER, gender);
        intent.putExtra(EXTRA_PAYLOAD, payload);
        activity.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_calteno_user_detail;
    }

    @Override
    protected void updateUI() {
        super.updateUI();
        Callback<V4BaseResponse<KyloFullMember>> callback = new Callback<V4BaseResponse<KyloFullMember>>() {
            @Override
            public void onResponse(Call<V4BaseResponse<KyloFullMember>> call, Response<V4BaseResponse<KyloFullMember>> response) {
                hideLoading();
                // isFinishing keeps a fragment from being added after the user has left; an
                // unsuccessful or empty body leaves the bar hidden and the container empty.
                if (!isFinishing() && response.body() != null && response.body().success && response.body().data != null) {
                    showMember(response.body().data.convertToCaltenoUser());
                }
            }

            @Override
            public void onFailure(Call<V4BaseResponse<KyloFullMember>> call, Throwable t) {
                // A network failure only hides the bar; no message is shown.
                hideLoading();
            }
        };
        // The bar stays until either callback runs.
        showLoading();
        // Brand wins over store, and store over member id, if an intent carries more than one key.
        if (getIntent().hasExtra(EXTRA_BRAND)) {
            MemberNewDM.Companion.getInstance().getSlugProfile("brand", getIntent().getStringExtra(EXTRA_BRAND), callback);
        } else if (getIntent().hasExtra(EXTRA_STORE)) {
            MemberNewDM.Companion.getInstance().getSlugProfile("store", getIntent().getStringExtra(EXTRA_STORE), callback);
        } else {
            MemberNewDM.Companion.getInstance().getPublicProfile(getIntent().getStringExtra(EXTRA_MID), callback);
        }
    }

    /**
     * In the Me tab's order: a marketplace merchant, then an affiliate, then a brand; anyone else
     * is a normal member. A store opened without a gender gets the factory without one, as the
     * store's genders are then asked of the server.
     */
    private void showMember(CaltenoUser user) {
        // The id comes from the loaded member, so a brand or store opened by slug still hands its
        // fragment the member's id.
        String mid = String.valueOf(user.mid);
        String gender = getIntent().getStringExtra(EXTRA_GENDER);
        // Null when the intent has no payload, e.g. when started through start or startWithGender.
        CaltenoFilterParam payload = (CaltenoFilterParam) getIntent().getSerializableExtra(EXTRA_PAYLOAD);
        Fragment fragment;
        if (user.isMarketplaceMerchant()) {
            fragment = gender == null ? CaltenoOtherMemberFragment.newInstance(mid, user) : CaltenoOtherMemberFragment.newInstance(mid, user, gender, payload);
        } else if (user.isAffiliateMerchant()) {
            fragment = gender == null ? CaltenoAffiliateMemberFragment.newInstance(mid, user) : CaltenoAffiliateMemberFragment.newInstance(mid, user, gender, payload);
        } else if (user.isBrand()) {
            fragment = gender == null ? CaltenoBrandMemberFragment.newInstance(mid, user) : CaltenoBrandMemberFragment.newInstance(mid, user, gender, payload);
        } else {
            // A normal member's fragment takes no gender or payload, even when they were given.
            fragment = CaltenoNormalMemberFragment.newInstance(mid, user);
        }
        FragmentUtils.replaceFragment(getSupportFragmentManager(), fragment, R.id.relativeLayout, false, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CaltenoUserDetailActivityAddFragmentEvent event) {
        // Any fragment posted in this event lands in R.id.relativeLayout, the same container the
        // profile uses.
        FragmentUtils.addFragment(getSupportFragmentManager(), event.fragment, R.id.relativeLayout, true, 2);
    }

    /**
     * The store card the profile opens (its name or bio tapped) goes on top, as on the home
     * screen; the card's close posts the event again to take it away.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowMPMerchantInfoFragmentEvent event) {
        // A hide event removes the card found by its class name as tag, whether it was opened from
        // v3Info or info.
        if (!event.show) {
            FragmentUtils.removeFragmentByTag(getSupportFragmentManager(), MPMerchantInfoFragment.class.getName(), 3);
        } else if (event.v3Info != null) {
            FragmentUtils.addFragment(getSupportFragmentManager(), MPMerchantInfoFragment.newInstance(event.mid, event.v3Info, false), R.id.relativeLayout, true, 3);
        } else if (event.info != null) {
            FragmentUtils.addFragment(getSupportFragmentManager(), MPMerchantInfoFragment.newInstance(event.mid, event.info, false), R.id.relativeLayout, true, 3);
        }
    }

    @Override
    protected void showLoading() {
        // Toggles the bound CircleProgressBar; hideLoading below is its pair.
        progressbar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void hideLoading() {
        progressbar.setVisibility(View.GONE);
    }
}
