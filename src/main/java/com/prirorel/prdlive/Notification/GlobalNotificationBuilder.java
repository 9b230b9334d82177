/*
 * Holds one NotificationCompat.Builder in a static field, so whichever builder was set last stays
 * reachable from anywhere; it is null until the first set call.
 */
package com.prirorel.prdlive.Notification;

import androidx.core.app.NotificationCompat;

public final class GlobalNotificationBuilder {


    private static NotificationCompat.Builder sGlobalNotificationCompatBuilder;

    /**
     * Private so the class is used only through its static methods.
     */
    private GlobalNotificationBuilder() { }

    public static NotificationCompat.Builder getNotificationCompatBuilderInstance() {
        return sGlobalNotificationCompatBuilder;
    }

    public static void setNotificationCompatBuilderInstance(NotificationCompat.Builder newNotificationCompatBuilder) {
        sGlobalNotificationCompatBuilder = newNotificationCompatBuilder;
    }

}
