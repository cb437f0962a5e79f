/*
 * Shows an in-app notification by starting the entry animation built from the view and direction,
 * then, if the duration is positive, schedules a hide runnable on the same view; zero or negative
 * durations leave the notification shown.
 */
package com.calvotro.ibetter;

import android.view.ViewGroup;

import com.calvotro.clover_cloud.cloudpage.notification_views.CSInAppNotificationView;

public final class NotificationShowRunnable implements Runnable {
    public final CSInAppNotificationView notificationView;
    public final PopupDirection data;
    public final long delayMillis;
    public final ViewGroup parent;
    public final HideCallback callback;

    public NotificationShowRunnable(CSInAppNotificationView notificationView, PopupDirection direction,
                             long delayMillis, ViewGroup parent, HideCallback callback) {
        this.notificationView = notificationView;
        this.data = direction;
        this.delayMillis = delayMillis;
        this.parent = parent;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ViewRemover.animateIn(notificationView, data).start();

        long durationMs = delayMillis;
        if (durationMs > 0) {
            NotificationHideRunnable hideRunnable = new NotificationHideRunnable(
                    notificationView, data, parent, callback);
            // Posting through the view queues the hide on the view's message queue to run after
            // durationMs milliseconds.
            notificationView.postDelayed(hideRunnable, durationMs);
        }
    }
}
