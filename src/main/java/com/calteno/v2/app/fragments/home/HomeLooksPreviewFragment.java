/*
 * Shows a single discover-feed post in a list and lets the user toggle Facebook sharing or send
 * the post's share URL. init loads the item through NewsDM into the adapter while tracking
 * Facebook login state. The login callback, the access-token tracker and the share button all feed
 * withFacebookShare, which stores the share flag and grays the share icon when the flag is off.
 * The CallbackManager created in onCreate only reports login results because onActivityResult
 * forwards them to it. Posting sends a MessageEvent on the default EventBus, and only for UGC
 * items.
 */
package com.calteno.v2.app.fragments.home;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.calteno.app.R;
import com.calteno.app.datamanager.BaseDataManager;
import com.calteno.app.datamanager.NewsDM;
import com.calteno.app.models.APIModel;
import com.calteno.app.utils.common.AppLog;
import com.calteno.v2.app.adapter.DiscoverFeedAdapter;
import com.calteno.v2.app.bus.MessageEvent;
import com.calteno.v2.app.fragments.base.BaseHomeFragmentWithButterKnife;
import com.calteno.v2.app.utils.AnalyticsHelper;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

public class HomeLooksPreviewFragment extends BaseHomeFragmentWithButterKnife {
    /**
     * Argument keys shared by getInstance and onCreate; they must stay identical for the values to
     * round-trip.
     */
    private static String EXTRA_POST_ITEM_TYPE = "EXTRA_POST_ITEM_TYPE";
    private static String EXTRA_POST_ITEM = "EXTRA_POST_ITEM";
    @BindView(R.id.list)
    ListView mListView;
    DiscoverFeedAdapter mAdapter;
   @BindView(R.id.share_fb)
    ImageView mShareFacebook;

   //Facebook
    boolean isFacebookShare = false;
    /**
     * Created in onCreate, before initView registers the login callback against it.
     */
    CallbackManager callbackManager;
    /**
     * Created hidden in initView and dismissed in onDestroyView so no dialog outlives the view.
     */
    ProgressDialog mProgressDialog;
    AccessTokenTracker mAccessTokenTracker;
    private APIModel.DiscoverFeedModel mDiscoverFeedModel;
    private String mPostId = "";
    private String mPostType = "";

    public static HomeLooksPreviewFragment getInstance(String postType, String postId) {
        HomeLooksPreviewFragment fragment = new HomeLooksPreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_POST_ITEM_TYPE, postType);
        bundle.putString(EXTRA_POST_ITEM, postId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getLayout() {
        return R.layout.fragment_looks_preview;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callbackManager = CallbackManager.Factory.create();
        // These overwrite the empty-string defaults; getString yields null if the fragment was
        // built without getInstance.
        mPostType = getArguments().getString(EXTRA_POST_ITEM_TYPE);
        mPostId = getArguments().getString(EXTRA_POST_ITEM);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mProgressDialog != null) mProgressDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDiscoverFeedModel != null) mDiscoverFeedModel = null;
        if (mAccessTokenTracker != null) {
            // Stops the tracker started in checkFacebookLogin so it no longer calls back into this
            // fragment after destruction.
            mAccessTokenTracker.stopTracking();
        }

    }

    @Override
    public void runAnalytics() {
        super.runAnalytics();
    }

    @Override
    public void initView() {
        super.initView();

        // show() builds and displays the dialog, and hide() removes it from screen right away,
        // keeping the instance for later use.
        mProgressDialog = ProgressDialog.show(getActivity(), "", "Posting ...");
        mProgressDialog.hide();

         //Facebook
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        AppLog.e("OnSuccess");
                        // Re-reads the current token instead of using loginResult, so the icon
                        // matches the SDK's current state.
                        withFacebookShare(isFacebookLogin());
                     }

                    @Override
                    public void onCancel() {
                        AppLog.e("onCancel");
                    }

                    @Override
                    public void onError(FacebookException e) {
                        AppLog.e(e.toString());
                        // A login error always switches sharing off and grays the icon.
                        withFacebookShare(false);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the LoginManager callback registered in initView never fires.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private boolean isFacebookLogin() {
        return (AccessToken.getCurrentAccessToken() != null);
    }


    /**
     * For example, active true sets isFacebookShare to true and calls setImageGray with false,
     * which clears the filter to show the icon in color.
     */
    private void withFacebookShare(boolean active) {
        isFacebookShare = active;
        setImageGray(mShareFacebook, !active);
    }

    private void checkFacebookLogin() {
        // The refresh completes asynchronously; the tracker below picks up any resulting token
        // change.
        AccessToken.refreshCurrentAccessTokenAsync();
        mAccessTokenTracker = new AccessTokenTracker() {

            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
               withFacebookShare(isFacebookLogin());
            }
        };

        mAccessTokenTracker.startTracking();   // Set Access Tracker
    }

    @Override
    protected void init() {
        super.init();
        updateBackButton();

        checkFacebookLogin(); // Check your facebook login and access token;
        // Sets the initial icon state at once, since the refresh above reports back only later.
        withFacebookShare(isFacebookLogin());  // View to share facebook

        mAdapter = new DiscoverFeedAdapter(getActivity(), mListView);
        mListView.setAdapter(mAdapter);

        // onSuccess clears the adapter before adding, so the list holds exactly one post. On
        // failure, the list stays empty and postStoryNow does nothing.
        NewsDM.getDiscoverFeedItem(mPostType, mPostId, new BaseDataManager.ApiCallback<APIModel.DiscoverFeedModel>() {
            @Override
            public void onSuccess(APIModel.DiscoverFeedModel result) {
                mDiscoverFeedModel = result;
                mAdapter.clear();
                mAdapter.add(result);
            }

            @Override
            public void onFail(String error) {
            }
        });
        showLogo(true);
    }

    @Override
    protected boolean withToolBar() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.screenTrack("Look Detail");
    }

    @OnClick(R.id.share_fb)
    public void shareFacebook(){
        // When logged out, this asks for publish permission; the answer comes back through
        // onActivityResult to the registered callback. When logged in, it logs out and flips the
        // share flag.
        if (!isFacebookLogin()) {
            LoginManager.getInstance().logInWithPublishPermissions(getActivity(), Arrays.asList("publish_actions"));
        } else {
            LoginManager.getInstance().logOut();
            withFacebookShare(!isFacebookShare);
        }
    }

    // Set Color View
    private void setImageGray(ImageView v, boolean isGray) {
        // Skips the work when the view is null, for example before binding or after unbind.
        if (v != null) {
            if (!isGray) {
                v.clearColorFilter();
            } else {
                ColorMatrix matrix = new ColorMatrix();
                // Saturation 0 maps every color to its gray level, so the icon renders in
                // grayscale.
                matrix.setSaturation(0);
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                v.setColorFilter(filter);
            }

        }

    }


    @OnClick(R.id.post_story_post)
    public void postStoryNow(){
        // Does nothing until the feed item has loaded. Afterwards, only items whose feedtype is
        // UGC, compared case-insensitively, post their share_url.
        if (mDiscoverFeedModel == null) return;
        if (mDiscoverFeedModel.feedtype.equalsIgnoreCase("UGC"))
        EventBus.getDefault().post(new MessageEvent("SHARE_URL", mDiscoverFeedModel.UGCContent.share_url));
    }

}
