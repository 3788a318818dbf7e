/*
 * Handles Firebase messaging callbacks. Each new registration token is stored in preferences. Each
 * incoming message with a notification body becomes a system notification that opens
 * SplashingActivity. The message's data payload is copied into that launch intent as extras. A
 * counter kept in preferences gives each message a fresh notification id, so earlier notifications
 * stay in place. From Android O, the channel is created again before every post.
 */
package com.calteno.app.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.calteno.app.FWApp;
import com.calteno.app.R;
import com.calteno.app.utils.common.AppStorage;
import com.calteno.v2.app.activity.SplashingActivity;

import java.util.Map;

public class PushService extends FirebaseMessagingService {

    /**
     * Every notification posts to this single channel. NOTIFICATION_ID_KEY names the preference
     * that holds the last notification id used.
     */
    public static final String Channel_ID = "Calteno_Channel";
    public static final String FCM_ID = "FCM_ID";
    public static final String NOTIFICATION_ID_KEY = "NOTIFICATION_ID_KEY";

    /**
     * Keeps the new token under FCM_ID, where the member calls (logout) read it.
     */
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        AppStorage.setStringPref(FCM_ID, s, this);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        createNotification(remoteMessage);
    }

    private void createNotification(RemoteMessage remoteMessage) {
        // A message with no notification part or no body, such as a data-only message, produces no
        // notification.
        if (null != remoteMessage && null != remoteMessage.getNotification() && null != remoteMessage.getNotification().getBody()) {
            String title = remoteMessage.getNotification().getTitle();
            String body = remoteMessage.getNotification().getBody();

            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Channels exist only from Android O on. Creating a channel again with the same id
            // updates its name rather than adding a second channel.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                setupChannel(remoteMessage, notificationManager);
            }
            // An empty or missing title falls back to "Calteno".
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, Channel_ID)
                    .setContentTitle(TextUtils.isEmpty(title) ? "Calteno" : title)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentText(body)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                    .setAutoCancel(true);

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                notificationBuilder.setColor(ContextCompat.getColor(FWApp.getFWAppContext(), R.color.white));
            }

            Intent intent = new Intent(this, SplashingActivity.class);
            // The data loop below runs after this line, so a data key named "google.message_id"
            // would replace this extra.
            intent.putExtra("google.message_id", remoteMessage.getMessageId());

            // Each data entry becomes a string extra, which lets the launched activity read the
            // payload.
            if (remoteMessage.getData() != null) {
                for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
                    intent.putExtra(entry.getKey(), entry.getValue());
                }
            }

            // NEW_TASK is needed to start an activity from a service. Adding CLEAR_TASK starts the
            // splash in a fresh task, clearing any activities already in it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            // The counter is read, incremented and written back before use. For example, a stored
            // 4 gives this message id 5 and stores 5, so the next message gets 6.
            int NOTIFICATION_ID = AppStorage.getIntPref(PushService.NOTIFICATION_ID_KEY, this);
            NOTIFICATION_ID++;
            AppStorage.setIntPref(PushService.NOTIFICATION_ID_KEY, NOTIFICATION_ID, this);

            // The notification id is the request code, so each message gets its own pending intent
            // with its own extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, NOTIFICATION_ID /* Request code */, intent,
                    PendingIntent.FLAG_IMMUTABLE);

            notificationBuilder.setContentIntent(pendingIntent);

            notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
        }
    }

    /**
     * The channel takes its user-visible name from the data "type" value, defaulting to "Calteno
     * Channel".
     */
    private void setupChannel(RemoteMessage remoteMessage, NotificationManager notificationManager) {
        String notificationDesc = "Calteno Channel";
        if (null != remoteMessage.getData() && null != remoteMessage.getData().get("type")) {
            notificationDesc = remoteMessage.getData().get("type");
        }
        CharSequence channel_name = notificationDesc;
        // The channel description is left blank. Only the name varies.
        String channel_description = "";
        int importance = NotificationManager.IMPORTANCE_DEFAULT;

        NotificationChannel notificationChannel = new NotificationChannel(Channel_ID, channel_name, importance);
        notificationChannel.setDescription(channel_description);

        notificationManager.createNotificationChannel(notificationChannel);
    }
}
