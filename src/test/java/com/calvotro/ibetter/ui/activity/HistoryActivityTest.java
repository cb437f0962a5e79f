/*
 * Drives the history screen through the app's own entry points. habitWithRecords stores a habit
 * and one record per day through AchievementSaver. A test then opens HistoryActivity from an
 * Achievement tab row or from the main screen's history button, and follow builds the activity
 * from the intent that was recorded. The checks cover row order and titles, loading a second page
 * by scrolling, and switching from the empty view to the list after a refresh. The Realm store is
 * shared across tests, so it is emptied before and after each one.
 */
package com.calvotro.ibetter.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.ibetter.AchievementSaver;
import com.calvotro.ibetter.R;
import com.calvotro.ibetter.ScheduleAdapter3;
import com.calvotro.ibetter.StartCommand;
import com.calvotro.ibetter.models.DataDisplayModel;
import com.calvotro.ibetter.models.RealmRecord;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.models.messages.MessageNewAchievement;
import com.calvotro.ibetter.models.messages.MessageRefresh;
import com.calvotro.ibetter.ui.views.PullUpLoadRecyclerView;

import io.realm.Realm;
import io.realm.RealmModel;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** J7: a person opens a habit's history (and all habits' history) and pages through it. */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    @BeforeClass
    public static void server() throws Exception {
        StartCommand.startServer();
    }

    /**
     * The store lives as long as the process: each test starts and ends with it empty, so the
     * tabs' rows of one test do not show in the next.
     */
    @org.junit.Before
    @org.junit.After
    public void emptyStore() {
        Realm realm = Realm.getDefaultInstance();
        // deleteAll must run inside a transaction. The instance is closed afterwards so that this
        // method does not keep a reference open.
        realm.executeTransaction(r -> r.deleteAll());
        realm.close();
    }

    /** Stores a habit named name with one record a day for days days, ending on 2023-12-31. */
    static RealmSchedule habitWithRecords(Activity activity, String name, int days) {
        Realm realm = Realm.getDefaultInstance();
        // Every record below is tied to this habit through its unique ID.
        RealmSchedule habit = new RealmSchedule().setName(name);
        List<RealmModel> models = new ArrayList<>();
        models.add(habit);
        for (int i = 0; i < days; i++) {
            // Each pass builds a new calendar at the last day at 9:00 and steps back i days. i = 0
            // gives the newest record, and days = 301 gives 301 consecutive days ending there.
            Calendar day = new GregorianCalendar(2023, Calendar.DECEMBER, 31, 9, 0);
            day.add(Calendar.DAY_OF_MONTH, -i);
            models.add(new RealmRecord(habit.getUniqueID(), day));
        }
        // The newest record carries a mood, so the Achievement tab shows it with its link to history.
        ((RealmRecord) models.get(1)).setMoodType(1);
        ((RealmRecord) models.get(1)).setMoodWord("Calm");
        // The habit and all its records are handed over in one call, together with the open Realm.
        AchievementSaver.save(activity, realm, models);
        realm.close();
        return habit;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 100 times, 50 ms apart (about five seconds), and idles the main looper on
        // each pass so posted work can finish. The final assertion fails the test if the condition
        // never became true.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Lays the list out on the row the model test picks, and clicks that row. */
    static void clickRow(RecyclerView list, Predicate<DataDisplayModel> test) {
        List<DataDisplayModel> models = ((ScheduleAdapter3) list.getAdapter()).models;
        int position = -1;
        // Picks the first row that is not null and passes the test. Null rows are skipped, and the
        // loop stops once a position is found.
        for (int i = 0; i < models.size() && position < 0; i++) {
            if (models.get(i) != null && test.test(models.get(i))) position = i;
        }
        assertTrue("row not listed", position >= 0);
        // After scrolling, the list is measured and laid out at a fixed 720×1280 so that
        // RecyclerView binds a holder for the position. Without that layout pass,
        // findViewHolderForAdapterPosition would return null.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        holder.itemView.performClick();
    }

    static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        try {
            // The started activity's class is loaded by name and narrowed to Activity. A missing
            // class becomes an assertion failure instead of a checked exception.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, next).setup().visible().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void allHabitsHistoryFromAchievementTabListsNewestFirstAndLoadsNextPage() throws Exception {
        MainActivity main = (MainActivity) StartCommand.launch();
        // 301 daily records are enough that the history is expected to span two pages, as asserted
        // below.
        habitWithRecords(main, "Read", 301);
        // Told as the app tells it after saving achievements: the Achievement tab reloads.
        EventBus.getDefault().post(new MessageNewAchievement());
        RecyclerView tab = main.fragments.get(2).getView().findViewById(R.id.recyclerview);
        // The tab reloads after the message, so the test polls until the row with view type 38
        // appears instead of checking straight away.
        waitFor(() -> hasRow(tab, 38));
        clickRow(tab, m -> m.getViewType() == 38 && m.getFunctionType() == 51);

        HistoryActivity history = (HistoryActivity) follow(main);
        // A null schedule ID means the screen lists every habit's records, not just one habit's.
        assertNull(history.getScheduleId());
        assertEquals(2, history.pageCount);
        List<DataDisplayModel> rows = history.getAdapter().models;
        // A month header, then the newest record first, titled by its habit.
        assertEquals(31, rows.get(0).getViewType());
        assertEquals(33, rows.get(1).getViewType());
        assertEquals("Read", rows.get(1).getTitle());
        // The subtitle is the day of month of the newest record, which habitWithRecords puts on
        // the 31st.
        assertEquals("31", rows.get(1).getSubTitle());
        // The first page's size is kept so the test can show that the list grew after the scroll.
        int firstPage = rows.size();

        PullUpLoadRecyclerView shown = (PullUpLoadRecyclerView) history.binding.recordList;
        // Scrolling to the last row, laying the list out and then nudging it by 10 pixels is
        // expected to trigger the pull-up load. That load should raise page to 2 and append rows.
        shown.scrollToPosition(firstPage - 1);
        shown.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        shown.layout(0, 0, 720, 1280);
        shown.scrollBy(0, 10);
        assertEquals(2, history.page);
        assertTrue(history.getAdapter().models.size() > firstPage);
    }

    @Test
    public void mainScreenHistoryButtonOpensEveryHabitsRecords() throws Exception {
        MainActivity main = (MainActivity) StartCommand.launch();
        habitWithRecords(main, "Read", 1);
        habitWithRecords(main, "Run", 1);
        main.findViewById(R.id.btn_all_history).performClick();

        HistoryActivity history = (HistoryActivity) follow(main);
        assertNull(history.getScheduleId());
        List<String> titles = new ArrayList<>();
        for (DataDisplayModel row : history.getAdapter().models) {
            if (row.getViewType() == 33) titles.add(row.getTitle());
        }
        // Both records fall on the same day and time, so their order in the list is not fixed.
        // Sorting with null uses natural order and makes the comparison independent of that order.
        titles.sort(null);
        assertEquals(List.of("Read", "Run"), titles);
    }

    @Test
    public void emptyHistoryShowsTheListOnceARecordIsAddedAndRefreshed() throws Exception {
        MainActivity main = (MainActivity) StartCommand.launch();
        main.findViewById(R.id.btn_all_history).performClick();
        HistoryActivity history = (HistoryActivity) follow(main);
        // With an empty store, the empty view shows and the list is hidden.
        assertEquals(View.VISIBLE, history.binding.noDataView.getVisibility());
        assertEquals(View.GONE, history.binding.recordList.getVisibility());

        habitWithRecords(main, "Read", 1);
        EventBus.getDefault().post(new MessageRefresh());
        // Runs the reload the refresh message triggered before the visibility checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, history.binding.noDataView.getVisibility());
        assertEquals(View.VISIBLE, history.binding.recordList.getVisibility());
        assertTrue(hasRow((RecyclerView) history.binding.recordList, 33));
    }

    static boolean hasRow(RecyclerView list, int viewType) {
        List<DataDisplayModel> models = ((ScheduleAdapter3) list.getAdapter()).models;
        // The adapter's list can still be null before its first load. Returning false lets waitFor
        // keep polling.
        if (models == null) return false;
        for (DataDisplayModel m : models) if (m != null && m.getViewType() == viewType) return true;
        return false;
    }
}
