package com.calteno.v2.app.activity;

import android.app.Activity;
import android.content.Intent;

import com.calteno.app.R;
import com.calteno.v4.app.ui.home.HomeLookCommentActivity;

/**
 * The comment list of a look, opened with the look's id as a string; the list itself is the look
 * comment screen's, which reads the id as an int.
 */
public class CaltenoPostCommentListActivity extends HomeLookCommentActivity {

    public static void start(Activity activity, String postId) {
        Intent intent = new Intent(activity, CaltenoPostCommentListActivity.class);
        intent.putExtra(COMMENT_KEY, Integer.parseInt(postId));
        activity.startActivity(intent);
    }

    /**
     * The list's header is the comment sheet's, whose cross closes it.
     */
    @Override
    protected void updateUI() {
        super.updateUI();
        findViewById(R.id.ivLeftIcon).setOnClickListener(v -> finish());
    }
}
