/*
 * Hosts HomeSignupOrLoginFragments through BaseFragmentActivity and listens on EventBus for
 * LoginSuccess or RegisterSuccess, either of which ends it.
 */
package com.calteno.v2.app.activity;

import android.app.Activity;
import android.content.Intent;

import com.calteno.app.models.LoginSuccess;
import com.calteno.app.models.RegisterSuccess;
import com.calteno.v2.app.fragments.others.HomeSignupOrLoginFragments;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The guest gate: the sign-up or login choices in a screen of their own. It closes with
 * RESULT_OK once the member has logged in or signed up through any of them.
 */
public class SignupOrLoginActivity extends BaseFragmentActivity {

    /**
     * No flags are set, so this screen stacks over the caller, which shows again once this one
     * finishes.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SignupOrLoginActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void initFragment() {
        changeContent(new HomeSignupOrLoginFragments());
    }

    /**
     * ThreadMode.MAIN delivers on the main thread whatever thread posted, so setResult and finish
     * run where the framework needs them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccess event) {
        setResult(RESULT_OK);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RegisterSuccess event) {
        setResult(RESULT_OK);
        finish();
    }
}
