package com.calvotro.ibetter.ui.activity;

import static com.calvotro.ibetter.ui.activity.HistoryActivityTest.clickRow;
import static com.calvotro.ibetter.ui.activity.HistoryActivityTest.follow;
import static com.calvotro.ibetter.ui.activity.HistoryActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.ibetter.AchievementSaver;
import com.calvotro.ibetter.CardPagerAdapter;
import com.calvotro.ibetter.R;
import com.calvotro.ibetter.ScheduleAdapter3;
import com.calvotro.ibetter.StartCommand;
import com.calvotro.ibetter.models.DataDisplayModel;
import com.calvotro.ibetter.models.RealmRecord;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.models.achievements.AchievementDaysInRow;
import com.calvotro.ibetter.models.achievements.AchievementPerfectDay;
import com.calvotro.ibetter.models.messages.MessageNewAchievement;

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
        new HistoryActivityTest().emptyStore();
    }

    static String habit(List<RealmModel> models, String name, int days) {
        RealmSchedule habit = new RealmSchedule().setName(name);
        models.add(habit);
        for (int back = 0; back < days; back++) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_YEAR, -back);
            models.add(new RealmRecord(habit.getUniqueID(), day));
        }
        return habit.getUniqueID();
    }

    static boolean listed(ScheduleAdapter3 adapter, Predicate<DataDisplayModel> test) {
        if (adapter == null || adapter.models == null) return false;
        for (DataDisplayModel m : adapter.models) if (m != null && test.test(m)) return true;
        return false;
    }

    static String pageTitle(AchievementActivity activity) {
        TextView title = activity.binding.pager.findViewWithTag(CardPagerAdapter.getViewTag(0)).findViewById(R.id.view_title);
        return title.getText().toString();
    }

    @Test
    public void earnedCardsShowInTheTabAndInEachMode() throws Exception {
        MainActivity main = (MainActivity) StartCommand.launch();
        Realm realm = Realm.getDefaultInstance();
        List<RealmModel> models = new ArrayList<>();
        String run = habit(models, "Run", 3);
        habit(models, "Read", 1);
        habit(models, "Sleep", 1);
        AchievementSaver.save(main, realm, models);
        long now = System.currentTimeMillis();
        AchievementSaver.save(main, realm, new AchievementDaysInRow(main).getNewArchivedAchievementWithEntry(run, now));
        AchievementSaver.save(main, realm, new AchievementPerfectDay(main).getNewArchivedAchievementWithEntry(run, now));
        EventBus.getDefault().post(new MessageNewAchievement());

        RecyclerView tab = main.fragments.get(2).getView().findViewById(R.id.recyclerview);
        ScheduleAdapter3 cards = (ScheduleAdapter3) tab.getAdapter();
        Predicate<DataDisplayModel> threeInRow = m -> m.getViewType() == 12 && "days_in_row".equals(m.getToken())
                && m.getAchievementValue() == 3 && m.getAchievementNum() == 1;
        Predicate<DataDisplayModel> perfectDay = m -> m.getViewType() == 12 && "perfect_day".equals(m.getToken())
                && m.getFunctionType() == 0 && m.getAchievementNum() == 1;
        waitFor(() -> listed(cards, threeInRow) && listed(cards, perfectDay));
        // An unearned level is listed too, locked.
        assertTrue(listed(cards, m -> "days_in_row".equals(m.getToken()) && m.getAchievementValue() == 7 && !m.isChecked()));

        // Mode 1: the recent card opens the list of all earned achievements.
        clickRow(tab, m -> m.getViewType() == 12 && m.getFunctionType() == 1);
        AchievementActivity all = (AchievementActivity) follow(main);
        assertEquals(1, all.getMode());
        waitFor(() -> listed(all.getListAdapter(), threeInRow.and(m -> m.getFunctionType() == 2))
                && listed(all.getListAdapter(), m -> "perfect_day".equals(m.getToken())));

        // Mode 2: one level's card, titled by the habit that earned it.
        clickRow(tab, threeInRow);
        AchievementActivity one = (AchievementActivity) follow(main);
        assertEquals(2, one.getMode());
        assertEquals(1, one.getPagerAdapter().getCount());
        assertEquals("3 days in a row", one.getPagerAdapter().items.get(0).getHint());
        assertEquals("Run", pageTitle(one));

        // Mode 4: the perfect day's card shows the day it was earned.
        clickRow(tab, perfectDay);
        AchievementActivity perfect = (AchievementActivity) follow(main);
        assertEquals(4, perfect.getMode());
        assertEquals(1, perfect.getPagerAdapter().getCount());
        TextView day = perfect.binding.pager.findViewWithTag(CardPagerAdapter.getViewTag(0)).findViewById(R.id.day);
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)), day.getText().toString());

        // Mode 3, as a habit's page opens it: that habit's achievements.
        Intent forHabit = new Intent(main, AchievementActivity.class).putExtra("PARAM_MODE", 3).putExtra("PARAM_ID", run);
        AchievementActivity mine = Robolectric.buildActivity(AchievementActivity.class, forHabit).setup().get();
        waitFor(() -> listed(mine.getListAdapter(), threeInRow.and(m -> run.equals(m.getScheduleId()))));
    }
}
