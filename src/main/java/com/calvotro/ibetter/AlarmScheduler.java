/*
 * Schedules and cancels reminder alarms that broadcast to AlarmReceiver. scheduleAtMinuteOfDay
 * turns a minute-of-day into a time today, and scheduleReminder moves that time forward by repeat
 * type before registering one alarm keyed by the request code. rescheduleForSchedule and
 * rescheduleAllSchedules read the RealmReminder rows of schedules that are enabled with reminders
 * on, and schedule each one. cancelReminders finds existing PendingIntents by the same request
 * codes and cancels them.
 */
package com.calvotro.ibetter;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.calvotro.ibetter.models.RealmReminder;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.ui.receiver.AlarmReceiver;

import io.realm.Realm;
import io.realm.RealmResults;

import java.time.temporal.ChronoUnit;

import java.util.Calendar;
import java.util.Iterator;

public final class AlarmScheduler {

    public static void scheduleAtMinuteOfDay(Context context, int requestCode, int repeatType, String scheduleName, int minuteOfDay) {
        Calendar target = Calendar.getInstance();
        // For example, minuteOfDay 510 becomes 08:30:00.000 today. Zeroing seconds and
        // milliseconds keeps the alarm on the exact minute.
        target.set(Calendar.HOUR_OF_DAY, minuteOfDay / 60);
        target.set(Calendar.MINUTE, minuteOfDay % 60);
        target.set(Calendar.SECOND, 0);
        target.set(Calendar.MILLISECOND, 0);
        scheduleReminder(context, requestCode, repeatType, scheduleName, target);
    }

    public static void scheduleReminder(Context context, int requestCode, int repeatType, String scheduleName, Calendar triggerCal) {
        Calendar now = Calendar.getInstance();

        if (triggerCal.compareTo(now) < 0) {
            triggerCal.add(Calendar.DAY_OF_YEAR,
                    (int) ChronoUnit.DAYS.between(now.toInstant(), triggerCal.toInstant()));
        }

        // Repeat type 0 is a single alarm. A time already past today moves to tomorrow, so 08:30
        // requested at 09:00 fires at 08:30 the next day.
        if (repeatType == 0) {
            if (triggerCal.getTimeInMillis() < now.getTimeInMillis()) {
                triggerCal.add(Calendar.DAY_OF_YEAR, 1);
            }
        } else if (repeatType > 1 && repeatType < 9) {
            // Repeat types 2..8 map to Calendar.SUNDAY..Calendar.SATURDAY
            triggerCal.set(Calendar.DAY_OF_WEEK, repeatType - 1);
            if (triggerCal.getTimeInMillis() < now.getTimeInMillis()) {
                triggerCal.add(Calendar.DAY_OF_YEAR, 7);
            }
        } else if (repeatType == 1) {
            // Repeat type 1 skips the weekend
            int dow = now.get(Calendar.DAY_OF_WEEK);
            if (dow == Calendar.SATURDAY) {
                triggerCal.add(Calendar.DAY_OF_YEAR, 2);
            } else if (dow == Calendar.SUNDAY) {
                triggerCal.add(Calendar.DAY_OF_YEAR, 1);
            }
            if (triggerCal.getTimeInMillis() < now.getTimeInMillis()) {
                // A time already past moves to the next weekday: Friday's goes on to Monday.
                triggerCal.add(Calendar.DAY_OF_YEAR, dow == Calendar.FRIDAY ? 3 : 1);
            }
        }

        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("ARG_REMIND_ID", requestCode);
        intent.putExtra("ARG_REPEAT_TYPE", repeatType);
        intent.putExtra("ARG_TITLE", scheduleName);
        // Stores the adjusted hour and minute as minutes of day, for example 08:30 becomes 510.
        intent.putExtra("ARG_TIME", triggerCal.get(Calendar.HOUR_OF_DAY) * 60 + triggerCal.get(Calendar.MINUTE));
        // The reminder's request code is also the PendingIntent request code. With
        // FLAG_UPDATE_CURRENT, scheduling the same code again replaces the extras of the existing
        // intent.
        PendingIntent pi = PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancelling first drops any earlier alarm registered under this request code before the
        // new one is set.
        am.cancel(pi);
        // From Android 12, exact alarms need canScheduleExactAlarms. Without it, the inexact set
        // variants are used. The AllowWhileIdle forms, available from API 23, let the alarm fire
        // while the device is idle.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || am.canScheduleExactAlarms()) {
            long triggerMs = triggerCal.getTimeInMillis();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerMs, pi);
            } else {
                am.setExact(AlarmManager.RTC_WAKEUP, triggerMs, pi);
            }
        } else {
            long triggerMs = triggerCal.getTimeInMillis();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerMs, pi);
            } else {
                am.set(AlarmManager.RTC_WAKEUP, triggerMs, pi);
            }
        }
    }

    public static void rescheduleForSchedule(Context context, Realm realm, RealmSchedule schedule) {
        // A schedule that is disabled or has reminders off gets no alarms.
        if (schedule.isDisabled() || !schedule.isReminderOn()) {
            return;
        }
        RealmResults<RealmReminder> reminders = RealmReminder.getModelsByScheduleId(realm, schedule.getUniqueID());
        if (reminders != null && reminders.size() > 0) {
            for (RealmReminder reminder : reminders) {
                scheduleAtMinuteOfDay(context, reminder.getRequestId(), reminder.getRepeatType(), schedule.getName(), reminder.getTime());
            }
        }
    }

    public static void cancelReminders(Context context, Realm realm, RealmSchedule schedule) {
        // A null schedule is tolerated here and treated like one that is disabled or has reminders
        // off.
        if (schedule == null || !schedule.isReminderOn() || schedule.isDisabled()) {
            return;
        }
        RealmResults<RealmReminder> reminders = RealmReminder.getModelsByScheduleId(realm, schedule.getUniqueID());
        for (RealmReminder reminder : reminders) {
            // FLAG_NO_CREATE returns null when no matching PendingIntent exists. Extras are not
            // part of intent matching, so this bare intent still finds the one set in
            // scheduleReminder.
            PendingIntent pi = PendingIntent.getBroadcast(context,
                    (int) reminder.getRequestId(),
                    new Intent(context, AlarmReceiver.class),
                    PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
            if (pi != null) {
                AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                am.cancel(pi);
                // Cancels both the pending alarm and the PendingIntent itself, so a later
                // NO_CREATE lookup no longer finds it.
                pi.cancel();
            }
        }
    }

    public static void rescheduleAllSchedules(Activity activity, Realm realm) {
        RealmResults<RealmSchedule> schedules = realm.where(RealmSchedule.class).findAll();
        if (schedules.size() > 0) {
            Iterator<RealmSchedule> iterator = schedules.iterator();
            while (iterator.hasNext()) {
                rescheduleForSchedule(activity, realm, (RealmSchedule) iterator.next());
            }
        }
    }
}
