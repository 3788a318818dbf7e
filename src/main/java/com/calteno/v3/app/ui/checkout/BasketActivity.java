/*
 * Shows the shopping bag on its own screen by placing a BasketFragment into the single-container
 * layout when updateUI runs.
 */
package com.calteno.v3.app.ui.checkout;

import android.app.Activity;
import android.content.Intent;

import com.calteno.app.R;
import com.calteno.v2.app.utils.FragmentUtils;
import com.calteno.v3.app.base.BaseActivity;
import com.calteno.v3.app.ui.home.BasketFragment;

/**
 * The shopping bag on a screen of its own, with a back button.
 */
public class BasketActivity extends BaseActivity {

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, BasketActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayout() {
        // The same one-fragment layout used by the banner product screen.
        return R.layout.activity_fragment;
    }

    @Override
    protected void updateUI() {
        super.updateUI();
        FragmentUtils.replaceFragment(getSupportFragmentManager(), BasketFragment.newInstance(true), R.id.fragment_container, false, 0);
    }
}
