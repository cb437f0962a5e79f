/*
 * Shows a reminder notification when an alarm intent arrives and, for repeating reminders,
 * schedules the next one. Title text, repeat type and minute of day all come from intent extras.
 */
package com.calvotro.ibetter.ui.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.calvotro.ibetter.R;
import com.calvotro.ibetter.AlarmScheduler;
import com.calvotro.ibetter.ui.activity.MainActivity;

public class AlarmReceiver extends BroadcastReceiver {

  @Override public void onReceive(Context context, Intent intent) {
    // The reminder id doubles as the notification id, so a later alarm with the same id replaces
    // the notification still showing.
    int reminderId = intent.getIntExtra("ARG_REMIND_ID", DEFAULT_REMINDER_ID);
    int type = intent.getIntExtra("ARG_REPEAT_TYPE", 0);
    String content = intent.getStringExtra("ARG_TITLE");
    int minuteOfDay = intent.getIntExtra("ARG_TIME", 0);

    NotificationCompat.Builder notificationBuilder =
      new NotificationCompat.Builder(context, "CHANNEL_ID_PUSH");
    notificationBuilder.setSmallIcon(2131623939);
    notificationBuilder.setContentTitle(context.getString(R.string.app_name));
    notificationBuilder.setContentText(content);
    notificationBuilder.setTicker(content);
    notificationBuilder.setPriority(Notification.PRIORITY_MAX);
    notificationBuilder.setDefaults(Notification.DEFAULT_SOUND);
    notificationBuilder.setCategory(Notification.CATEGORY_REMINDER);

    notificationBuilder.setAutoCancel(true);

    Intent targetIntent = new Intent(context, MainActivity.class);
    // NEW_TASK is needed to start an activity from a receiver context; CLEAR_TASK makes
    // MainActivity start in a fresh task.
    targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    notificationBuilder.setContentIntent(
      PendingIntent.getActivity(context, 0, targetIntent,
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

    notificationBuilder.setNumber(1);

    NotificationManager notificationManager =
      (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    notificationManager.notify(reminderId, notificationBuilder.build());

    // A repeat type of -1 means a one-shot reminder: it is shown once and not scheduled again.
    if (type == -1) return;
    // register next alarm
    AlarmScheduler.scheduleAtMinuteOfDay(context, reminderId, type, content, minuteOfDay);
  }

  public static final int DEFAULT_REMINDER_ID = 0;
}
