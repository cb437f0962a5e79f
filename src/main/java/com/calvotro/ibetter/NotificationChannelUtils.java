/*
 * Static wrappers over Android calls: fetch the notification channel with one fixed id, turn on
 * its badge, and register a broadcast receiver with flags; they share no state.
 */
package com.calvotro.ibetter;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public final class NotificationChannelUtils {
    public static NotificationChannel getAvailabilityChannel(NotificationManager notificationManager) {
        NotificationChannel notificationChannel;
        // Returns null when no channel with this id exists, so check before passing it to
        // enableBadge.
        notificationChannel = notificationManager.getNotificationChannel("com.google.android.gms.availability");
        return notificationChannel;
    }

    public static void enableBadge(NotificationChannel notificationChannel) {
        notificationChannel.setShowBadge(true);
    }

    public static void registerReceiverWithFlags(Context context, BroadcastReceiver receiverHandler, IntentFilter intentFilter, int flags) {
        // The flags argument carries receiver options such as exported or not exported.
        context.registerReceiver(receiverHandler, intentFilter, flags);
    }
}
