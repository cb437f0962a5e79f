package com.calvotro.ibetter.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.ibetter.R;
import com.calvotro.ibetter.StartCommand;
import com.calvotro.ibetter.models.DataDisplayModel;
import com.calvotro.ibetter.models.RealmRecord;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.models.RealmTarget;
import com.calvotro.ibetter.ui.activity.MainActivity;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @Before
    public void bus() throws Exception {
        newEventBus();
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The habits' rows (view type 3) on the Home tab, by name. */
    public static List<String> titles(HomeFragment home) {
        List<String> titles = new ArrayList<>();
        for (DataDisplayModel model : home.listAdapter.models) {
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
        return (List<?>) field.get(shadowOf(home.soundPool));
    }

    public static RealmSchedule habit(String name) {
        RealmSchedule schedule = new RealmSchedule();
        schedule.setName(name);
        return schedule;
    }

    @Test
    public void tapChecksHabitOffAndSecondTapUndoesIt() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        RealmSchedule read = habit("Read");
        RealmSchedule paused = habit("Paused");
        paused.setDisabled(true);
        realm.executeTransaction(r -> {
            r.deleteAll();
            r.insertOrUpdate(read);
            r.insertOrUpdate(paused);
        });

        MainActivity main = (MainActivity) StartCommand.launch();
        HomeFragment home = (HomeFragment) main.fragments.get(0);
        RecyclerView list = home.mRecyclerView;
        waitFor(() -> list.getChildCount() > 0);
        // Only the running habit is listed for today.
        assertEquals(Arrays.asList("Read"), titles(home));
        View row = list.getChildAt(0);
        assertEquals("Read", ((TextView) row.findViewById(R.id.text_title)).getText().toString());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.image_check).getVisibility());

        Calendar today = Calendar.getInstance();
        row.performClick();
        waitFor(() -> RealmRecord.getModelByScheduleIdAndDate(realm, read.getUniqueID(), today) != null);
        waitFor(() -> list.getChildAt(0).findViewById(R.id.image_check).getVisibility() == View.VISIBLE);
        assertEquals(1, RealmRecord.getFinishedModelNumByScheduleId(realm, read.getUniqueID()));
        assertEquals(1, played(home).size());

        list.getChildAt(0).performClick();
        waitFor(() -> RealmRecord.getModelByScheduleIdAndDate(realm, read.getUniqueID(), today) == null);
        waitFor(() -> list.getChildAt(0).findViewById(R.id.image_check).getVisibility() == View.INVISIBLE);
        assertEquals(2, played(home).size());
        realm.close();
    }

    @Test
    public void habitNeedingTwoMarksIsDoneOnTheSecondTap() throws Exception {
        Realm realm = Realm.getDefaultInstance();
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
        assertNull(RealmRecord.getModelByScheduleIdAndDate(realm, water.getUniqueID(), today));

        list.getChildAt(0).performClick();
        waitFor(() -> RealmRecord.getModelByScheduleIdAndDate(realm, water.getUniqueID(), today) != null);
        assertEquals(2, RealmTarget.getModelByScheduleIdAndDate(realm, water.getUniqueID(), today).getMarkAmount());
        realm.close();
    }
}
