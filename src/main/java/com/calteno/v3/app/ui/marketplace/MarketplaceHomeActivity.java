/*
 * Hosts MarketplaceHomeFragment in a single-container layout, putting a new fragment instance into
 * fragment_container whenever updateUI runs. start launches the activity only from a non-null
 * activity that is not finishing, so a call during teardown does nothing.
 */
package com.calteno.v3.app.ui.marketplace;

import android.app.Activity;
import android.content.Intent;

import com.calteno.app.R;
import com.calteno.v2.app.utils.FragmentUtils;
import com.calteno.v3.app.base.BaseActivity;

public class MarketplaceHomeActivity extends BaseActivity {

    public static void start(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            Intent starter = new Intent(activity, MarketplaceHomeActivity.class);
            activity.startActivity(starter);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_fragment;
    }

    @Override
    protected void updateUI() {
        super.updateUI();

        FragmentUtils.replaceFragment(getSupportFragmentManager(), MarketplaceHomeFragment.newInstance(), R.id.fragment_container, false, 0);
    }

}
