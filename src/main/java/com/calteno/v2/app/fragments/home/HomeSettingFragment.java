/*
 * Shows a settings menu for signed-in members as a list of rows, each pairing a string resource,
 * optional suffix text and a click action. The rows are rebuilt from scratch on resume, when a
 * location event arrives, and after an Instagram logout, so their order and presence always come
 * from setupSettingList. The logout row first logs out on the server, and only on success clears
 * social sessions, the stored token and the user data, then relaunches the splash activity.
 * Tapping the toolbar logo several times quickly shows the app version in a toast.
 */
package com.calteno.v2.app.fragments.home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.calteno.app.R;
import com.calteno.v3.app.ui.webactivity.WebViewActivity;
import com.calteno.app.datamanager.BaseDataManager;
import com.calteno.app.datamanager.MemberDM;
import com.calteno.app.models.APIModel;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.ui.CaltenoImageView;
import com.calteno.app.utils.AppManager;
import com.calteno.app.utils.AppPref;
import com.calteno.app.utils.TempInformation;
import com.calteno.app.utils.common.ArrayAdapter;
import com.calteno.app.utils.common.StringUtils;
import com.calteno.v2.app.activity.EditProfileActivity;
import com.calteno.v2.app.activity.SplashingActivity;
import com.calteno.v2.app.activity.notification.NotificationListActivity;
import com.calteno.v2.app.activity.setting.LocationSettingActivity;
import com.calteno.v2.app.fragments.base.BaseHomeFragment;
import com.calteno.v2.app.utils.CurrencyUtils;
import com.calteno.v3.app.bus.OnGetLocationSuccessEvent;
import com.calteno.v3.app.common.PreferenceManager;
import com.calteno.v3.app.model.MemberResult;
import com.calteno.v3.app.repository.DataRepository;
import com.calteno.v3.app.ui.changelanguage.ChangeLanguageActivity;
import com.calteno.v3.app.ui.ordered.OrderActivity;
import com.useinsider.insider.Insider;

