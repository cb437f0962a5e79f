/*
 * One static flag that stays false until init runs and is never reset afterwards. The private
 * constructor prevents instances.
 */
package com.calvotro.ibetter;

/**
 * Marks that the notification channels (API 26 and later) are in use; AppApplication calls init
 * before it creates the reminder channel.
 */
public final class NotificationSupport {
    public static boolean channelsUsed;

    private NotificationSupport() {
    }

    public static void init() {
        channelsUsed = true;
    }
}
