/*
 * Serves as the common base for the app's screens. onCreate applies the stored language, sends the
 * user to SplashingActivity while the static isStartFromSplashingScreen flag is false, and
 * registers with EventBus. It then inflates the subclass layout, prepares a hidden progress dialog
 * and the toolbar, and calls initView, ButterKnife binding and init in that order. It also starts
 * a one-time install-referrer lookup on a background thread. Subclasses shape the screen through
 * getLayoutResource and the withToolBar, withLayoutRes and isDisplayHomeAsUp hooks, and inherit
 * helpers for keyboard, dialogs, Volley request tracking, merchant-profile lookups and relabelling
 * views after a language change. onResume and onPause keep isShowing current, and onDestroy undoes
 * the EventBus registration and cancels tracked requests.
 */
package com.calteno.v2.app.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.android.volley.Request;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.calteno.app.FWApp;
import com.calteno.app.R;
import com.calteno.app.datamanager.BaseDataManager;
import com.calteno.app.datamanager.CommonDM;
import com.calteno.app.datamanager.MemberNewDM;
import com.calteno.app.models.APIModel;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.utils.AppManager;
import com.calteno.app.utils.CaltenoMixPanel;
import com.calteno.app.utils.common.StringUtils;
import com.calteno.model.V4BaseResponse;
import com.calteno.model.kylo.KyloFullMember;
import com.calteno.v2.app.bus.MessageEvent;
import com.calteno.v2.app.bus.ShowMPMerchantInfoFragmentEvent;
import com.calteno.v2.app.bus.ShowReportDialogEvent;
import com.calteno.v2.app.fragments.CaltenoMsgBoxDialog;
import com.calteno.v2.app.fragments.MsgBoxDialog;
import com.calteno.v3.app.bus.AfterSelectedLanguageEvent;
import com.calteno.v3.app.model.lang.ViewStringKey;
import com.calteno.v3.app.utils.language.AppLanguageUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected Toolbar mActionBarToolbar;
    public TextView mActionBarTitle;
    protected ImageView mActionBarIcon;
    protected LinearLayout mActionBarCustomMenuContainer, mActionBarCustomMenuContainerLeft;
    protected FWTextView mFollowButton;
    /**
     * Set in onCreate by casting getApplication(), so it is null until onCreate runs.
     */
    public FWApp app;
    private ProgressDialog mLoading;
    /**
     * Static, so one value is shared by every BaseActivity instance in the process; checkSplashing
     * reads it on each create and resume.
     */
    public static boolean isStartFromSplashingScreen = false;
    /**
     * SafeHandler keeps only a weak reference to the activity, so queued messages do not keep a
     * destroyed screen reachable through the handler.
     */
    protected Handler mHandler = new SafeHandler(this);
    /**
     * Created on the first addRequest and set back to null by cancelAllRequest, so after onDestroy
     * the next addRequest starts a new list.
     */
    private ArrayList<Request<?>> mCurrentRequestList;
    /**
     * Points at this instance; getActivity returns it while the activity is still reachable.
     */
    private final WeakReference<Activity> mActivityRef = new WeakReference<>(this);
    /**
     * True between onResume and onPause; onMessageEvent shows the report dialog only while it is
     * true.
     */
    boolean isShowing = false;
    /**
     * Holds one worker thread, so install-referrer connection work runs off the main thread and in
     * submission order.
     */
    private final Executor backgroundExecutor = Executors.newSingleThreadExecutor();

    /**
     * The key is stored in getPreferences storage, which Android keeps per activity class, so each
     * subclass keeps its own "already checked" flag.
     */
    private final String prefKey = "checkedInstallReferrer";

    /**
     * Reads the process-wide AppManager.sUserData, so the result follows whatever user data was
     * loaded last, not anything held by this activity.
     */
    public boolean isGuest() {
        return AppManager.sUserData.isGuest;
    }

    /**
     * Message handler that holds the activity weakly; handleMessage does nothing here, so any
     * behaviour must come from an override.
     */
    public static class SafeHandler extends Handler {

        private final WeakReference<Activity> mActivity;

        public SafeHandler(final Activity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The language must be applied and the splash check run before any layout is inflated, so
        // that inflated strings use the chosen locale.
        super.onCreate(savedInstanceState);
        app = (FWApp) getApplication();
        if (StringUtils.isNullOrEmpty(AppManager.getDeviceId())) {
            StringUtils.setDeviceId(this);
        }
        AppLanguageUtils.setCurrentContextLanguage(this, AppLanguageUtils.getSupportLanguage(AppLanguageUtils.getAppLanguage(this)));
        checkSplashing();

        // Registration happens on every create and is balanced by the unregister in onDestroy; the
        // @Subscribe methods declared here let any subclass register.
        EventBus.getDefault().register(this);
        if (withLayoutRes()) {
            // A layout id of 0 or below skips setContentView, but initView still runs for such
            // subclasses.
            if (getLayoutResource() > 0) {
                setContentView(getLayoutResource());
            }
            if ((getActivity() != null) && !(this).isFinishing()) {
                try {
                    // The dialog is created once and hidden straight away so that showLoading can
                    // toggle it later. If creation throws, mLoading stays null and showLoading
                    // becomes a no-op.
                    mLoading = ProgressDialog.show(getActivity(), "", getString(R.string.LOADING));
                    mLoading.hide();
                } catch (RuntimeException e) {

                }
            }

            // getActionBarToolbar throws when the layout has no R.id.toolbar, so a subclass
            // returning true from withToolBar must include that view.
            if (withToolBar()) {
                mActionBarToolbar = getActionBarToolbar();
                ActionBar ab = getSupportActionBar();
                if (ab != null) {
                    ab.setDisplayHomeAsUpEnabled(isDisplayHomeAsUp());
                    ab.setHomeButtonEnabled(isDisplayHomeAsUp());
                    // The platform title is turned off because the custom toolbar_title TextView
                    // carries the text, set through setActionBarTitle.
                    ab.setDisplayShowTitleEnabled(false);
                    if (isDisplayHomeAsUp()) {
                        // The back arrow drawable is tinted black with SRC_ATOP and installed as
                        // the home indicator; this runs only when the up button is enabled.
                        Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_toolbar_btn_back);
                        upArrow.setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_ATOP);
                        getSupportActionBar().setHomeAsUpIndicator(upArrow);
                    }
                }
                if (!isDisplayHomeAsUp()) {
                    // Without an up button, the overflow menu is forced visible even on devices
                    // with a hardware menu key.
                    getOverflowMenu();
                }
            }
            initView(savedInstanceState);
        }
        // Binding runs after setContentView, so bound views exist; it also runs when withLayoutRes
        // is false, in which case only views already present can be bound.
        ButterKnife.bind(this);
        init();

        // This runs after init on every create; the stored preference flag turns later calls into
        // an immediate return.
        checkInstallReferrer();
    }

    /**
     * The flag is written only after an OK response, so FEATURE_NOT_SUPPORTED, SERVICE_UNAVAILABLE
     * or a RemoteException leave it false and the check runs again on the next create.
     */
    void checkInstallReferrer() {
        if (getPreferences(MODE_PRIVATE).getBoolean(prefKey, false)) {
            return;
        }

        InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(this).build();

        // The client is built on the calling thread, but startConnection is called on
        // backgroundExecutor.
        backgroundExecutor.execute(() -> getInstallReferrerFromClient(referrerClient));
    }

    /**
     * The connection outcome arrives through the listener. Only the OK branch reads the referrer,
     * stores the flag and ends the connection; every other code simply breaks out.
     */
    void getInstallReferrerFromClient(InstallReferrerClient referrerClient) {
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        // Connection established
                        ReferrerDetails response = null;
                        try {
                            // On a RemoteException the method returns early, so the flag is not
                            // saved and nothing is tracked.
                            response = referrerClient.getInstallReferrer();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                            return;
                        }
                        String referrer = response.getInstallReferrer();
                        trackInstallReferrer(referrer);
                        getPreferences(MODE_PRIVATE).edit().putBoolean(prefKey, true).apply();
                        referrerClient.endConnection();
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        // API not available on the current Play Store app
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        // Connection couldn't be established
                        break;
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {

            }
        });
    }

    /**
     * The referrer string is wrapped in an INSTALL_REFERRER broadcast intent and handed directly
     * to CampaignTrackingReceiver.onReceive, so analytics handles it as if the Play Store had
     * broadcast it.
     */
    private void trackInstallReferrer(String referrer)
    {
        // Posting to the main looper moves the receiver call off the referrer callback thread onto
        // the UI thread.
        new Handler(getMainLooper()).post(() -> {
            CampaignTrackingReceiver receiver = new CampaignTrackingReceiver();
            Intent intent = new Intent("com.android.vending.INSTALL_REFERRER");
            intent.putExtra("referrer", referrer);
            receiver.onReceive(getApplicationContext(), intent);
        });
    }

    /**
     * Sets the private ViewConfiguration.sHasPermanentMenuKey field to false through reflection,
     * so the toolbar shows the three-dot overflow. Any reflection error is printed and ignored.
     */
    private void getOverflowMenu() {
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            menuKeyField.setAccessible(true);
            menuKeyField.setBoolean(config, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the toolbar lazily and caches it, along with its title, logo, follow button and
     * left and right custom menu containers. Later calls return the cached toolbar.
     */
    protected Toolbar getActionBarToolbar() {
        if (mActionBarToolbar == null) {
            mActionBarToolbar = (Toolbar) findViewById(R.id.toolbar);
            if (mActionBarToolbar != null) {
                mActionBarTitle = (FWTextView) mActionBarToolbar.findViewById(R.id.toolbar_title);
                mActionBarIcon = (ImageView) mActionBarToolbar.findViewById(R.id.toolbar_logo);
                mFollowButton = (FWTextView) mActionBarToolbar.findViewById(R.id.followbutton);
                mActionBarCustomMenuContainer = (LinearLayout) mActionBarToolbar.findViewById(R.id.toolbar_custom_menu_container);
                mActionBarCustomMenuContainerLeft = (LinearLayout) mActionBarToolbar.findViewById(R.id.toolbar_custom_menu_container_left);
                if (mFollowButton != null) {
                    // The follow button starts hidden; a subclass has to make it visible itself.
                    mFollowButton.setVisibility(View.GONE);
                }
                setSupportActionBar(mActionBarToolbar);
            } else {
                throw new UnsupportedOperationException("Without Toolbar in this Activity");
            }
        }
        return mActionBarToolbar;
    }

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void init();

    protected abstract int getLayoutResource();

    /**
     * Hook: return false to skip all toolbar setup in onCreate.
     */
    protected boolean withToolBar() {
        return true;
    }

    /**
     * Hook: return false to skip setContentView, the loading dialog, the toolbar and initView in
     * onCreate.
     */
    protected boolean withLayoutRes() {
        return true;
    }

    /**
     * Controls the up arrow and the overflow-menu workaround in onCreate; it is also public, so
     * other classes can read it.
     */
    public boolean isDisplayHomeAsUp() {
        return true;
    }

    /**
     * Adds a view to the right-hand toolbar container and makes the container visible. It does
     * nothing for a null view or a layout without the container.
     */
    protected void addCustomMenuRight(View v) {
        if (v != null && mActionBarCustomMenuContainer != null) {
            mActionBarCustomMenuContainer.addView(v);
            mActionBarCustomMenuContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Showing the logo also hides the title; hiding the logo leaves the title's visibility
     * unchanged.
     */
    protected void showLogo(boolean isShow) {
        if (mActionBarIcon != null) {
            if (isShow) {
                mActionBarIcon.setVisibility(View.VISIBLE);
                mActionBarTitle.setVisibility(View.GONE);
            } else {
                mActionBarIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows or hides the dialog created in onCreate; it does nothing if that dialog was never
     * created.
     */
    public void showLoading(boolean isShow) {
        if (mLoading == null) {
            return;
        }
        if (isShow) {
            mLoading.show();
        } else {
            mLoading.hide();
        }
    }

    @Override
    protected void onResume() {
        // isShowing is set before super.onResume, so it is already true for events that arrive
        // during resume.
        isShowing = true;
        super.onResume();
        // The splash check is repeated on resume, so an activity restored while the static flag is
        // false is still redirected.
        checkSplashing();
        runAnalytics();
        AppEventsLogger.activateApp(getApplication());
    }

    @Override
    protected void onPause() {
        isShowing = false;
        super.onPause();
        AppEventsLogger.deactivateApp(this);
    }

    @Override
    protected void onDestroy() {
        // Tracked requests are cancelled and the dialog is dismissed before EventBus is
        // unregistered, which ends network callbacks and the dialog window before the activity is
        // destroyed.
        cancelAllRequest();
        CaltenoMixPanel.get().onFlush();
        if (mLoading != null) {
            mLoading.dismiss();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    protected void setActionBarTitle(String title) {
        if (mActionBarTitle != null) {
            mActionBarTitle.setText(title);
            mActionBarTitle.setSingleLine();
            mActionBarTitle.setEllipsize(TextUtils.TruncateAt.END);
            mActionBarTitle.setVisibility(View.VISIBLE);
            mActionBarIcon.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onEvent(final MessageEvent event) {

    }

    /**
     * Subscribing to Object lets a subclass receive any posted event type by overriding this
     * method; the base body ignores it.
     */
    @Subscribe
    public void onEvent(final Object event) {

    }

    /**
     * Empty hook called from every onResume.
     */
    public void runAnalytics() {

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // The toolbar up arrow reports android.R.id.home, which is routed to onBackPressed.
        if (i == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public Activity getActivity() {
        return mActivityRef.get();
    }

    public String getEdittext(EditText editText) {
        return editText.getText().toString();
    }

    /**
     * Subclasses return false to be exempt from the splash redirect in checkSplashing.
     */
    public boolean isCheckStartFromSplashingScreen() {
        return true;
    }

    private void checkSplashing() {
        if (isCheckStartFromSplashingScreen()) {
            // The redirect clears the whole task (NEW_TASK | CLEAR_TASK), so SplashingActivity
            // becomes the only screen, and this activity finishes itself. When called from
            // onCreate, the rest of onCreate still runs afterwards.
            if (!isStartFromSplashingScreen) { // Redirect to Splash Screen

                Intent intent = new Intent(getActivity(), SplashingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                getActivity().startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The pop and slide-out transition is applied after every finish, including the one in
        // checkSplashing.
        overridePendingTransition(R.anim.stack_pop, R.anim.slide_out);
    }

    public void showTopToast(String message) {
        // A finishing activity skips the dialog, which avoids fragment work on a screen that is
        // going away.
        if (!this.isFinishing()) {
            MsgBoxDialog.newInstance(getSupportFragmentManager(), message);
        }
    }

    public void showErrorMsg(String title, String message) {
        if (!this.isFinishing()) {
            CaltenoMsgBoxDialog.show(getSupportFragmentManager(), title, message);
        }
    }

    /**
     * Hiding needs the window token of the focused view, so nothing happens when no view has
     * focus.
     */
    protected void hideKeyboard() {
        if (getActivity() != null && getActivity().getCurrentFocus() != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected void openKeyboard(EditText editText) {
        if (getActivity() != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(INPUT_METHOD_SERVICE);
            // SHOW_IMPLICIT asks for the keyboard as a soft request rather than a forced one.
            inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    protected void openUrl(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    /**
     * Tracks a Volley request so that cancelAllRequest, called from onDestroy, can cancel it.
     */
    protected void addRequest(Request<?> request) {
        if (mCurrentRequestList == null) {
            mCurrentRequestList = new ArrayList<Request<?>>();
        }
        mCurrentRequestList.add(request);
    }

    /**
     * Cancels every tracked request, then drops the list. An empty or missing list does no work,
     * because the loop runs over an empty list.
     */
    protected void cancelAllRequest() {
        if (mCurrentRequestList == null) {
            mCurrentRequestList = new ArrayList<Request<?>>();
        }
        for (Request<?> r : mCurrentRequestList) {
            r.cancel();
        }
        mCurrentRequestList.clear();
        mCurrentRequestList = null;
    }

    /**
     * Unlike getEdittext, this returns null both for a null EditText and for empty text. For
     * example, "" gives null and "abc" gives "abc".
     */
    protected String getText(EditText editText) {
        if (editText != null) {
            if (!StringUtils.isNullOrEmpty(editText.getText().toString())) {
                return editText.getText().toString();
            }
        }
        return null;
    }

    /**
     * Recurses depth-first, so every nested descendant of a ViewGroup gets the same enabled state
     * as the root.
     */
    protected void setViewAndChildrenEnabled(boolean enabled, View view) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int idx = 0; idx < viewGroup.getChildCount(); idx++) {
                setViewAndChildrenEnabled(enabled, viewGroup.getChildAt(idx));
            }
        }
    }

    protected void getMPMemberMerchantInfo(int merchantMemberId, String merchantProfileId) {

        // Only merchantProfileId is sent, and no callback is passed from here.
        MemberNewDM.Companion.getInstance().getMerchantProfile(merchantProfileId);
    }

    protected void getAffiliateMemberMerchantInfo(int merchantMemberId) {

        // The int id is turned into a string by concatenating it with "". An event is posted only
        // when the response body exists, success is true, data is non-null and convertToMPMember
        // returns a model; any other outcome, including onFailure, does nothing.
        MemberNewDM.Companion.getInstance().getPublicProfile("" + merchantMemberId, new Callback<V4BaseResponse<KyloFullMember>>() {
            @Override
            public void onResponse(Call<V4BaseResponse<KyloFullMember>> call, Response<V4BaseResponse<KyloFullMember>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().success) {
                        if (response.body().data != null) {
                            APIModel.MPMemberDetailInfoModel merchantProfileModel = response.body().data.convertToMPMember();
                            if (merchantProfileModel != null) {
                                EventBus.getDefault().post(new ShowMPMerchantInfoFragmentEvent(merchantMemberId, merchantProfileModel, true));
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<V4BaseResponse<KyloFullMember>> call, Throwable t) {

            }
        });
    }

    protected void getBrandMemberMerchantInfo(int merchantMemberId) {

        // Same flow as the affiliate lookup, except the profile is converted with
        // convertToBrandMPMember.
        MemberNewDM.Companion.getInstance().getPublicProfile("" + merchantMemberId, new Callback<V4BaseResponse<KyloFullMember>>() {
            @Override
            public void onResponse(Call<V4BaseResponse<KyloFullMember>> call, Response<V4BaseResponse<KyloFullMember>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().success) {
                        if (response.body().data != null) {
                            APIModel.MPMemberDetailInfoModel merchantProfileModel = response.body().data.convertToBrandMPMember();
                            if (merchantProfileModel != null) {
                                EventBus.getDefault().post(new ShowMPMerchantInfoFragmentEvent(merchantMemberId, merchantProfileModel, true));
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<V4BaseResponse<KyloFullMember>> call, Throwable t) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowReportDialogEvent event) {
        // The dialog appears only while the activity is between onResume and onPause. The typed
        // text is sent with the current member id and event.refId, and both report callbacks
        // ignore the result.
        if (isShowing)
            new MaterialDialog.Builder(this)
                    .theme(Theme.LIGHT)
                    .title(getString(R.string.POST__WHATS_WRONG_WITH_THIS_POST))
                    .inputType(InputType.TYPE_CLASS_TEXT)
                    .positiveText(getString(R.string.ALERT__SUBMIT))
                    .input("", "", (materialDialog, text) -> CommonDM.reportSend(String.valueOf(AppManager.sUserData.mid), event.refId, text.toString(), new BaseDataManager.ApiCallback<String>() {

                        @Override
                        public void onSuccess(String data) {
                        }

                        @Override
                        public void onFail(String message) {
                        }
                    }))
                    .show();
    }

// For Language

    public ArrayList<ViewStringKey> getViewStringKeys() {
        // Default null means there are no views to relabel; subclasses return the view and
        // string-resource pairs that updateLangUI should refresh.
        return null;
    }

    /**
     * Button and EditText are tested before TextView because both extend it. A Button gets text,
     * an EditText gets a hint, and any other TextView gets text, each upper-cased, so a resource
     * "Submit" shows as "SUBMIT". Other view types are skipped.
     */
    protected void updateLangUI() {
        if (getViewStringKeys() != null && getViewStringKeys().size() > 0) {
            for (ViewStringKey viewStringKey : getViewStringKeys()) {
                View view = viewStringKey.view;
                if (view instanceof Button) {
                    Button ele = (Button) viewStringKey.view;
                    ele.setText(getString(viewStringKey.resId).toUpperCase());
                } else if (view instanceof EditText) {
                    EditText ele = (EditText) viewStringKey.view;
                    ele.setHint(getString(viewStringKey.resId).toUpperCase());
                } else if (view instanceof TextView) {
                    TextView ele = (TextView) viewStringKey.view;
                    ele.setText(getString(viewStringKey.resId).toUpperCase());
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AfterSelectedLanguageEvent event) {
        // Runs on the main thread; it re-applies the chosen language to this context and then
        // relabels the registered views.
        AppLanguageUtils.setCurrentContextLanguage(getActivity(), event.lang);
        updateLangUI();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the stored app language, so resources resolve in that
        // language from the first inflation onward.
        super.attachBaseContext(AppLanguageUtils.attachBaseContext(newBase, AppLanguageUtils.getAppLanguage(newBase)));
    }

    @Override
    public Context createConfigurationContext(Configuration overrideConfiguration) {

        // Delegates unchanged to the superclass.
        return super.createConfigurationContext(overrideConfiguration);
    }
}