import calteno.instagram.Instagram;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeSettingFragment extends BaseHomeFragment{

    /**
     * Created in onActivityCreated; onActivityResult forwards every activity result to it.
     */
    CallbackManager callbackManager;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.list)
    ListView mListView;

    @Override
    protected boolean withToolBar() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; ButterKnife then fills the two @BindView fields through the
        // generated HomeSettingFragment_ViewBinding.
        View view = inflater.inflate(R.layout.fragment_setting, null, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Renders each SettingData as one text row with an optional image, reusing row views through a
     * ViewHolder stored in the view tag.
     */
    private class SettingAdapter extends ArrayAdapter<SettingData> {

        public SettingAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(this.mmContext).inflate(R.layout.view_menu_list_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.txt = (FWTextView) convertView.findViewById(R.id.txt);
                viewHolder.txt.setTextColor(this.mmContext.getResources().getColor(R.color.default_app_grey_text));
                viewHolder.flag = (CaltenoImageView) convertView.findViewById(R.id.flag);
                convertView.setTag(viewHolder);
            } else {
                // A recycled row may still show the image of the row it last displayed, so the
                // flag is hidden here and shown again below only when this row has an image URL.
                viewHolder = (ViewHolder) convertView.getTag();
                viewHolder.flag.setVisibility(View.GONE);
            }
            SettingData data = getItem(position);
            viewHolder.txt.setText(data.resId);
            // The suffix is appended to the already resolved resource text, e.g. a logout label
            // followed by " @name" from the logout row; TextUtils.isEmpty also treats a null
            // extraText as no suffix.
            if(!TextUtils.isEmpty(data.extraText)){
                viewHolder.txt.setText(viewHolder.txt.getText() + data.extraText);
            }
            // Both SettingData constructors set imgr to an empty string, so the rows built in this
            // class show no image.
            if (!StringUtils.isNullOrEmpty(data.imgr)) {
                viewHolder.flag.setImageUrl(data.imgr);
                viewHolder.flag .setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        class ViewHolder {
            FWTextView txt;
            CaltenoImageView flag;
        }
    }

    ArrayList<String> alLanguage = new ArrayList<String>();
    SettingAdapter mSettingAdapter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        callbackManager = CallbackManager.Factory.create();
        alLanguage.add("English");
        alLanguage.add("ไทย");
        alLanguage.add("繁體中文");
        alLanguage.add("简体中文");

        updateBackButton();
        showLogo(true);
        // The adapter must exist before setupSettingList adds rows and before it is attached to
        // the list below.
        mSettingAdapter = new SettingAdapter(getActivity());

        // Guests get no rows. refreshSettingList applies the same check when onResume refreshes
        // the list.
        if (!AppManager.sUserData.isGuest) {
            setupSettingList();
        }
        // Pull-to-refresh is turned off as a gesture; the layout serves only as a busy spinner
        // while logout runs.
        mSwipeRefreshLayout.setEnabled(false);
        mListView.setOnItemClickListener((arg0, arg1, pos, id) -> {
            SettingData data = mSettingAdapter.getItem(pos);
            try {
                // Consumer.accept is declared to throw Exception, so a failing row action is
                // printed here instead of reaching the click handler.
                data.onClick.accept(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        mListView.setAdapter(mSettingAdapter);
        // tapping the logo several times in quick succession shows the app version
        mActionBarIcon.setOnClickListener(view -> {
            // The counter starts at 1 and each tap posts a reset to 1 after 1.5 s, so the toast
            // appears once four taps land within 1.5 s of the first one (1→2→3→4→5).
            ++mShowVersionCount;
            if (mShowVersionCount >= 5) {
                Toast.makeText(getContext(), "Version: " + getVersionName() + "(" + getVersionCode() + ")", Toast.LENGTH_SHORT).show();
            }
            new Handler().postDelayed(() -> mShowVersionCount = 1, 1500);
        });
    }

    int mShowVersionCount = 1;

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on every resume makes the rows reflect the current user data, country and
        // Instagram session after returning from another screen.
        refreshSettingList();
    }

    private void refreshSettingList() {
        // Clearing first is required because setupSettingList only appends; without it every
        // refresh would duplicate all rows.
        mSettingAdapter.clear();
        if (!AppManager.sUserData.isGuest) {
            setupSettingList();
        }
    }

    private void setupSettingList() {
        mSettingAdapter.add(new SettingData(R.string.MIS__EDIT_PROFILE, data -> {
            getActivity().startActivity(new Intent(getActivity(), EditProfileActivity.class));
        }));
        mSettingAdapter.add(new SettingData(R.string.MIS__NOTIFICATIONS, data -> NotificationListActivity.start(getActivity())));
        // The label depends on whether the member has a merchant id, but both labels open the same
        // OrderActivity.
        mSettingAdapter.add(new SettingData(AppManager.sUserData.merchant_id == null ? R.string.MIS__MY_ORDERS : R.string.MIS__CUSTOMER_ORDERS, data -> OrderActivity.start(getActivity())));
        mSettingAdapter.add(new SettingData(R.string.PROFILE__ABOUT, data -> WebViewActivity.startWebViewActivity(getActivity(), getString(R.string.link_about))));

        Consumer<SettingData> onClickCountry = data -> {
            startActivity(new Intent(getActivity(), LocationSettingActivity.class));
        };
        // With a known location the row reads the country label plus " - " and the location name;
        // otherwise it shows the bare label.
        if (CurrencyUtils.mCurrentLocation != null) {
            mSettingAdapter.add(new SettingData(R.string.MIS__CHANGE_COUNTRY, " - " + CurrencyUtils.mCurrentLocation.locationName, onClickCountry));
        } else {
            mSettingAdapter.add(new SettingData(R.string.MIS__CHANGE_COUNTRY, onClickCountry));
        }
        mSettingAdapter.add(new SettingData(R.string.MIS__CHANGE_LANGUAGE, data -> ChangeLanguageActivity.start(getActivity())));

        // This instance is built only to check for an active session; the Instagram logout row is
        // added only when one exists.
        Instagram instagram = new Instagram(getActivity(), getString(R.string.instagram_app_id),
                getString(R.string.instagram_app_secret),
                getString(R.string.instagram_redirect_link));
        if (instagram.getSession().isActive()) {
            mSettingAdapter.add(new SettingData(R.string.MIS__LOGOUT_INSTAGRAM, data -> {
                new Instagram(getActivity(), getString(R.string.instagram_app_id),
                        getString(R.string.instagram_app_secret),
                        getString(R.string.instagram_redirect_link)).resetSession();
                // After resetting the session the list is rebuilt, so the Instagram logout row
                // disappears at once.
                mSettingAdapter.clear();
                setupSettingList();
            }));
        }
        if (!AppManager.sUserData.isGuest && mSettingAdapter != null) {
            // The spinner started here is stopped only by onFail; on success the activity is
            // finished instead.
            mSettingAdapter.add(new SettingData(R.string.MIS__LOGOUT, " @" + AppManager.sUserData.username, data -> {
                mSwipeRefreshLayout.setRefreshing(true);
                member_logout();
            }));
        }
    }

    /**
     * One menu row: a string resource, an optional suffix, an image URL and the action run when
     * the row is tapped.
     */
    public class SettingData {
        public SettingData(int stringResId, Consumer<SettingData> onClick) {
            // Leaves extraText null, which getView treats as no suffix.
            this(stringResId, null, onClick);
        }

        public SettingData(@StringRes int resId, String extraText, Consumer<SettingData> onClick) {
            this.resId = resId;
            this.extraText = extraText;
            this.imgr = "";
            this.onClick = onClick;
        }

        public int resId;
        public String extraText;
        public Consumer<SettingData> onClick;
        public View.OnClickListener listener;
        public String imgr;
    }

    /**
     * Does nothing when no Google API client is held; the sign-out result clears the stored Google
     * login flag, and any exception is swallowed.
     */
    private void logoutGoogle() {
        try {
            if (TempInformation.googleApiClient == null)
                return;
            Auth.GoogleSignInApi.signOut(TempInformation.googleApiClient)
                    .setResultCallback(
                            status -> AppPref.setIsGoogleLogIn(false));
        } catch (Exception ex) {
        }
    }

    private void member_logout() {
        // The Insider user is logged out before the server call, so this happens even when the
        // server logout then fails.
        Insider.Instance.getCurrentUser().logout();

        MemberDM.logout(new BaseDataManager.ApiCallback<Boolean>() {

            @Override
            public void onSuccess(Boolean object) {
                // If the fragment has been detached by the time the callback arrives, no local
                // state is cleared and no restart happens.
                if (getActivity() != null) {
                    // end session for instagram
                    Instagram instagram = new Instagram(getActivity(), getString(R.string.instagram_app_id),
                            getString(R.string.instagram_app_secret),
                            getString(R.string.instagram_redirect_link));
                    instagram.resetSession();
                    // end session for facebook
                    com.facebook.login.LoginManager.getInstance().logOut();
                    // The token is set to "guest" and both user stores, AppManager and
                    // DataRepository, get empty member objects so no member data remains.
                    AppPref.setToken("guest");
                    AppPref.setUserInfo(null);
                    AppManager.setUserData(new APIModel.MemberResult());
                    DataRepository.sUserData = new MemberResult();

                    // Google sign-out is asynchronous, so restart below runs without waiting for
                    // its result.
                    if (AppPref.getIsGoogleLogin()) {
                        logoutGoogle();
                    }

                    // clear cached checkout codes
                    PreferenceManager.setCheckoutCodes(new ArrayList<>());

                    restart();
                }
            }

            // On failure nothing is reset. The spinner started by the logout row is stopped and
            // the error is shown.
            @Override
            public void onFail(String errorMessage) {
                if (getActivity() != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(getActivity(), TextUtils.isEmpty(errorMessage)
                            ? getString(R.string.WARNING__SOMETHING_WENT_WRONG_PLEASE_TRY_AGAIN_LATER)
                            : errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Starts the splash activity and finishes the hosting activity so the app begins again from
     * the cleared state; a detached fragment does nothing.
     */
    private void restart() {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), SplashingActivity.class);
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        callbackManager.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Returns "not available" when the package lookup fails.
     */
    public String getVersionName() {
        String versionName = "not available";
        try {
            Context appContext = getContext().getApplicationContext();
            PackageInfo pInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }


    /**
     * Reads the integer versionCode field and returns it as text, or "not available" when the
     * lookup fails.
     */
    public String getVersionCode() {
        String versionCode = "not available";
        Context appContext = getContext().getApplicationContext();
        PackageManager packageManager = appContext.getPackageManager();
        String packageName = appContext.getPackageName();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            versionCode = String.valueOf(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Delivered on the main thread because refreshSettingList changes the adapter backing the
     * ListView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnGetLocationSuccessEvent event) {
        // Update country
        refreshSettingList();
    }
}
