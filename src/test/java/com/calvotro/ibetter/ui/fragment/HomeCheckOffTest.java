/*
 * Robolectric tests of the Home tab. Each test writes habits straight into Realm in a transaction
 * that first deletes everything, launches MainActivity through StartCommand, taps the RecyclerView
 * rows, then polls Realm, the row views, the calendar and the sound pool with waitFor. The public
 * static helpers (newEventBus, waitFor, titles, habit) are shared with other test classes, such as
 * ListTabTest. Reflection reaches two private fields: EventBus's default instance, which is reset
 * before each test, and the played sounds of Robolectric's SoundPool shadow.
 */
package com.calvotro.ibetter.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.ibetter.R;
import com.calvotro.ibetter.StartCommand;
import com.calvotro.ibetter.models.DataDisplayModel;
import com.calvotro.ibetter.models.RealmRecord;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.models.RealmTarget;
import com.calvotro.ibetter.ui.activity.EditActivity;
import com.calvotro.ibetter.ui.activity.MainActivity;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeView;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

/** J2: the Home tab lists today's habits; a tap checks one off for the day, a second tap undoes it. */
@RunWith(RobolectricTestRunner.class)
public class HomeCheckOffTest {
    @BeforeClass
    public static void server() throws Exception {
        StartCommand.startServer();
    }

