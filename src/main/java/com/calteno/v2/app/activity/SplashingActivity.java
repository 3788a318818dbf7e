/*
 * Runs the launch chain in order. init starts the deferred-link fetch and the two currency loads
 * without waiting on them, then asks for the app config. The config's result or its error leads to
 * loadMember, whose profile request, whatever it returns, leads to openHome, which ends this
 * screen. Shared state goes into TempInformation and AppManager for the screens that follow.
 */
package com.calteno.v2.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.facebook.applinks.AppLinkData;
import com.calteno.app.R;
import com.calteno.app.datamanager.MemberNewDM;
import com.calteno.app.utils.AppManager;
import com.calteno.app.utils.AppPref;
import com.calteno.app.utils.TempInformation;
import com.calteno.app.utils.common.StringUtils;
import com.calteno.model.V4BaseResponse;
import com.calteno.model.app.AppBaseResponse;
import com.calteno.model.app.AppConfig;
import com.calteno.model.app.DeferAppLinkDataReady;
import com.calteno.model.kylo.KyloFullMember;
import com.calteno.v2.app.utils.CurrencyUtils;
import com.calteno.v3.app.network.NetworkModule;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher. It lets the other screens open, loads the user's location, the currencies, the
 * app config and the signed-in member, fetches the deferred app link, then opens the home screen
 * with the push and deep-link extras it was started with.
 */
public class SplashingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before BaseActivity.onCreate, whose checkSplashing would otherwise send this screen
        // to itself.
        isStartFromSplashingScreen = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_splashing;
    }

    @Override
    protected boolean withToolBar() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected void init() {
        // The home screen routes the link when this arrives, or at its start if it came first.
        AppLinkData.fetchDeferredAppLinkData(this, appLinkData -> {
            // Stored before the post, so a subscriber reading TempInformation on the event sees
            // the value.
            TempInformation.deferAppLinkData = appLinkData;
            EventBus.getDefault().post(new DeferAppLinkDataReady());
        });

        // The user's location and the currencies' decimal places, which the home screen's country
        // list and every price format read.
        CurrencyUtils.getYourLocation(null);
        CurrencyUtils.getLatestCurrency(null);

        // The request runs on the io scheduler and delivers on the main thread; the error branch
        // skips the config but still goes to loadMember, so a failed request never stalls launch.
        new NetworkModule().getRestService().getAppConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAppConfig, throwable -> loadMember());
    }

    private void onAppConfig(AppBaseResponse<AppConfig> response) {
        // A missing body or missing data keeps the previous config and promotion flag.
        if (response != null && response.data != null) {
            AppManager.setAppConfig(response.data);
            TempInformation.is_promotion = response.data.hasPromotion;
        }
        loadMember();
    }

    /**
     * A stored member token is turned back into the signed-in member before home opens; a guest
     * goes straight on.
     */
    private void loadMember() {
        String token = AppPref.getToken();
        // A token stored as "guest" in any case, such as "Guest", counts as no member.
        if (StringUtils.isNullOrEmpty(token) || token.equalsIgnoreCase("guest")) {
            openHome();
            return;
        }
        // The reply is not checked here: success, error body or network failure all open home, so
        // launch never waits on more than this one call.
        MemberNewDM.Companion.getInstance().getSelfProfile(token, new Callback<V4BaseResponse<KyloFullMember>>() {
            @Override
            public void onResponse(Call<V4BaseResponse<KyloFullMember>> call, Response<V4BaseResponse<KyloFullMember>> response) {
                openHome();
            }

            @Override
            public void onFailure(Call<V4BaseResponse<KyloFullMember>> call, Throwable t) {
                openHome();
            }
        });
    }

    /**
     * Starts home the way HomeActivity.startNew does, carrying this screen's extras (the push data
     * keys such as DEEP_LINK_URL and EXTRA_BANNER_KEY, which PushService copies in) over to it.
     */
    private void openHome() {
        // If the user left during loading, the screen is already finishing and home is not opened
        // over it.
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent(this, HomeActivity.class);
        // Clearing the task makes home the only screen, so back from home leaves the app instead
        // of returning here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            intent.putExtras(extras);
            // PushService puts the message id next to the data keys of every notification.
            intent.putExtra("FROM_FCM", extras.containsKey("google.message_id"));
        }
        startActivity(intent);
        // Passing 0, 0 turns off the transition, so home replaces the splash without animation.
        overridePendingTransition(0, 0);
        finish();
    }
}
