package com.calteno.v2.app.activity.notification;

import android.content.Context;
import android.content.Intent;

import com.calteno.v2.app.activity.BaseFragmentActivity;
import com.calteno.v2.app.fragments.home.HomeNotificationFragment;

public class NotificationListActivity extends BaseFragmentActivity {

    public static void start(Context context) {
        // Starts the activity with a plain intent and no extras, so the screen always opens the
        // same notification list regardless of the caller.
        Intent notificationListIntent = new Intent(context, NotificationListActivity.class);
        context.startActivity(notificationListIntent);
    }

    @Override
    public void initFragment() {
        // A new fragment is created on every call; any state it holds is not carried over from an
        // earlier instance.
        HomeNotificationFragment fragment = new HomeNotificationFragment();
        changeContent(fragment);
    }

}