    /**
     * Each test starts a new app. The bus an earlier test left keeps that app's subscribers and a
     * main-thread poster that may wait on a message its looper reset dropped, so it is let go.
     */
    public static void newEventBus() throws Exception {
        // Nulling EventBus's static defaultInstance makes the next EventBus.getDefault() build a
        // fresh bus.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @Before
    public void bus() throws Exception {
        newEventBus();
    }

    /**
     * Up to 1000 rounds of a 10 ms sleep plus a main-looper idle, about ten seconds in all. The
     * sleep lets background work finish, and the idle runs what it posted to the main thread.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more so a timeout fails the test instead of returning quietly.
        assertTrue(done.getAsBoolean());
    }

    /** The habits' rows (view type 3) on the Home tab, by name. */
    public static List<String> titles(HomeFragment home) {
        List<String> titles = new ArrayList<>();
        for (DataDisplayModel model : home.listAdapter.models) {
            // Header and other rows sit in the same models list; filtering keeps the habits in
            // adapter order.
            if (model.getViewType() == 3) {
                titles.add(model.getTitle());
            }
        }
        return titles;
    }

    /** The sounds played from the Home tab's pool (the shadow keeps them in a private list). */
    static List<?> played(HomeFragment home) throws Exception {
        Field field = ShadowSoundPool.class.getDeclaredField("playedSounds");
        field.setAccessible(true);
        // Each play adds an entry, so the list's size is the number of sounds played so far.
        return (List<?>) field.get(shadowOf(home.soundPool));
    }

    public static RealmSchedule habit(String name) {
        // An unmanaged schedule with only its name set; callers insert it themselves.
        RealmSchedule schedule = new RealmSchedule();
        schedule.setName(name);
        return schedule;
    }

    /** Fresco decodes with the platform's BitmapFactory, which reuses its bitmaps only in native graphics. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tapChecksHabitOffAndSecondTapUndoesIt() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        RealmSchedule read = habit("Read").setIcon("7");
        RealmSchedule paused = habit("Paused");
        paused.setDisabled(true);
        // Deleting first clears whatever earlier tests left in the shared default Realm.
        realm.executeTransaction(r -> {
            r.deleteAll();
            r.insertOrUpdate(read);
            r.insertOrUpdate(paused);
        });

        MainActivity main = (MainActivity) StartCommand.launch();
        HomeFragment home = (HomeFragment) main.fragments.get(0);
        RecyclerView list = home.mRecyclerView;
        // Polls until the adapter has bound at least one row.
        waitFor(() -> list.getChildCount() > 0);
        // Only the running habit is listed for today.
        assertEquals(Arrays.asList("Read"), titles(home));
        View row = list.getChildAt(0);
        assertEquals("Read", ((TextView) row.findViewById(R.id.text_title)).getText().toString());
        // Before any tap the check mark is hidden but still takes its space.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.image_check).getVisibility());
        // The habit's icon comes through Fresco's pipeline from its asset.
        waitFor(() -> ((DraweeView<GenericDraweeHierarchy>) row.findViewById(R.id.image_icon)).getHierarchy().hasImage());

        // Taken before the tap, so the lookup uses the same day the tap writes to.
        Calendar today = Calendar.getInstance();
        row.performClick();
        // The record appears asynchronously, hence polling rather than an immediate assert.
        waitFor(() -> RealmRecord.getModelByScheduleIdAndDate(realm, read.getUniqueID(), today) != null);
        // The row is fetched anew in each poll, since the view bound at position 0 may be replaced
        // after the change.
        waitFor(() -> list.getChildAt(0).findViewById(R.id.image_check).getVisibility() == View.VISIBLE);
        assertNotNull(((ImageView) list.getChildAt(0).findViewById(R.id.image_check)).getDrawable());
        // The calendar's day cell of a done day: white text on the cell's tinted background.
        waitFor(() -> doneDay(home.mCalendarView) != null);
        View day = doneDay(home.mCalendarView);
        assertNotNull(day.getBackground());
        // The tint is read for the cell's current state with white as the fallback, so an untinted
        // cell fails.
        assertNotEquals(Color.WHITE, day.getBackgroundTintList().getColorForState(day.getDrawableState(), Color.WHITE));
        assertEquals(1, RealmRecord.getFinishedModelNumByScheduleId(realm, read.getUniqueID()));
        // The check-off played exactly one sound.
        assertEquals(1, played(home).size());

        // Second tap on the same row: the day's record is removed and another sound plays.
        list.getChildAt(0).performClick();
        waitFor(() -> RealmRecord.getModelByScheduleIdAndDate(realm, read.getUniqueID(), today) == null);
        waitFor(() -> list.getChildAt(0).findViewById(R.id.image_check).getVisibility() == View.INVISIBLE);
        assertEquals(2, played(home).size());
        realm.close();
    }

    /** The calendar's day cell whose label is white: the done day. */
    static View doneDay(View view) {
        // Depth-first search that returns the parent of the first label drawn in white, or null if
        // no label matches.
        if (view.getId() == R.id.label && ((TextView) view).getCurrentTextColor() == Color.WHITE) {
            return (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = doneDay(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pausedHabitsRowOpensThatHabit() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        RealmSchedule paused = habit("Paused");
        paused.setDisabled(true);
        realm.executeTransaction(r -> {
            r.deleteAll();
            r.insertOrUpdate(paused);
            // A day done before the pause keeps the habit listed on that day.
            r.insertOrUpdate(new RealmRecord(paused.getUniqueID(), Calendar.getInstance()));
        });

        MainActivity main = (MainActivity) StartCommand.launch();
        RecyclerView list = ((HomeFragment) main.fragments.get(0)).mRecyclerView;
        waitFor(() -> list.getChildCount() > 0);
        // A paused habit's row opens EditActivity instead of checking it off.
        list.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), intent.getComponent().getClassName());
        // The recorded intent is turned into a running activity by hand, because Robolectric does
        // not start it.
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, intent).setup().visible().get();
        // Lets the edit screen bind its list before its first row is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView items = edit.findViewById(R.id.list);
        assertEquals("Paused", ((TextView) items.getChildAt(0).findViewById(R.id.text_title)).getText().toString());
        realm.close();
    }

    @Test
    public void habitNeedingTwoMarksIsDoneOnTheSecondTap() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        // Two marks are needed for the day to count as done.
        RealmSchedule water = habit("Water").setMarkRequired(2);
        realm.executeTransaction(r -> {
            r.deleteAll();
            r.insertOrUpdate(water);
        });

        MainActivity main = (MainActivity) StartCommand.launch();
        RecyclerView list = ((HomeFragment) main.fragments.get(0)).mRecyclerView;
        waitFor(() -> list.getChildCount() > 0);
        Calendar today = Calendar.getInstance();
        list.getChildAt(0).performClick();
        // The target is stored, then its mark is added: wait for both.
        waitFor(() -> RealmTarget.getModelByScheduleIdAndDate(realm, water.getUniqueID(), today) != null
                && RealmTarget.getModelByScheduleIdAndDate(realm, water.getUniqueID(), today).getMarkAmount() > 0);
        // One mark of two: the day is not done yet.
        assertEquals(1, RealmTarget.getModelByScheduleIdAndDate(realm, water.getUniqueID(), today).getMarkAmount());
        // After one mark the target exists but no record does.
        assertNull(RealmRecord.getModelByScheduleIdAndDate(realm, water.getUniqueID(), today));

        list.getChildAt(0).performClick();
        waitFor(() -> RealmRecord.getModelByScheduleIdAndDate(realm, water.getUniqueID(), today) != null);
        // The second mark completes the day, and the target now holds both marks.
        assertEquals(2, RealmTarget.getModelByScheduleIdAndDate(realm, water.getUniqueID(), today).getMarkAmount());
        realm.close();
    }
}
