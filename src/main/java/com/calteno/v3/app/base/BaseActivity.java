/*
 * The base that every v3 activity builds on, running its setup in a fixed order in onCreate. It
 * sets the layout, binds the optional toolbar views, injects the helpers from a new
 * ActivityComponent, registers for EventBus, and then calls updateActionBar, bindEvents and
 * updateUI. The class also implements the API callback interfaces: a subscription shows loading
 * and an error hides it. Rx subscriptions passed to addDisposable are cleared in onDestroy, and a
 * language-change event calls updateLangUI.
 */
package com.calteno.v3.app.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calteno.app.R;
import com.calteno.app.listener.CallBackInterface;
import com.calteno.app.listener.LogCallBackInterface;
import com.calteno.app.utils.common.AppLog;
import com.calteno.v2.app.fragments.CaltenoMsgBoxDialog;
import com.calteno.v3.app.bus.AfterSelectedLanguageEvent;
import com.calteno.v3.app.common.ImageManager;
import com.calteno.v3.app.common.PreferenceManager;
import com.calteno.v3.app.network.NetworkModule;
import com.calteno.v3.app.network.RestService;
import com.calteno.v3.app.utils.AppUtils;
import com.calteno.v3.app.utils.MyClipboardManager;
import com.calteno.v3.app.utils.ProgressBarHandler;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.ListCompositeDisposable;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the v3 screens: sets the content to getLayout(), binds the views, injects the shared
 * helpers, sets up the toolbar and registers with the EventBus, then runs bindEvents and
 * updateUI. The toolbar views are optional, so layouts without a toolbar leave them null.
 */
public abstract class BaseActivity extends RxAppCompatActivity implements CallBackInterface, LogCallBackInterface {
    /**
     * Built anew in every onCreate, with new NetworkModule and UtilsModule instances.
     */
    ActivityComponent activityComponent;

    @Nullable
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @Nullable
    @BindView(R.id.toolbarCustomMenuContainerRight)
    protected LinearLayout toolbarCustomMenuContainerRight;
    @Nullable
    @BindView(R.id.toolbar_title)
    protected TextView mActionBarTitle;
    @Nullable
    @BindView(R.id.toolbar_logo)
    protected ImageView mToolBarLogo;
    @Inject
    protected ProgressBarHandler mProgressHandler;
    @Inject
    protected RestService mRestService;
    @Inject
    protected ImageManager mImageManager;
    @Inject
    public AppUtils mUtils;
    @Inject
    public MyClipboardManager mMyClipboardManager;
    @Inject
    public PreferenceManager mprefs;

    /**
     * Holds the subscriptions passed to addDisposable; clear in onDestroy disposes them.
     */
    ListCompositeDisposable mListCompositeDisposable = new ListCompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        // Must follow setContentView, since the toolbar ids are looked up in the window's views;
        // ids the layout lacks stay null.
        ButterKnife.bind(this);

        // Injection comes before every hook, so mRestService and the other injected fields are
        // already set when updateActionBar, bindEvents and updateUI run.
        activityComponent = DaggerActivityComponent.builder()
                .networkModule(new NetworkModule())
                .utilsModule(new UtilsModule(this))
                .build();
        activityComponent.inject(this);

        // EventBus rejects a subscriber class without any @Subscribe method; onEvent below
        // provides one. onDestroy undoes this registration.
        EventBus.getDefault().register(this);

        updateActionBar();
        // Listeners first, so updateUI can already fire them.
        bindEvents();
        updateUI();
    }

    @Override
    protected void onDestroy() {
        // Unregistering first keeps a language event from reaching a screen that is being torn
        // down.
        EventBus.getDefault().unregister(this);
        if (!mListCompositeDisposable.isDisposed()) {
            // clear, unlike dispose, leaves the container able to take new disposables.
            mListCompositeDisposable.clear();
        }
        super.onDestroy();
    }

    public abstract int getLayout();

    /**
     * Subclasses return true to get the back arrow from updateActionBar.
     */
    public boolean isDisplayHomeAsUp() {
        return false;
    }

    /**
     * A screen that goes back gets the black back arrow, which acts as the back key.
     */
    protected void updateActionBar() {
        if (toolbar == null || !isDisplayHomeAsUp()) {
            return;
        }
        Drawable d = ContextCompat.getDrawable(this, R.drawable.ic_toolbar_btn_back);
        // With multiply and add both black, every colour channel becomes 0 while alpha is kept, so
        // the icon turns black but keeps its shape.
        d.setColorFilter(new LightingColorFilter(Color.BLACK, Color.BLACK));
        toolbar.setNavigationIcon(d);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    protected void bindEvents() {
    }

    protected void updateUI() {
    }

    public Activity getActivity() {
        return this;
    }

    protected void showLoading() {
    }

    protected void hideLoading() {
    }

    /**
     * Only chooses between the two hooks; both do nothing unless a subclass overrides them.
     */
    protected void showLoading(boolean isShow) {
        if (isShow) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    protected void setActionBarTitle(String title) {
        if (mActionBarTitle != null) {
            mActionBarTitle.setText(title);
            // One line with an end ellipsis, so a long title is cut off instead of wrapping.
            mActionBarTitle.setSingleLine();
            mActionBarTitle.setEllipsize(TextUtils.TruncateAt.END);
            mActionBarTitle.setVisibility(View.VISIBLE);
            // A title replaces the logo.
            if (mToolBarLogo != null) {
                mToolBarLogo.setVisibility(View.GONE);
            }
        }
    }

    protected void addCustomMenuRight(View view) {
        if (view == null) {
            return;
        }
        // Without the container the view is dropped; each call adds another view, so two calls
        // show two.
        if (toolbarCustomMenuContainerRight != null) {
            toolbarCustomMenuContainerRight.addView(view);
            toolbarCustomMenuContainerRight.setVisibility(View.VISIBLE);
        }
    }

    protected void openUrl(String url) {
        // Uri.parse does not validate the string; if no app can handle ACTION_VIEW, startActivity
        // throws ActivityNotFoundException.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    protected void addDisposable(Disposable disposable) {
        // Null or already disposed subscriptions are skipped, so the list holds only live ones.
        if (disposable != null && !disposable.isDisposed()) {
            mListCompositeDisposable.add(disposable);
        }
    }

    public void showErrorMsg(String title, String message) {
        // No dialog is shown once the activity is finishing.
        if (!isFinishing()) {
            CaltenoMsgBoxDialog.show(getSupportFragmentManager(), title, message);
        }
    }

    @Override
    public void handleOnError(Throwable e) {
        // Only logs the error and hides loading; subclasses that want to show a message call
        // showErrorMsg.
        AppLog.d("API Call error : " + e);
        hideLoading();
    }

    @Override
    public void handleOnSubscribe(Disposable d) {
        // Each subscription reported through this callback shows the loading state.
        showLoading();
    }

    @Override
    public void handleOnComplete() {
    }

    ///////////////////////////////////////////////////////////////////////////
    // LOG CallBack Interface
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void handleOnLogResponse(Object response) {
    }

    @Override
    public void handleOnLogError(Throwable e) {
    }

    @Override
    public void handleOnLogComplete() {
    }

    @Override
    public void handleOnLogSubscribe(Disposable d) {
    }

    protected void updateLangUI() {
    }

    /**
     * MAIN delivers the event on the main thread, so updateLangUI can touch views whichever thread
     * posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AfterSelectedLanguageEvent event) {
        updateLangUI();
    }
}
