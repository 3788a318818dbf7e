/*
 * Opens a screen that shows a fresh LoginFragment in its fragment container and closes itself when
 * a CloseRegistraterEvent arrives.
 */
package com.calteno.v3.app.ui.login;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import com.calteno.app.R;
import com.calteno.v2.app.bus.CloseRegistraterEvent;
import com.calteno.v2.app.utils.FragmentUtils;
import com.calteno.v3.app.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginV3Activity extends BaseActivity {
    public static void start(Activity from) {
        // Nothing is started from a null activity or one that is already finishing.
        if (from == null || from.isFinishing()) return;
        Intent intent = new Intent(from, LoginV3Activity.class);
        from.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_fragment;
    }

    @Override
    public boolean isDisplayHomeAsUp() {
        return true;
    }

    @Override
    protected void updateUI() {
        super.updateUI();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Each updateUI call puts a new LoginFragment in place of the container's current content.
        FragmentUtils.replaceFragment(supportFragmentManager, new LoginFragment(), R.id.fragment_container, false, 0);
    }

    /**
     * The event is delivered on the main thread, so finish runs there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CloseRegistraterEvent event) {
        finish();
    }
}
