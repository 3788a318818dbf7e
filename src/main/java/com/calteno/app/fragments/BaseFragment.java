/*
 * A base fragment for the app's screens. It registers each instance on the default EventBus from
 * onCreate to onDestroy. It collects the Volley requests its subclasses start so they can all be
 * cancelled on destroy. It re-applies localized strings to listed views on every resume and
 * whenever a language-change event arrives. Subclasses list their view and string pairs by
 * overriding getViewStringKeys, and hook into resume through runAnalytics.
 */
package com.calteno.app.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.calteno.app.datamanager.BaseDataManager;
import com.calteno.v3.app.bus.AfterSelectedLanguageEvent;
import com.calteno.v3.app.model.lang.ViewStringKey;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseFragment extends Fragment {

    /**
     * This is set in onDestroy so subclass event handlers can use isDestroy() to skip updating
     * views after teardown.
     */
    private boolean isDestroy = false;
    public ArrayList<Request> mApiRequestList;

    protected boolean isDestroy() {
        return isDestroy;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApiRequestList = new ArrayList<>();
        // Because registration lasts until onDestroy, events posted while the fragment is paused
        // or stopped still reach its handlers.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        isDestroy = true;
        cancelAllRequestList();
    }

    /**
     * The list is recreated if cancelAllRequestList has already set it to null, so a late add does
     * not throw.
     */
    public void addRequestToList(Request<?> request) {
        if (mApiRequestList == null)
            mApiRequestList = new ArrayList<>();

        mApiRequestList.add(request);
    }

    public void cancelAllRequestList() {
        if (mApiRequestList != null && mApiRequestList.size() > 0) {
            for (Request r : mApiRequestList) {
                if (r != null) {
                    r.cancel();
                }
            }
        }
        // The list is dropped after cancelling. A later addRequestToList starts a new one.
        mApiRequestList = null;
    }

    @Override
    public void onResume() {
        runAnalytics();
        super.onResume();
        updateLangUI();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    protected View findViewById(int resId) {
        return getView().findViewById(resId);
    }

    protected View findViewById(View view, int resId) {
        return view.findViewById(resId);
    }

    public ArrayList<ViewStringKey> getViewStringKeys() {
        return null;
    }

    protected void updateLangUI() {
        // getViewStringKeys() is called up to three times in each pass, so an override that builds
        // a new list pays that cost each time.
        if (null != this.getViewStringKeys() && this.getViewStringKeys().size() > 0) {
            for (ViewStringKey key : this.getViewStringKeys()) {
                // Button and EditText are checked before TextView because both extend it. An
                // EditText gets the string as a hint, while the other views get it as text.
                if (key.view instanceof Button) {
                    ((Button) key.view).setText(getString(key.resId));
                } else if (key.view instanceof EditText) {
                    ((EditText) key.view).setHint(getString(key.resId));
                } else if (key.view instanceof TextView) {
                    ((TextView) key.view).setText(getString(key.resId));
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final AfterSelectedLanguageEvent event) {
        updateLangUI();
    }

    /**
     * With no thread mode given, this handler and the one below run on the thread that posted the
     * event.
     */
    @Subscribe
    public void onEvent(final BaseDataManager.ErrorDM error) {
    }

    /**
     * Subscribing to Object means every event posted on the bus reaches this method. It does
     * nothing unless a subclass overrides it.
     */
    @Subscribe
    public void onEvent(final Object data) {
    }

    public void runAnalytics() {
    }
}
