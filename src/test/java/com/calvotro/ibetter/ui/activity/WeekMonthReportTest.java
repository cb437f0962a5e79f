/*
 * Checks the report screens on a fixed 360 × 640 dp xhdpi screen. Records for fixed dates in March
 * and April 2023 are written with AchievementSaver, the report list is opened and polled until its
 * background build posts items, and then cards are clicked and the ReportDetailActivity they start
 * is built and laid out. Layouts use 720 px, the 360 dp width at xhdpi's density of 2, so every
 * card gets a holder. Assertions read the models behind the views (done and missed counts, a day's
 * row and column) rather than pixels; draw writes PNGs under target/ for viewing. The same wipe of
 * Realm and ReportCardCache runs before and after each test.
 */
package com.calvotro.ibetter.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.ibetter.AchievementSaver;
import com.calvotro.ibetter.R;
import com.calvotro.ibetter.ReportAdapter;
import com.calvotro.ibetter.ReportCardCache;
import com.calvotro.ibetter.StartCommand;
import com.calvotro.ibetter.models.CalendarGridStatus;
import com.calvotro.ibetter.models.MonthReportGridsModel;
import com.calvotro.ibetter.models.RealmRecord;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.models.WeekReportGridsModel;
import com.calvotro.ibetter.models.WeekReportGridsModels;
import com.calvotro.ibetter.models.list_items.MonthReportCardItemModel;
import com.calvotro.ibetter.ui.views.WeekReportView;

