/*
 * The name is the label users see in the app's notification settings. The channel only takes
 * effect once it is registered with NotificationManager.
 */
package com.calvotro.ibetter;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * Makes the notification channel that the reminders are posted on.
 */
public final class ChannelFactory {
    /**
     * The channel's id is the one AlarmReceiver builds its notifications with.
     */
    public static NotificationChannel create(String name) {
        return new NotificationChannel("CHANNEL_ID_PUSH", name, NotificationManager.IMPORTANCE_DEFAULT);
    }
}
