/*
 * Holds the fixed values for one notification channel. It hands them out through a data object
 * whose getters NotificationUtil reads when it builds the channel.
 */
package com.prirorel.prdlive.Notification;

import android.app.NotificationManager;

import androidx.core.app.NotificationCompat;

/**
 * Fixed settings of the news notification channel that CustomNotification posts on.
 */
public final class MockDatabase {

    /**
     * Not meant to be instantiated; only the static factory is used.
     */
    private MockDatabase() { }

    /**
     * Returns a new object on each call, and every copy holds the same constant values.
     */
    public static BigPictureStyleSocialAppData getBigPictureStyleData() {
        return new BigPictureStyleSocialAppData();
    }

    /**
     * Channel id, name and description, importance, vibration and lock-screen visibility.
     */
    public static class BigPictureStyleSocialAppData {
        /**
         * Keep this id stable, because the platform stores the user's channel settings under it
         * and a new id makes a new channel.
         */
        private final String channelId = "prd_news";
        private final CharSequence channelName = "News";
        private final String channelDescription = "Breaking news";
        /**
         * IMPORTANCE_HIGH lets the notification make sound and appear as a heads-up on Android 8.0
         * and later.
         */
        private final int channelImportance = NotificationManager.IMPORTANCE_HIGH;
        private final boolean channelEnableVibrate = true;
        /**
         * VISIBILITY_PRIVATE shows the notification on a secure lock screen with its content
         * hidden.
         */
        private final int channelLockscreenVisibility = NotificationCompat.VISIBILITY_PRIVATE;

        public String getChannelId() {
            return channelId;
        }

        public CharSequence getChannelName() {
            return channelName;
        }

        public String getChannelDescription() {
            return channelDescription;
        }

        public int getChannelImportance() {
            return channelImportance;
        }

        public boolean isChannelEnableVibrate() {
            return channelEnableVibrate;
        }

        public int getChannelLockscreenVisibility() {
            return channelLockscreenVisibility;
        }
    }
}
