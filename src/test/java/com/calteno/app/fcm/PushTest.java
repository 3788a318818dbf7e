/*
 * Hands PushService RemoteMessages built from data Bundles, then reads the resulting notifications
 * from the shadow NotificationManager. Each notification's tap is followed through
 * SplashingActivity and HomeActivity to ProductDetailActivity, and the product id it opens is
 * compared with the link's last path segment. Activity controllers started along the way are
 * collected in opened and torn down after each test. The token test checks that onNewToken stores
 * the token in AppStorage under "FCM_ID".
 */
package com.calteno.app.fcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calteno.app.MainLooper;
import com.calteno.app.utils.common.AppStorage;
import com.calteno.v2.app.activity.HomeActivity;
import com.calteno.v2.app.activity.SplashingActivity;
import com.calteno.v3.app.ui.productdetail.ProductDetailActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** A push: its notification, tapped, starts the app at the screen its data names; a new token is kept. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void close() {
        // Each controller is paused, stopped and destroyed in lifecycle order.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    @Test
    public void tappingThePushOpensTheProductItLinks() {
        push("m-1", "Back in stock", "3");

        List<Notification> shown = shown();
        assertEquals(1, shown.size());
        assertEquals("Back in stock", shadowOf(shown.get(0)).getContentTitle().toString());
        assertEquals("3", productOpenedBy(shown.get(0)));
    }

    @Test
    public void eachOfTwoShownPushesOpensItsOwnProduct() {
        push("m-1", "Back in stock", "3");
        push("m-2", "Price drop", "5");

        Notification second = shown().stream()
                .filter(n -> "Price drop".equals(shadowOf(n).getContentTitle().toString())).findFirst().get();
        assertEquals("5", productOpenedBy(second));
    }

    private static void push(String id, String title, String product) {
        Bundle message = new Bundle();
        message.putString("google.message_id", id);
        // The gcm.n.* keys carry the notification part of a Firebase message bundle.
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", title);
        message.putString("gcm.n.body", "Your linen dress is back");
        // The product id is the last path segment of the link. For "3" the tap must open
        // EXTRA_PRODUCT_ID "3".
        message.putString("DEEP_LINK_URL", "https://www.fashionmall.example/hk/en/product/" + product);
        // Each push goes to a freshly created service instance.
        Robolectric.buildService(PushService.class).create().get().onMessageReceived(new RemoteMessage(message));
    }

    private static List<Notification> shown() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    /** Taps the notification: the launcher it starts, then home, then the product id it opens. */
    private String productOpenedBy(Notification n) {
        // getSavedIntent returns the intent the notification's PendingIntent would send when
        // tapped.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(SplashingActivity.class.getName(), tap.getComponent().getClassName());

        ActivityController<SplashingActivity> splash = Robolectric.buildActivity(SplashingActivity.class, tap).setup();
        opened.add(splash);
        Intent[] next = new Intent[1];
        // The splash screen may start home only after queued work runs, so the test waits for it.
        MainLooper.waitFor(() -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, next[0]).setup();
        opened.add(home);
        // Home is expected to start the product screen during setup itself, with no wait.
        Intent product = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        return product.getStringExtra("EXTRA_PRODUCT_ID");
    }

    @Test
    public void aNewTokenIsKeptWhereTheMemberCallsReadIt() {
        Robolectric.buildService(PushService.class).create().get().onNewToken("device-token-1");
        assertEquals("device-token-1", AppStorage.getStringPref("FCM_ID", null));
    }
}