import io.realm.Realm;
import io.realm.RealmModel;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** J10: the report list's week and month cards and the detailed reports they open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WeekMonthReportTest {
    @BeforeClass
    public static void server() throws Exception {
        // Runs once for the class, before any test touches the store.
        StartCommand.startServer();
    }

    /** Each test starts on an empty store (the stand-in keeps one store per process). */
    @Before
    @After
    public void clear() {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.deleteAll());
        realm.close();
        // Cached cards from an earlier test's records would otherwise be shown again.
        ReportCardCache.clear();
    }

    /** Read is done Mon, Wed and Fri of the week of 5 March 2023 and on 20 March; Run on Wed, missed on Thu. */
    private static void saveRecords(Activity activity) {
        Realm realm = Realm.getDefaultInstance();
        RealmSchedule read = new RealmSchedule().setName("Read");
        // The records point at their habit by the unique id of these schedule objects.
        RealmSchedule run = new RealmSchedule().setName("Run");
        List<RealmModel> models = new ArrayList<>(List.of(read, run));
        // 6, 8 and 10 March 2023 are Monday, Wednesday and Friday of one week; 20 March is the
        // Monday of a later week.
        for (int day : new int[] {6, 8, 10, 20}) {
            models.add(new RealmRecord(read.getUniqueID(), new GregorianCalendar(2023, Calendar.MARCH, day, 12, 0)));
        }
        models.add(new RealmRecord(run.getUniqueID(), new GregorianCalendar(2023, Calendar.MARCH, 8, 12, 0)));
        // The Thursday record is saved as unfinished, which the week chart shows as UNDONE.
        models.add(new RealmRecord(run.getUniqueID(), new GregorianCalendar(2023, Calendar.MARCH, 9, 12, 0)).setUnfinished(true));
        AchievementSaver.save(activity, realm, models);
        realm.close();
        // Cleared after the save as well, so the list opened next is built from these records.
        ReportCardCache.clear();
    }

    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, next).setup().visible().get();
        // idle runs only the tasks due now; the clock does not move.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The report list's cards, once the background build has posted them. */
    private static RecyclerView reportList(Activity main) throws Exception {
        main.startActivity(new Intent(main, ReportActivity.class));
        ReportActivity reports = follow(main, ReportActivity.class);
        RecyclerView list = reports.findViewById(R.id.report_list);
        // Up to 100 rounds of a 20 ms real sleep plus 100 ms of looper time, until the adapter's
        // items are no longer null, that is until the background build has posted them.
        for (int i = 0; i < 100 && ((ReportAdapter) list.getAdapter()).getItems() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Measured 720 px wide and laid out 100000 px high, so the list binds every card instead
        // of only those on screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 100000);
        return list;
    }

    /**
     * Clicks the control and returns the share that its background job starts (the chooser's
     * intent). Each test has its own cache dir, while FileProvider keeps the roots it read first.
     */
    static Intent share(View control) throws Exception {
        // FileProvider's static cache of path roots is cleared by reflection, so the next lookup
        // reads this test's cache dir.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        control.performClick();
        Activity activity = (Activity) control.getContext();
        // Polls up to 100 × 50 ms; peek leaves the started intent on the queue for the get below.
        for (int i = 0; i < 100 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The started activity is the chooser; the share intent itself is wrapped in its
        // EXTRA_INTENT.
        return shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** Draws the screen as the window would (its cards decode their bitmaps) into target/<name>.png. */
    static void draw(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a width or height of 0 makes
        // createBitmap throw.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The file goes to target/, which must already exist; PNG ignores the quality value of
        // 100.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void weekCardOpensTheWeekReportCountingDaysDonePerHabit() throws Exception {
        Activity main = StartCommand.launch();
        saveRecords(main);
        RecyclerView list = reportList(main);
        draw((Activity) list.getContext(), "report-list");
        // One month card (March 2023) and the two weeks that hold records, newest last.
        assertEquals(3, list.getAdapter().getItemCount());
        View weekCard = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, weekCard.findViewById(R.id.month_report_title).getVisibility());

        weekCard.findViewById(R.id.card).performClick();
        ReportDetailActivity detail = follow((Activity) weekCard.getContext(), ReportDetailActivity.class);
        RecyclerView detailList = detail.findViewById(R.id.report_list);
        detailList.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        detailList.layout(0, 0, 720, 100000);
        draw(detail, "week-report");
        WeekReportView chart = detailList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.month_report_view);
        Map<String, Integer> done = new HashMap<>();
        Map<String, Integer> missed = new HashMap<>();
        // Counts CHECKED and UNDONE cells per row title, merging into the maps.
        for (WeekReportGridsModel row : chart.getGridsModels().getModels()) {
            for (CalendarGridStatus status : row.getStatus().values()) {
                if (status == CalendarGridStatus.CHECKED) done.merge(row.getTitle(), 1, Integer::sum);
                if (status == CalendarGridStatus.UNDONE) missed.merge(row.getTitle(), 1, Integer::sum);
            }
        }
        // Read has 3 done days (Mon, Wed, Fri) because 20 March falls in another week; Run has one
        // done Wednesday and one missed Thursday.
        assertEquals(Map.of("Read", 3, "Run", 1), done);
        assertEquals(Map.of("Run", 1), missed);
        // Wednesday 8 March is Read's Wednesday cell.
        WeekReportGridsModel read = chart.getGridsModels().getModels().get(0);
        // The status map is keyed by Calendar day constants, and row 0 is Read.
        assertEquals(CalendarGridStatus.CHECKED, read.getStatus().get(Calendar.WEDNESDAY));

        // Tapping the report shares it as an image.
        assertEquals("image/png", share(detailList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.share_panel)).getType());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void monthCardOpensTheMonthReportCountingDaysAndCheckIns() throws Exception {
        Activity main = StartCommand.launch();
        saveRecords(main);
        RecyclerView list = reportList(main);
        // Position 2 is the month card, the one that holds a day grid.
        View monthCard = list.findViewHolderForAdapterPosition(2).itemView;
        assertNotNull(monthCard.findViewById(R.id.grid_view));

        monthCard.findViewById(R.id.result_detail).performClick();
        ReportDetailActivity detail = follow((Activity) monthCard.getContext(), ReportDetailActivity.class);
        RecyclerView detailList = detail.findViewById(R.id.report_list);
        detailList.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        detailList.layout(0, 0, 720, 100000);
        draw(detail, "month-report");
        View card = detailList.findViewHolderForAdapterPosition(0).itemView;
        // Six records on five days of March.
        assertEquals("5", ((TextView) card.findViewById(R.id.days)).getText().toString());
        assertEquals("6", ((TextView) card.findViewById(R.id.times)).getText().toString());
        assertEquals("image/png", share(card.findViewById(R.id.grid_view_container)).getType());
    }

    /**
     * In a locale whose first week needs 4 days (UK: weeks start Monday), April 2023 starts on a
     * Saturday: its first days are still the grid's first row.
     */
    @Test
    public void monthStartingLateInAUkWeekPutsItsFirstDaysInTheFirstRow() throws Exception {
        Locale saved = Locale.getDefault();
        // The default locale is switched for this test only and restored in finally, so later
        // tests are not affected.
        Locale.setDefault(Locale.UK);
        try {
            Activity main = StartCommand.launch();
            Realm realm = Realm.getDefaultInstance();
            RealmSchedule read = new RealmSchedule().setName("Read");
            // One habit with one record on 1 April 2023, so only one month card is built.
            AchievementSaver.save(main, realm, List.of(read, new RealmRecord(read.getUniqueID(), new GregorianCalendar(2023, Calendar.APRIL, 1, 12, 0))));
            realm.close();
            ReportCardCache.clear();
            RecyclerView list = reportList(main);
            MonthReportCardItemModel month = null;
            // The last month card found is kept; with none, month stays null and the next line
            // throws.
            for (Object item : ((ReportAdapter) list.getAdapter()).getItems()) {
                if (item instanceof MonthReportCardItemModel) month = (MonthReportCardItemModel) item;
            }
            MonthReportGridsModel first = month.getMonthReportGridsModels().getModels().get(0);
            assertEquals("1", first.getDate());
            assertEquals(0, first.getRow());
            // With weeks starting Monday, Saturday is the sixth column, index 5, and the first of
            // the month stays in row 0.
            assertEquals(5, first.getColumn());
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void weekWithoutRecordsShowsTheEmptyReport() throws Exception {
        Activity main = StartCommand.launch();
        saveRecords(main);
        // Opens a week report of 2023 with argument 20, a week in which none of the saved records
        // fall.
        ReportDetailActivity.startWeekReport(2023, main, 20);
        ReportDetailActivity detail = follow(main, ReportDetailActivity.class);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.empty_layout).getVisibility());
        assertEquals(0, ((RecyclerView) detail.findViewById(R.id.report_list)).getAdapter().getItemCount());

        // Wipes the store mid-test, so the report list opened next has no cards at all.
        clear();
        RecyclerView list = reportList(main);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, ((Activity) list.getContext()).findViewById(R.id.empty_layout).getVisibility());
    }

    @Test
    public void totalRowOfAWeekWithoutHabitRowsMarksNoDay() {
        // Records whose habit is gone leave a week card with no rows; its total row is then empty.
        List<WeekReportGridsModel> shown = new WeekReportGridsModels(RuntimeEnvironment.getApplication()).getShowModels(true, null);
        assertEquals(1, shown.size());
        assertEquals(Set.of(CalendarGridStatus.NORMAL), new HashSet<>(shown.get(0).getStatus().values()));
    }

    /** The week report that the start opened, if any (a month report may open beside it). */
    private static Intent weekReportOpened() {
        Intent next;
        // Drains every start queued on the application and returns the first week-mode
        // ReportDetailActivity; other starts are consumed and dropped, and null means none.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent().getClassName().equals(ReportDetailActivity.class.getName())
                    && next.getIntExtra(ReportDetailActivity.PARAM_MODE, -1) == ReportDetailActivity.MODE_WEEK) return next;
        }
        return null;
    }

    @Test
    public void startAfterAFinishedWeekWithRecordsOpensThatWeeksReportOnce() throws Exception {
        RealmSchedule read = new RealmSchedule().setName("Read");
        Realm realm = Realm.getDefaultInstance();
        // One record dated seven days back always lies in the previous calendar week, which has
        // ended by launch time.
        realm.executeTransaction(r -> {
            r.insertOrUpdate(read);
            Calendar weekAgo = Calendar.getInstance();
            weekAgo.add(Calendar.DAY_OF_MONTH, -7);
            r.insertOrUpdate(new RealmRecord(read.getUniqueID(), weekAgo));
        });
        realm.close();

        StartCommand.launch();
        // The starts of this launch are drained here, so the later check sees only the second
        // launch's.
        Intent opened = weekReportOpened();
        assertNotNull(opened);
        RecyclerView detailList = Robolectric.buildActivity(ReportDetailActivity.class, opened).setup().visible().get().findViewById(R.id.report_list);
        detailList.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        detailList.layout(0, 0, 720, 100000);
        WeekReportView chart = detailList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.month_report_view);
        // The week report's first row is the Read habit.
        assertEquals("Read", chart.getGridsModels().getModels().get(0).getTitle());

        // Marked shown: the next start opens it no more.
        StartCommand.launch();
        // The report was marked shown at the first launch, so the second one opens no week report.
        assertNull(weekReportOpened());
    }
}
