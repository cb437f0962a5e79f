/*
 * Follows achievements through the real screens. Habits are stored in Realm and the app is
 * launched. checkOff then picks a day in the Home tab's week calendar, taps the habit's row and
 * waits until Realm holds the new record. The tests inspect the popup of earned cards, a ViewPager
 * fed by CardPagerAdapter, and the Achievement tab's list. They also open each AchievementActivity
 * mode from that list and the habit's own page from the List tab. Store clearing, row clicks,
 * following started activities and polling all come from HistoryActivityTest, so both classes
 * share the same routines.
 */
package com.calvotro.ibetter.ui.activity;

import static com.calvotro.ibetter.ui.activity.HistoryActivityTest.clickRow;
import static com.calvotro.ibetter.ui.activity.HistoryActivityTest.follow;
import static com.calvotro.ibetter.ui.activity.HistoryActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calvotro.ibetter.CardPagerAdapter;
import com.calvotro.ibetter.R;
import com.calvotro.ibetter.ScheduleAdapter3;
import com.calvotro.ibetter.StartCommand;
import com.calvotro.ibetter.models.DataDisplayModel;
import com.calvotro.ibetter.models.RealmRecord;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.ui.fragment.HomeCheckOffTest;
import com.calvotro.ibetter.ui.fragment.HomeFragment;
import com.calvotro.ibetter.ui.fragment.ListFragment;
import com.calvotro.ibetter.ui.fragment.ListTabTest;
import com.calvotro.ibetter.ui.views.CalendarView;

import io.realm.Realm;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;
import java.util.function.Predicate;

/** J9: the cards a person earned, in the Achievement tab and in the achievement screen's modes. */
@RunWith(RobolectricTestRunner.class)
public class AchievementActivityTest {
    @BeforeClass
    public static void server() throws Exception {
        StartCommand.startServer();
    }

    @org.junit.Before
    @org.junit.After
    public void emptyStore() {
        // Runs before and after every test through the same routine HistoryActivityTest uses, so
        // both classes start from the same empty data.
        new HistoryActivityTest().emptyStore();
    }

    /** Taps the day's cell in the Home tab's week calendar. */
    static void pickDay(MainActivity main, Calendar date) throws Exception {
        CalendarView calendar = main.findViewById(R.id.calendar_view);
        // The calendar's adapter and its pages are filled later, so the search waits until both
        // exist.
        waitFor(() -> calendar.adapter != null && calendar.adapter.pages != null);
        // Looks through every page for the cell whose year, month and day of month equal the
        // Calendar fields of the requested date.
        for (int page = 0; page < calendar.adapter.pages.size(); page++) {
            List<?> days = calendar.adapter.pages.get(page).days;
            for (int i = 0; i < days.size(); i++) {
                CalendarView.CalendarDay day = (CalendarView.CalendarDay) days.get(i);
                if (day.year == date.get(Calendar.YEAR) && day.month == date.get(Calendar.MONTH) && day.day == date.get(Calendar.DAY_OF_MONTH)) {
                    // Scrolls to the page and idles so that its view holder is bound; an unbound
                    // position would give a null holder.
                    calendar.recyclerView.scrollToPosition(page);
                    shadowOf(Looper.getMainLooper()).idle();
                    ((ViewGroup) calendar.recyclerView.findViewHolderForAdapterPosition(page).itemView).getChildAt(i).performClick();
                    return;
                }
            }
        }
        // Reached when no page of the calendar holds the requested date.
        throw new AssertionError("no cell for the day");
    }

