/*
 * Shows products similar to one product. Callers start it with a product id, and when the base
 * activity calls updateUI the id is read back from the intent and a SearchResultFragment for that
 * id fills the fragment container.
 */
package com.calteno.v3.app.ui.findsimilar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.v2.app.utils.FragmentUtils;
import com.calteno.v3.app.base.BaseActivity;
import com.calteno.v3.app.ui.productsearch.SearchResultFragment;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

public class FindSimilarListActivity extends BaseActivity {

    private static final String EXTRA_PRODUCT_ID = "EXTRA_PRODUCT_ID";

    @BindView(R.id.progressbar)
    CircleProgressBar progressbar;

    /**
     * An id that does not parse as an int is dropped silently and nothing is launched.
     */
    public static void start(Activity activity, String productId) {
        try {
            start(activity, Integer.parseInt(productId));
        } catch (NumberFormatException ignored) {

        }
    }

    public static void start(Activity activity, int productId) {
        // A null or finishing activity is skipped rather than used to start the screen.
        if (activity == null || activity.isFinishing()) return;

        Intent intent = new Intent(activity, FindSimilarListActivity.class);
        intent.putExtra(EXTRA_PRODUCT_ID, productId);
        activity.startActivity(intent);
    }

    @Override
    protected void updateUI() {
        super.updateUI();

        Bundle bundle = getIntent().getExtras();

        // A missing extra reads as 0. Only positive ids add the fragment, so otherwise the
        // container stays empty.
        int productId = bundle.getInt(EXTRA_PRODUCT_ID, 0);
        if (productId > 0) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentUtils.replaceFragment(fm, SearchResultFragment.newInstance(productId), R.id.fragment_container, false, 0);
        }

    }

    @Override
    public int getLayout() {
        return R.layout.activity_fragment;
    }
}
