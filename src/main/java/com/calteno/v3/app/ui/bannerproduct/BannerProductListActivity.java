/*
 * Shows the products of one banner. start puts the banner key into the intent, and updateUI passes
 * that key to a BannerProductListFragment placed in the single-container layout.
 */
package com.calteno.v3.app.ui.bannerproduct;

import android.app.Activity;
import android.content.Intent;

import com.calteno.app.R;
import com.calteno.v2.app.utils.FragmentUtils;
import com.calteno.v3.app.base.BaseActivity;
import com.calteno.v4.app.ui.bannerproduct.BannerProductListFragment;

/**
 * The products of one banner, named by its key in EXTRA_BANNER_KEY.
 */
public class BannerProductListActivity extends BaseActivity {

    /**
     * With forResult the home screen's request code 9413 is used, as when it opens a banner
     * itself.
     */
    public static void start(Activity activity, String bannerKey, boolean forResult) {
        Intent intent = new Intent(activity, BannerProductListActivity.class);
        intent.putExtra(BannerProductListFragment.EXTRA_BANNER_KEY, bannerKey);
        if (forResult) {
            activity.startActivityForResult(intent, 9413);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    public int getLayout() {
        // The shared layout holding just one fragment container.
        return R.layout.activity_fragment;
    }

    @Override
    protected void updateUI() {
        super.updateUI();
        // If the intent has no banner key extra, getStringExtra gives null and the fragment
        // receives null.
        FragmentUtils.replaceFragment(getSupportFragmentManager(),
                BannerProductListFragment.newInstance(getIntent().getStringExtra(BannerProductListFragment.EXTRA_BANNER_KEY)),
                R.id.fragment_container, false, 0);
    }
}
