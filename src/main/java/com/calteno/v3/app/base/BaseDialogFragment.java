/*
 * Base for dialog fragments, with setup split over two callbacks. onCreateView inflates getLayout
 * and binds the views. onActivityCreated then builds a DialogFragmentComponent from the activity
 * to inject mRestService, mprefs and mUtils, registers for EventBus when withEventBus says so, and
 * calls bindEvent and updateUI. The attached activity is kept in mCtx from onAttach to onDetach.
 */
package com.calteno.v3.app.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.calteno.v3.app.common.PreferenceManager;
import com.calteno.v3.app.network.NetworkModule;
import com.calteno.v3.app.network.RestService;
import com.calteno.v3.app.utils.AppUtils;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the v3 dialogs, in the lifecycle of the v3 BaseFragment: the layout is inflated and
 * bound in onCreateView; once the activity exists the helpers are injected, the dialog registers
 * with the EventBus if it asks to, and bindEvent and updateUI run.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    DialogFragmentComponent dialogFragmentComponent;

    /**
     * Set in onAttach and cleared in onDetach, so getMyActivity returns null outside that span.
     */
    Activity mCtx;
    @Inject
    protected RestService mRestService;
    @Inject
    public PreferenceManager mprefs;
    @Inject
    public AppUtils mUtils;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getLayout(), container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection waits for onActivityCreated because UtilsModule is built from the activity;
        // the injected fields are still null during onCreateView.
        dialogFragmentComponent = DaggerDialogFragmentComponent.builder()
                .networkModule(new NetworkModule())
                .utilsModule(new UtilsModule(getActivity()))
                .build();
        dialogFragmentComponent.inject(this);

        // withEventBus must give the same answer here and in onDestroy, since unregister mirrors
        // this call; a subclass returning true needs a @Subscribe method.
        if (withEventBus()) {
            EventBus.getDefault().register(this);
        }
        // bindEvent runs before updateUI, as in the activity base, so listeners exist when the
        // state is first shown.
        bindEvent();
        updateUI();
    }

    @Override
    public void onDestroy() {
        if (withEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mCtx = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCtx = null;
    }

    public abstract int getLayout();

    protected boolean withEventBus() {
        return false;
    }

    protected void bindEvent() {
    }

    protected void updateUI() {
    }

    protected void hideLoading() {
    }

    public Activity getMyActivity() {
        return mCtx;
    }
}
