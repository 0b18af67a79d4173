/*
 * Creates the notification channel and builds the notification that MqttForegroundService shows
 * while in the foreground. The service calls createNotificationChannel before buildNotification
 * because, on API 26 and later, a notification must name a channel that already exists. Tapping
 * the notification opens MainActivity.
 */
package com.melbezo.pos.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.melbezo.pos.R;
import com.melbezo.pos.ui.main.MainActivity;

public class NotificationsHelper {

    private static final String NOTIFICATION_CHANNEL_ID = "melbezo_notification_channel";

    public static void createNotificationChannel(Context context) {
        // Creating a channel whose id already exists does not add a second channel, so this can
        // run on every service start.
        NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "melbezo_notification", NotificationManager.IMPORTANCE_DEFAULT);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(notificationChannel);
    }

    public static Notification buildNotification(Context context) {

        Intent intentContent = new Intent(context, MainActivity.class);
        // FLAG_IMMUTABLE is required for PendingIntents on API 31 and later; request code 0
        // together with the same intent returns the same PendingIntent each time.
        PendingIntent pendingIntentContent = PendingIntent.getActivity(context, 0, intentContent, PendingIntent.FLAG_IMMUTABLE);

        // FOREGROUND_SERVICE_IMMEDIATE shows the notification at once instead of letting the
        // system delay it for a newly started foreground service.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("Melbezo Notification")
                .setSmallIcon(R.drawable.ic_launcher_foreground)
                .setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
                .setContentIntent(pendingIntentContent);
        return builder.build();
    }
}
