/*
 * A subclass only names its fragment: init calls initFragment, which is expected to pass one to
 * changeContent, and that puts it in fragment_container of the toolbar layout. A subclass that
 * swaps the layout must keep that container id.
 */
package com.calteno.v2.app.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.calteno.app.R;
import com.calteno.v2.app.utils.FragmentUtils;

/**
 * A toolbar screen that hosts one fragment, chosen by initFragment().
 */
public abstract class BaseFragmentActivity extends BaseActivity {

    public abstract void initFragment();

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_fragment_container_with_toolbar;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void init() {
        initFragment();
    }

    @Override
    public void onClick(View view) {
    }

    protected void changeContent(Fragment fragment) {
        FragmentUtils.replaceFragment(getSupportFragmentManager(), fragment, R.id.fragment_container, false, 0);
    }
}
