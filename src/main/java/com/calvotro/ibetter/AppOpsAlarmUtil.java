/*
 * Static wrappers around AppOpsManager and AlarmManager calls. The alarm helpers pass type 0,
 * AlarmManager.RTC_WAKEUP, so when is wall-clock time in milliseconds since the epoch and the
 * alarm wakes the device.
 */
package com.calvotro.ibetter;

import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.PendingIntent;
import android.content.Context;

public final class AppOpsAlarmUtil {

    public static Object getAppOpsManager(Context context) {
        return context.getSystemService(AppOpsManager.class);
    }

    /**
     * Uses the no-throw variant, so a denied op comes back as a mode value instead of a
     * SecurityException.
     */
    public static int noteProxyOp(AppOpsManager appOpsManager, String op, String packageName) {
        return appOpsManager.noteProxyOpNoThrow(op, packageName);
    }

    public static void scheduleExactAllowWhileIdle(AlarmManager alarmManager, long when, PendingIntent operation) {
        alarmManager.setExactAndAllowWhileIdle(0, when, operation);
    }

    public static void scheduleAllowWhileIdle(AlarmManager alarmManager, long when, PendingIntent operation) {
        alarmManager.setAndAllowWhileIdle(0, when, operation);
    }

    public static String permissionToOp(String permission) {
        return android.app.AppOpsManager.permissionToOp(permission);
    }
}
