/*
 * Hosts one post preview fragment, built in initFragment from the type and id that start put in
 * the intent.
 */
package com.calteno.v2.app.activity;

import android.content.Context;
import android.content.Intent;

import com.calteno.app.R;
import com.calteno.v2.app.fragments.home.HomeLooksPreviewFragment;

/**
 * One post on a screen of its own: the post preview, fetched by type (such as "UGC") and id. The
 * preview brings its own toolbar, so this screen has none.
 */
public class CaltenoPostContentActivity extends BaseFragmentActivity {
    private static final String EXTRA_POST_TYPE = "EXTRA_POST_TYPE";
    private static final String EXTRA_POST_ID = "EXTRA_POST_ID";

    public static void start(Context context, String type, String postId) {
        Intent intent = new Intent(context, CaltenoPostContentActivity.class);
        intent.putExtra(EXTRA_POST_TYPE, type);
        intent.putExtra(EXTRA_POST_ID, postId);
        context.startActivity(intent);
    }

    /**
     * This layout replaces the toolbar one, so it has to hold fragment_container too, because
     * changeContent puts the fragment there.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_fragment;
    }

    @Override
    protected boolean withToolBar() {
        return false;
    }

    @Override
    public void initFragment() {
        // If the screen was opened without start, both extras are null and reach the fragment as
        // such.
        changeContent(HomeLooksPreviewFragment.getInstance(getIntent().getStringExtra(EXTRA_POST_TYPE), getIntent().getStringExtra(EXTRA_POST_ID)));
    }
}
