/*
 * Shared base for the app's fragments. It drives the lifecycle hooks, builds the toolbar, tracks
 * Volley requests and handles EventBus subscription. onActivityCreated calls its steps in a fixed
 * order: register on the bus, call initView, look up the toolbar when withToolBar says so, then
 * call init. Subclasses can therefore rely on the toolbar fields in init. Requests added through
 * addRequestToList are cancelled in onDestroy, which also unregisters from the bus. A
 * language-change event makes updateLangUI re-apply string resources to the views that a subclass
 * lists in getViewStringKeys.
 */
package com.calteno.v2.app.fragments.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.calteno.app.FWApp;
import com.calteno.app.R;
import com.calteno.app.datamanager.BaseDataManager;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.utils.AppManager;
import com.calteno.app.utils.common.AppLog;
import com.calteno.v3.app.bus.AfterSelectedLanguageEvent;
import com.calteno.v3.app.model.lang.ViewStringKey;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseFragment extends Fragment {

    public FWApp app;
    protected FWTextView mActionBarTitle;
    protected ImageView mActionBarIcon;
    protected Toolbar mActionBarToolbar;
    protected LinearLayout mActionBarCustomMenuContainer;
    protected LinearLayout mActionBarCustomMenuContainerLeft;

    protected FWTextView mFollowButton;

    public ArrayList<Request> mApiRequestList;
    private boolean isDestroy = false;
    /**
     * True between onResume and onPause. BaseHomeFragment reads it to ignore bus events while the
     * fragment is not in front.
     */
    boolean isShowing = false;

    public boolean isGuest() {
        return AppManager.sUserData.isGuest;
    }

    protected boolean isDestroy() {
        return isDestroy;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assumes the host activity's Application is FWApp, otherwise the cast throws.
        app = (FWApp) getActivity().getApplication();
        mApiRequestList = new ArrayList<Request>();
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        regEventBus();
        initView();
        // Reset because the flag is set to true when the view is destroyed, and a fragment can get
        // a new view later.
        isDestroy = false;

        if (withToolBar()) {
            // The cached toolbar is dropped first, so getActionBarToolbar looks it up in the
            // current view rather than a destroyed one.
            mActionBarToolbar = null;
            mActionBarToolbar = getActionBarToolbar();
        }
        // The init hook runs last, after the toolbar fields are filled.
        init();
    }

    /**
     * Guards updateBackButton so the icon and listener are installed once per view. onDestroyView
     * resets it.
     */
    protected boolean isBackButtonExist =false;

    protected void updateBackButton() {
        if(!withToolBar()) return;
        if(isBackButtonExist) return;

        isBackButtonExist =true;

        // The back arrow drawable is tinted black before it is set as the navigation icon.
        Drawable upArrow = ContextCompat.getDrawable(getActivity(), R.drawable.ic_toolbar_btn_back);
        upArrow.setColorFilter(
                ContextCompat.getColor(getActivity(), R.color.black), PorterDuff.Mode.SRC_ATOP
        );
        getActionBarToolbar().setNavigationIcon(upArrow);

        getActionBarToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar arrow behaves the same as the system back button.
                getActivity().onBackPressed();
            }
        });
    }

    protected void addCustomMenuRight(View view) {
        // This does nothing until getActionBarToolbar has filled the container field, or when the
        // layout has no such container.
        if (view == null || mActionBarCustomMenuContainer == null) return;
        mActionBarCustomMenuContainer.addView(view);
        mActionBarCustomMenuContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Off by default. Subclasses return true to have the toolbar resolved in onActivityCreated.
     */
    protected boolean withToolBar() {
        return false;
    }

    /**
     * Looks the toolbar up lazily and caches it, then fills the title, logo, menu containers and
     * follow button from it on the first call. This needs the fragment's view to exist.
     */
    protected Toolbar getActionBarToolbar() {
        if (mActionBarToolbar != null) return mActionBarToolbar;

        mActionBarToolbar = (Toolbar) getView().findViewById(R.id.toolbar);

        if (mActionBarToolbar == null) {
            // Throws when the layout has no view with the toolbar id, so only fragments whose
            // layout includes one may call this.
            throw new UnsupportedOperationException("Without Toolbar in this Fragment");
        }

        mActionBarTitle = (FWTextView) mActionBarToolbar.findViewById(R.id.toolbar_title);
        mActionBarTitle.setBackgroundResource(R.color.color_transparent);

        mActionBarIcon = (ImageView) mActionBarToolbar.findViewById(R.id.toolbar_logo);
        mActionBarCustomMenuContainer = (LinearLayout) mActionBarToolbar.findViewById(R.id.toolbar_custom_menu_container);
        mActionBarCustomMenuContainerLeft = (LinearLayout) mActionBarToolbar.findViewById(R.id.toolbar_custom_menu_container_left);

        mFollowButton = (FWTextView) mActionBarToolbar.findViewById(R.id.followbutton);

        // The follow button is optional in the layout and starts hidden when present.
        if (mFollowButton != null) {
            mFollowButton.setVisibility(View.GONE);
        }
        return mActionBarToolbar;
    }

    protected void showLogo(boolean isShow) {
        // This does nothing until the toolbar has been resolved. Showing the logo hides the title,
        // and hiding the logo leaves the title as it is.
        if (mActionBarIcon == null) return;

        if (isShow) {
            mActionBarIcon.setVisibility(View.VISIBLE);
            mActionBarTitle.setVisibility(View.GONE);
        } else {
            mActionBarIcon.setVisibility(View.GONE);
        }
    }

    protected void setActionBarTitle(CharSequence title) {
        // This does nothing when the toolbar was never resolved. Otherwise the title replaces the
        // logo.
        if (mActionBarTitle == null) return;
        mActionBarTitle.setText(title);
        mActionBarIcon.setVisibility(View.GONE);
        mActionBarTitle.setVisibility(View.VISIBLE);
    }

    protected void init() {
    }

    public void initView() {
    }

    public void onDestroyView() {
        super.onDestroyView();
        isDestroy = true;
        isBackButtonExist = false;
    }

    public void onDestroy() {
        super.onDestroy();
        isDestroy = true;
        // Cancels any outstanding requests so their callbacks do not reach a destroyed fragment.
        cancelAllRequestList();
        EventBus.getDefault().unregister(this);
    }

    public void addRequestToList(Request<?> request) {
        // The list is null after cancelAllRequestList, so adding a request after that starts a new
        // list.
        if (mApiRequestList == null) {
            mApiRequestList = new ArrayList<Request>();
        }
        mApiRequestList.add(request);
    }

    public void cancelAllRequestList() {
        if (mApiRequestList != null && mApiRequestList.size() > 0) {
            for (Request request : mApiRequestList) {
                if (request != null) {
                    request.cancel();
                }
            }
        }
        // Set to null even when the list was already empty, so every later addRequestToList call
        // rebuilds it.
        mApiRequestList = null;
    }

    public void onStart() {
        super.onStart();
    }

    public void onResume() {
        isShowing = true;
        super.onResume();
        AppLog.d("BaseFragment onResume");
        // The isRegistered check makes this repeat call harmless, because registration already
        // happened in onActivityCreated.
        regEventBus();

        // This hook runs on every resume. It is empty here and subclasses override it.
        runAnalytics();
    }

    private void regEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void onDetach() {
        super.onDetach();
    }

    public void onPause() {
        isShowing = false;
        super.onPause();
        AppLog.d("BaseFragment onPause");
    }

    protected View findViewById(int viewId) {
        // This only works while the fragment has a view, because getView() returns null outside
        // that window.
        return getView().findViewById(viewId);
    }

    protected View findViewById(View view, int viewId) {
        return view.findViewById(viewId);
    }

    protected void hideKeyboard() {
        if (getActivity() != null) {
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    protected void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Subscribe
    public void onEvent(BaseDataManager.ErrorDM result) {

    }

    public void runAnalytics() {

    }

    protected void updateLangUI() {
        if (getViewStringKeys() != null && getViewStringKeys().size() > 0) {
            for (ViewStringKey item : getViewStringKeys()) {
                // Button and EditText both extend TextView, so they are tested first. An EditText
                // gets the string as its hint, and other text views get it as their text.
                if (item.view instanceof Button) {
                    ((Button) item.view).setText(getString(item.resId));
                } else if (item.view instanceof EditText) {
                    ((EditText) item.view).setHint(getString(item.resId));
                } else if (item.view instanceof TextView) {
                    ((TextView) item.view).setText(getString(item.resId));
                }
            }
        }
    }

    /**
     * Delivered on the main thread because the handler changes view text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AfterSelectedLanguageEvent event) {
        updateLangUI();
    }

    public ArrayList<ViewStringKey> getViewStringKeys() {
        // Returns null by default, so updateLangUI does nothing unless a subclass supplies the
        // view-to-string pairs.
        return null;
    }
}
