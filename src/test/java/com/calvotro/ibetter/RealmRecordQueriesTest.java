/*
 * Tests the count, sort and week queries of RealmRecord over a habit and its records, all saved
 * with AchievementSaver into a named Realm. openStore empties that store before each test and
 * closeStore closes it after. One test counts records by schedule, year and week and checks their
 * order. The other moves the default time zone west of GMT and checks that a Sunday record keeps
 * its weekday, its week and its display hint, restoring the zone in finally.
 */
package com.calvotro.ibetter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.calvotro.ibetter.models.DataDisplayModel;
import com.calvotro.ibetter.models.RealmRecord;
import com.calvotro.ibetter.models.RealmSchedule;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmModel;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import kotlin.Pair;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A habit and its records, read back through the models' own queries. */
@RunWith(RobolectricTestRunner.class)
public class RealmRecordQueriesTest {
    private Context context;
    /**
     * Opened in openStore and closed in closeStore, so every test works on the same instance.
     */
    private Realm realm;

    /** Each test starts on an empty store (the stand-in keeps one store per process). */
    @Before
    public void openStore() {
        context = RuntimeEnvironment.getApplication();
        Realm.init(context);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name("records.realm")
                .allowWritesOnUiThread(true).build());
        realm = Realm.getDefaultInstance();
        // Deleting everything keeps the same named store across tests while still starting each
        // test empty.
        realm.executeTransaction(r -> r.deleteAll());
    }

    @After
    public void closeStore() {
        realm.close();
    }

    @Test
    public void recordsAreCountedByScheduleYearAndWeekAndSortedByDay() {
        RealmSchedule habit = new RealmSchedule().setName("Read");
        String id = habit.getUniqueID();
        Calendar monday = new GregorianCalendar(2023, Calendar.MARCH, 6);
        Calendar wednesday = new GregorianCalendar(2023, Calendar.MARCH, 8);
        Calendar nextYear = new GregorianCalendar(2024, Calendar.JANUARY, 2);
        List<RealmModel> models = Arrays.asList(habit, new RealmRecord(id, wednesday),
                new RealmRecord(id, nextYear), new RealmRecord(id, monday), new RealmRecord("other", monday));
        AchievementSaver.save(context, realm, models);

        assertEquals("Read", RealmSchedule.getModelById(realm, id).getName());
        // Two of this habit's records fall in the first year and one in the next, with none in the
        // year before.
        assertEquals(2, RealmRecord.getAllModelNumByScheduleIdInYear(realm, id, 2023));
        assertEquals(1, RealmRecord.getAllModelNumByScheduleIdInYear(realm, id, 2024));
        assertEquals(0, RealmRecord.getAllModelNumByScheduleIdInYear(realm, id, 2022));
        // Between the first and last time of the week (weeks start on Sunday by default).
        int week = CalendarHelper.getWeekOfYear(context, monday);
        assertEquals(2, RealmRecord.getAllModelNumInWeek(context, realm, id, 2023, week));
        // A null schedule id counts the records of every schedule in the week: this habit's two
        // plus the other schedule's one, which makes 3.
        assertEquals(3, RealmRecord.getAllModelNumInWeek(context, realm, null, 2023, week));

        List<RealmRecord> sorted = RealmRecord.getAllModelsByScheduleId(realm, id);
        // Sorted by record time, days 6 and 8 come before day 2 of the next year, so the order
        // follows time, not day number.
        assertEquals(Arrays.asList(6, 8, 2), Arrays.asList(sorted.get(0).getDay(),
                sorted.get(1).getDay(), sorted.get(2).getDay()));
        // An unknown schedule id gives null here, not an empty list.
        assertNull(RealmRecord.getAllModelsByScheduleId(realm, "none"));
    }

    /**
     * recordTime is GMT midnight of the record's day: west of GMT a Sunday record is still a
     * Sunday, in the Sunday's week (weeks start on Sunday by default) and in its history row.
     */
    @Test
    public void aSundayRecordWestOfGmtStaysOnSundayAndInItsWeek() {
        TimeZone saved = TimeZone.getDefault();
        // The default zone is process-wide and is restored in finally, because later tests in the
        // same JVM read it.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            RealmSchedule habit = new RealmSchedule().setName("Read");
            Calendar sunday = new GregorianCalendar(2023, Calendar.MARCH, 5);
            RealmRecord record = new RealmRecord(habit.getUniqueID(), sunday);
            AchievementSaver.save(context, realm, Arrays.asList(habit, record));

            // The only week with records is the Sunday's own year and week, as CalendarHelper
            // computes them.
            assertEquals(Arrays.asList(new Pair<>(2023, CalendarHelper.getWeekOfYear(context, sunday))),
                    RealmRecord.getWeeksExistsRecords(context, realm));
            assertEquals(Calendar.SUNDAY, record.getDayOfWeek());
            DataDisplayModel row = DisplayHelper.buildRecordModel(context, realm, record, new String[0], false, false, false, false);
            // Only the row's hint is checked, and it holds the short name of the record's weekday.
            assertEquals("Sun", row.getHint());
        } finally {
            TimeZone.setDefault(saved);
        }
    }
}
