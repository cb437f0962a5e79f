/*
 * Stores a schedule with one reminder in a local Realm file, lets AlarmScheduler arm it, and reads
 * back the alarms from Robolectric's shadow AlarmManager. One test checks the trigger time and the
 * intent extras of a repeat-type-0 reminder. The other checks that a reminder already past for
 * today moves to a future day that is not a weekend.
 */
package com.calvotro.ibetter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.calvotro.ibetter.models.RealmReminder;
import com.calvotro.ibetter.models.RealmSchedule;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import static org.robolectric.Shadows.shadowOf;

/** Reminders become exact alarms that the receiver can re-arm at the same minute of the day. */
@RunWith(RobolectricTestRunner.class)
public class AlarmSchedulerTest {

    private static List<ScheduledAlarm> armSchedule(String name, int repeatType, int minuteOfDay) {
        Context context = RuntimeEnvironment.getApplication();
        Realm.init(context);
        // allowWritesOnUiThread is needed because executeTransaction runs here on the main thread,
        // which Realm otherwise rejects.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name("alarms.realm").allowWritesOnUiThread(true).build());
        Realm realm = Realm.getDefaultInstance();
        RealmSchedule schedule = new RealmSchedule();
        schedule.setName(name);
        schedule.setReminderOn(true);
        // The reminder is created with the schedule's unique ID, which links the two.
        RealmReminder reminder = new RealmReminder(schedule.getUniqueID());
        reminder.setRepeatType(repeatType);
        reminder.setTime(minuteOfDay);
        realm.executeTransaction(r -> {
            r.insertOrUpdate(schedule);
            r.insertOrUpdate(reminder);
        });
        AlarmScheduler.rescheduleForSchedule(context, realm, schedule);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        return shadowOf(am).getScheduledAlarms();
    }

    @Test
    public void dailyReminderIsArmedAtItsMinuteWithTheMinuteForTheNextArming() throws Exception {
        // Minute 450 is 7 h 30 min, since 450 / 60 = 7 and 450 % 60 = 30. Repeat type 0 must yield
        // exactly one alarm.
        List<ScheduledAlarm> alarms = armSchedule("Read", 0, 450);
        assertEquals(1, alarms.size());
        ScheduledAlarm alarm = alarms.get(0);
        Calendar trigger = Calendar.getInstance();
        trigger.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(7, trigger.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, trigger.get(Calendar.MINUTE));
        // A future trigger is required, so once 7:30 has passed today, the alarm must fall on a
        // later day.
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("Read", intent.getStringExtra("ARG_TITLE"));
        // The extras carry the title and the minute of the day, the values a later arming reuses.
        assertEquals(450, intent.getIntExtra("ARG_TIME", -1));
    }

    @Test
    public void weekdayReminderPastForTodayNeverLandsOnAWeekend() throws Exception {
        // Minute 0 has always passed today, so the next weekday is looked for.
        List<ScheduledAlarm> alarms = armSchedule("Run", 1, 0);
        Calendar trigger = Calendar.getInstance();
        trigger.setTimeInMillis(alarms.get(0).getTriggerAtMs());
        assertTrue(trigger.getTimeInMillis() > System.currentTimeMillis());
        assertNotEquals(Calendar.SATURDAY, trigger.get(Calendar.DAY_OF_WEEK));
        assertNotEquals(Calendar.SUNDAY, trigger.get(Calendar.DAY_OF_WEEK));
    }
}
