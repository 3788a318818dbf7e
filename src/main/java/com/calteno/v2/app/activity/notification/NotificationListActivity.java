/*
 * Shows the notification list fragment on its own screen and turns comment-list and like-list
 * events into the matching screens. start is the entry point, and initFragment puts a new
 * HomeNotificationFragment in as the content.
 */
package com.calteno.v2.app.activity.notification;

import android.content.Context;
import android.content.Intent;

import com.calteno.v2.app.activity.BaseFragmentActivity;
import com.calteno.v2.app.activity.CaltenoPostCommentListActivity;
import com.calteno.v2.app.activity.PostLikeListActivity;
import com.calteno.v2.app.bus.MessageEvent;
import com.calteno.v2.app.fragments.home.HomeNotificationFragment;

import org.greenrobot.eventbus.Subscribe;

public class NotificationListActivity extends BaseFragmentActivity {

    /**
     * Launches with the caller's context and no extras, so this screen reads nothing from its
     * intent.
     */
    public static void start(Context context) {
        Intent notificationListIntent = new Intent(context, NotificationListActivity.class);
        context.startActivity(notificationListIntent);
    }

    @Override
    public void initFragment() {
        HomeNotificationFragment fragment = new HomeNotificationFragment();
        changeContent(fragment);
    }

    /**
     * A look opened from a row posts its comment and likers taps; home leaves them while it is
     * hidden, so this screen opens those lists.
     */
    @Override
    @Subscribe
    public void onEvent(MessageEvent event) {
        // Tags are matched ignoring case, and any other tag is ignored. The event's object is
        // passed on as a String without checking.
        if (event.tag.equalsIgnoreCase("COMMENT_LIST")) {
            CaltenoPostCommentListActivity.start(getActivity(), (String) event.object);
        } else if (event.tag.equalsIgnoreCase("LIKE_LIST")) {
            PostLikeListActivity.start(getActivity(), (String) event.object);
        }
    }
}
