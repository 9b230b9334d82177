package com.prirorel.prdlive.Notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Creates the notification channel that notifications are posted on.
 */
public final class NotificationUtil {

    private NotificationUtil() { }

    /**
     * Creates (or updates) the channel where the platform has channels (Android 8.0 and later) and
     * returns its id; below that it returns null and the builder ignores the channel.
     */
    public static String createNotificationChannel(Context context, MockDatabase.BigPictureStyleSocialAppData data) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null;
        }
        NotificationChannel channel = new NotificationChannel(data.getChannelId(), data.getChannelName(), data.getChannelImportance());
        channel.setDescription(data.getChannelDescription());
        channel.enableVibration(data.isChannelEnableVibrate());
        channel.setLockscreenVisibility(data.getChannelLockscreenVisibility());
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
        return data.getChannelId();
    }
}
