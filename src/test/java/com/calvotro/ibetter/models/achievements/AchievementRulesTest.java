/*
 * Tests the achievement rules directly against Realm, with no screens involved. habit() stores a
 * schedule that started a week ago, plus one record for each given number of days back, and
 * returns the schedule's id. Each test asks a rule for the achievements newly earned at a given
 * moment. values() reduces those achievements to their tiers so they can be compared as plain
 * numbers.
 */
package com.calvotro.ibetter.models.achievements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.calvotro.ibetter.AchievementSaver;
import com.calvotro.ibetter.StartCommand;
import com.calvotro.ibetter.models.RealmAchievement;
import com.calvotro.ibetter.models.RealmRecord;
import com.calvotro.ibetter.models.RealmSchedule;

import io.realm.Realm;
import io.realm.RealmModel;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** J9's rules: the achievements a habit's records earn. */
@RunWith(RobolectricTestRunner.class)
public class AchievementRulesTest {
    Context context;
    Realm realm;

    @BeforeClass
    public static void server() throws Exception {
        StartCommand.startServer();
    }

    /**
     * Runs both before and after every test, so each test starts with an empty default Realm and
     * leaves nothing behind.
     */
    @Before
    @org.junit.After
    public void emptyStore() {
        context = RuntimeEnvironment.getApplication();
        realm = Realm.getDefaultInstance();
        // Deletes every object of every model in the default Realm.
        realm.executeTransaction(r -> r.deleteAll());
    }

    /** Stores a habit that started a week ago with records on the given days back from today. */
    String habit(int... daysBack) {
        RealmSchedule habit = new RealmSchedule().setName("Habit");
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_YEAR, -7);
        habit.setStartTime(start);
        List<RealmModel> models = new ArrayList<>();
        models.add(habit);
        for (int back : daysBack) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_YEAR, -back);
            // Each record points at the habit through its unique id, which already exists before
            // anything is saved.
            models.add(new RealmRecord(habit.getUniqueID(), day));
        }
        // The habit and all of its records are saved in one call.
        AchievementSaver.save(context, realm, models);
        return habit.getUniqueID();
    }

    static List<Integer> values(List<RealmAchievement> earned) {
        List<Integer> values = new ArrayList<>();
        for (RealmAchievement a : earned) values.add(a.getValue());
        return values;
    }

    @Test
    public void consecutiveDaysEarnDaysInRowAndAGapResetsIt() {
        long now = System.currentTimeMillis();
        // Records for today, yesterday and two days back make a three-day run.
        String run = habit(0, 1, 2);
        // Three days reach tier 3 but not tier 7.
        List<Integer> earned = values(new AchievementDaysInRow(context).getNewArchivedAchievementWithEntry(run, now));
        assertTrue(earned.contains(3));
        assertFalse(earned.contains(7));

        // Once stored, the same tier is not earned twice.
        AchievementSaver.save(context, realm, new AchievementDaysInRow(context).getNewArchivedAchievementWithEntry(run, now));
        // Once tier 3 is saved, asking again at the same moment no longer returns it.
        assertFalse(values(new AchievementDaysInRow(context).getNewArchivedAchievementWithEntry(run, now)).contains(3));

        // Days 0, 1 and 3 leave day 2 empty, so the run ending today is only two days long, below
        // tier 3.
        String gap = habit(0, 1, 3);
        assertFalse(values(new AchievementDaysInRow(context).getNewArchivedAchievementWithEntry(gap, now)).contains(3));
    }

    @Test
    public void daysInRowEarns49AfterThe21Tier() {
        // Records on each of the last 60 days, today included, make a 60-day run.
        int[] days = new int[60];
        for (int i = 0; i < days.length; i++) days[i] = i;
        String run = habit(days);
        // Each day was checked off on that day, so the old records still count for the streak.
        realm.executeTransaction(r -> {
            // Sets each record's creation time to its record time, inside one transaction.
            for (RealmRecord record : r.where(RealmRecord.class).findAll()) record.setCreateAt(record.getRecordTime());
        });
        Calendar earned21 = Calendar.getInstance();
        earned21.add(Calendar.DAY_OF_YEAR, -28);
        // Saves tier 21 as already earned 28 days ago, so the rule has to move on to the next
        // tier, 49, which the 60-day run reaches.
        AchievementSaver.save(context, realm, List.of(new RealmAchievement(run, "days_in_row",
                earned21.getTimeInMillis(), 21, 2, earned21.getTimeInMillis())));
        long now = System.currentTimeMillis();
        assertTrue(values(new AchievementDaysInRow(context).getNewArchivedAchievementWithEntry(run, now)).contains(49));
    }

    @Test
    public void oneValueEarnedManyTimesIsNotAllUnlocked() {
        AchievementMission mission = new AchievementMission(context);
        List<RealmAchievement> repeats = new ArrayList<>();
        // Value 5 repeats; one record per earning, as many as the mission has values.
        for (int i = 1; i <= mission.getValues().size(); i++) {
            // Each record has a distinct time i but the same value, 5. The number of records
            // equals the number of values, so counting records instead of distinct values would
            // wrongly report every value as unlocked.
            repeats.add(new RealmAchievement(null, "mission", i, 5, mission.getRepeatTypeWithValue(5), i));
        }
        AchievementSaver.save(context, realm, repeats);
        assertFalse(mission.isAllAchievementUnlocked(realm));
    }

    @Test
    public void perfectDayNeedsEveryHabitOfTheDayDone() {
        long now = System.currentTimeMillis();
        String first = habit(0);
        habit(0);
        // Two habits are done today, and the third has only a record from yesterday, so today is
        // not complete.
        String undone = habit(1);
        assertTrue(new AchievementPerfectDay(context).getNewArchivedAchievementWithEntry(first, now).isEmpty());

        // Today's record for the third habit makes all three habits done today.
        realm.executeTransaction(r -> r.insertOrUpdate(new RealmRecord(undone, Calendar.getInstance())));
        List<RealmAchievement> earned = new AchievementPerfectDay(context).getNewArchivedAchievementWithEntry(first, now);
        assertEquals(1, earned.size());
        // Stored with the number of habits done and no habit of its own.
        assertEquals(3, earned.get(0).getValue());
        // The scheduleId is null because a perfect day belongs to no single habit.
        assertNull(earned.get(0).getScheduleId());
        assertEquals("perfect_day", earned.get(0).getToken());
    }

    @Test
    public void twoHabitsAllDoneAreNoPerfectDay() {
        String first = habit(0);
        habit(0);
        // Two habits, both done, earn nothing, so the rule needs more than two habits done on the
        // day.
        assertTrue(new AchievementPerfectDay(context).getNewArchivedAchievementWithEntry(first, System.currentTimeMillis()).isEmpty());
    }
}