    /** Picks the day on the Home tab and taps the habit's row, as undone that day, and waits for its record. */
    static void checkOff(MainActivity main, RealmSchedule habit, int daysBack) throws Exception {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -daysBack);
        pickDay(main, day);
        HomeFragment home = (HomeFragment) main.fragments.get(0);
        RecyclerView list = home.getView().findViewById(R.id.recyclerview);
        // Waits until the Home list shows the habit with record state 1 and the selected date is
        // the picked day. Only the day of month is compared.
        waitFor(() -> home.listAdapter.models != null && home.listAdapter.models.stream().anyMatch(m ->
                habit.getName().equals(m.getTitle()) && m.getRecordState() == 1 && home.selectedDate.get(Calendar.DAY_OF_MONTH) == day.get(Calendar.DAY_OF_MONTH)));
        // Measures and lays out the list at 720 by 1280 by hand, so that its rows exist as child
        // views that can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.text_title);
            // Clicks every row whose title matches, not just the first one.
            if (title != null && habit.getName().equals(title.getText().toString())) list.getChildAt(i).performClick();
        }
        Realm realm = Realm.getDefaultInstance();
        // Waits until the tap's write reaches Realm, so the next step sees the record.
        waitFor(() -> RealmRecord.getModelByScheduleIdAndDate(realm, habit.getUniqueID(), day) != null);
        realm.close();
    }

    static boolean listed(ScheduleAdapter3 adapter, Predicate<DataDisplayModel> test) {
        // Returns false instead of throwing while the adapter or its models are not ready yet, so
        // it can be polled inside waitFor.
        if (adapter == null || adapter.models == null) return false;
        for (DataDisplayModel m : adapter.models) if (m != null && test.test(m)) return true;
        return false;
    }

    static String pageTitle(AchievementActivity activity) {
        // Finds the first card's page through the tag CardPagerAdapter gives to each position's
        // view.
        TextView title = activity.binding.pager.findViewWithTag(CardPagerAdapter.getViewTag(0)).findViewById(R.id.view_title);
        return title.getText().toString();
    }

    @Test
    public void thePerfectDayPopupPagesThroughItsMixedCardsAndBack() throws Exception {
        HomeCheckOffTest.newEventBus();
        RealmSchedule run = new RealmSchedule().setName("Run");
        RealmSchedule read = new RealmSchedule().setName("Read");
        RealmSchedule sleep = new RealmSchedule().setName("Sleep");
        Calendar started = Calendar.getInstance();
        // Run started two days ago and has records for yesterday and the day before. Read and
        // Sleep are already done today, inside the same transaction.
        started.add(Calendar.DAY_OF_YEAR, -2);
        run.setStartTime(started);
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            r.insertOrUpdate(run);
            r.insertOrUpdate(read);
            r.insertOrUpdate(sleep);
            for (int back = 1; back <= 2; back++) {
                Calendar day = Calendar.getInstance();
                day.add(Calendar.DAY_OF_YEAR, -back);
                r.insertOrUpdate(new RealmRecord(run.getUniqueID(), day));
            }
            r.insertOrUpdate(new RealmRecord(read.getUniqueID(), Calendar.getInstance()));
            r.insertOrUpdate(new RealmRecord(sleep.getUniqueID(), Calendar.getInstance()));
        });
        realm.close();
        MainActivity main = (MainActivity) StartCommand.launch();
        // Run's third day in a row also makes the day perfect: the popup mixes both card layouts.
        checkOff(main, run, 0);
        // Waits for a popup that is showing, has a ViewPager as its content and lists at least one
        // perfect-day card.
        waitFor(() -> {
            PopupWindow shown = shadowOf(main.getApplication()).getLatestPopupWindow();
            return shown != null && shown.isShowing() && shown.getContentView() instanceof ViewPager
                    && ((CardPagerAdapter) ((ViewPager) shown.getContentView()).getAdapter()).items.stream().anyMatch(DataDisplayModel::isPrefectDay);
        });
        ViewPager pager = (ViewPager) shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
        List<DataDisplayModel> items = ((CardPagerAdapter) pager.getAdapter()).items;
        // At least three cards are expected, for example a streak, a total and the perfect day.
        assertTrue(items.size() >= 3);
        // Walks forward to the last card and back to the first. For 3 items, steps 0 to 4 give
        // positions 0, 1, 2, 1, 0, because past the end the position becomes 2*3-2-step.
        for (int step = 0; step < 2 * items.size() - 1; step++) {
            int position = step < items.size() ? step : 2 * items.size() - 2 - step;
            pager.setCurrentItem(position);
            shadowOf(Looper.getMainLooper()).idle();
            DataDisplayModel model = items.get(position);
            View page = pager.findViewWithTag(CardPagerAdapter.getViewTag(position));
            // Perfect-day cards show their day number in R.id.day, and every other card shows its
            // hint in view_hint.
            TextView shown = page.findViewById(model.isPrefectDay() ? R.id.day : R.id.view_hint);
            assertEquals(model.isPrefectDay() ? String.valueOf(model.getPerfectDayModel().getDay()) : model.getHint(), shown.getText().toString());
        }
    }

    @Test
    public void habitsCheckedOffOnTheHomeTabEarnCardsShownInTheTabTheModesAndTheHabitPage() throws Exception {
        HomeCheckOffTest.newEventBus();
        RealmSchedule run = new RealmSchedule().setName("Run");
        Calendar started = Calendar.getInstance();
        started.add(Calendar.DAY_OF_YEAR, -2);
        run.setStartTime(started);
        RealmSchedule read = new RealmSchedule().setName("Read");
        RealmSchedule sleep = new RealmSchedule().setName("Sleep");
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            r.insertOrUpdate(run);
            r.insertOrUpdate(read);
            r.insertOrUpdate(sleep);
        });
        realm.close();
        MainActivity main = (MainActivity) StartCommand.launch();
        // Run on three days in a row; today Read and Sleep first, so Run's tap also makes the day perfect.
        checkOff(main, run, 2);
        checkOff(main, run, 1);
        checkOff(main, read, 0);
        checkOff(main, sleep, 0);
        checkOff(main, run, 0);
        // Waits until the popup lists the three-days-in-a-row card, the last one Run's tap earns.
        waitFor(() -> {
            PopupWindow shown = shadowOf(main.getApplication()).getLatestPopupWindow();
            return shown != null && shown.isShowing() && shown.getContentView() instanceof ViewPager
                    && ((CardPagerAdapter) ((ViewPager) shown.getContentView()).getAdapter()).items.stream()
                    .anyMatch(m -> "days_in_row".equals(m.getToken()) && m.getAchievementValue() == 3);
        });
        // The popup's card and the tab's card name the level: hint in the one, title in the other.
        Predicate<DataDisplayModel> threeDays = m -> "total_days".equals(m.getToken()) && m.getAchievementValue() == 3;
        PopupWindow shown = shadowOf(main.getApplication()).getLatestPopupWindow();
        assertTrue(((CardPagerAdapter) ((ViewPager) shown.getContentView()).getAdapter()).items.stream()
                .anyMatch(threeDays.and(m -> "3 days".equals(m.getHint()))));

        // Fragment index 2 holds the Achievement tab's list.
        RecyclerView tab = main.fragments.get(2).getView().findViewById(R.id.recyclerview);
        ScheduleAdapter3 cards = (ScheduleAdapter3) tab.getAdapter();
        // threeInRow and perfectDay select rows by view type, token, value or function type and
        // count; later clicks reuse them to find the row to tap.
        Predicate<DataDisplayModel> threeInRow = m -> m.getViewType() == 12 && "days_in_row".equals(m.getToken())
                && m.getAchievementValue() == 3 && m.getAchievementNum() == 1;
        Predicate<DataDisplayModel> perfectDay = m -> m.getViewType() == 12 && "perfect_day".equals(m.getToken())
                && m.getFunctionType() == 0 && m.getAchievementNum() == 1;
        // The tab's list fills in later, so the test waits until both earned rows are listed.
        waitFor(() -> listed(cards, threeInRow) && listed(cards, perfectDay));
        assertTrue(listed(cards, threeDays.and(m -> m.getViewType() == 12 && "3 days".equals(m.getTitle()))));
        // An unearned level is listed too, locked.
        assertTrue(listed(cards, m -> "days_in_row".equals(m.getToken()) && m.getAchievementValue() == 7 && !m.isChecked()));

        // Mode 1: the recent card opens the list of all earned achievements.
        clickRow(tab, m -> m.getViewType() == 12 && m.getFunctionType() == 1);
        // follow takes the activity that the tab's click started.
        AchievementActivity all = (AchievementActivity) follow(main);
        assertEquals(1, all.getMode());
        // In the full list, the same three-in-a-row level appears with function type 2.
        waitFor(() -> listed(all.getListAdapter(), threeInRow.and(m -> m.getFunctionType() == 2))
                && listed(all.getListAdapter(), m -> "perfect_day".equals(m.getToken())));

        // Mode 2: one level's card (not the recent card, which may show the same level), titled by the habit that earned it.
        clickRow(tab, threeInRow.and(m -> m.getFunctionType() != 1));
        AchievementActivity one = (AchievementActivity) follow(main);
        assertEquals(2, one.getMode());
        // Mode 2 pages through just the one card that was tapped.
        assertEquals(1, one.getPagerAdapter().getCount());
        assertEquals("3 days in a row", one.getPagerAdapter().items.get(0).getHint());
        assertEquals("Run", pageTitle(one));

        // Mode 4: the perfect day's card shows the day it was earned.
        clickRow(tab, perfectDay);
        AchievementActivity perfect = (AchievementActivity) follow(main);
        assertEquals(4, perfect.getMode());
        assertEquals(1, perfect.getPagerAdapter().getCount());
        TextView day = perfect.binding.pager.findViewWithTag(CardPagerAdapter.getViewTag(0)).findViewById(R.id.day);
        // The perfect day was earned today, so the card shows today's day of month.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)), day.getText().toString());

        // The habit's page (from its card on the List tab) lists its achievements and records.
        ListFragment list = ListTabTest.openListTab(main);
        // Opens Run's own page by tapping its row on the List tab.
        clickRow(list.getView().findViewById(R.id.recyclerview), m -> m.getViewType() == 4 && "Run".equals(m.getTitle()));
        Activity page = follow(main);
        RecyclerView rows = page.findViewById(R.id.list);
        // The page loads its rows later; the test waits for the row of view type 24 that it clicks
        // next.
        waitFor(() -> rows.getAdapter() != null && HistoryActivityTest.hasRow(rows, 24));
        // Mode 3: that habit's achievements.
        clickRow(rows, m -> m.getViewType() == 24);
        AchievementActivity mine = (AchievementActivity) follow(page);
        assertEquals(3, mine.getMode());
        // Mode 3 lists only this habit's achievements, which is checked here through the schedule
        // id.
        waitFor(() -> listed(mine.getListAdapter(), threeInRow.and(m -> run.getUniqueID().equals(m.getScheduleId()))));
        // A record row leads on to the habit's history.
        clickRow(rows, m -> m.getViewType() == 38 && m.getFunctionType() == 50);
        HistoryActivity history = (HistoryActivity) follow(page);
        // The history screen opened for Run's id, not for any other habit.
        assertEquals(run.getUniqueID(), history.getScheduleId());
    }
}
