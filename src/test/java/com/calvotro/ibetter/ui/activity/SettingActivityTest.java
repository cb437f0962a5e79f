package com.calvotro.ibetter.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.ibetter.DateUtils;
import com.calvotro.ibetter.R;
import com.calvotro.ibetter.StartCommand;
import com.calvotro.ibetter.ui.fragment.MoreFragment;
import com.calvotro.ibetter.ui.views.CalendarView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.DateFormatSymbols;
import java.time.Duration;
import java.util.Calendar;

/** J12: the More tab's Settings button opens the settings; a changed week start reaches the Home calendar. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @BeforeClass
    public static void server() throws Exception {
        StartCommand.startServer();
    }

    /** Opens the settings from the More tab, as a person does. */
    static ActivityController<SettingActivity> openSettings(MainActivity main) {
        main.mTab.getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a person's clicks are apart
        ((MoreFragment) main.fragments.get(3)).mButtonSetting.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class, intent).setup().visible();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** The shown row of the given row type. */
    static View row(SettingActivity settings, int type) {
        ListView list = settings.findViewById(R.id.list_view);
        for (int i = 0; i < settings.adapter.getCount(); i++) {
            if (settings.adapter.getItems().get(i).getViewType() == type) {
                list.smoothScrollToPosition(i);
                list.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                return list.getChildAt(i - list.getFirstVisiblePosition());
            }
        }
        throw new AssertionError("no row " + type);
    }

    @Test
    public void aWeekStartPickedInTheSettingsReachesTheHomeCalendar() throws Exception {
        MainActivity main = (MainActivity) StartCommand.launch();
        ActivityController<SettingActivity> controller = openSettings(main);
        SettingActivity settings = controller.get();

        row(settings, 10).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView wheel = (RecyclerView) ((ViewGroup) popup.getContentView().findViewById(R.id.container)).getChildAt(0);
        shadowOf(Looper.getMainLooper()).idle();
        wheel.scrollBy(0, 6 * wheel.getChildAt(0).getHeight()); // to the last day: Sunday to Saturday
        popup.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        String saturday = DateFormatSymbols.getInstance().getWeekdays()[Calendar.SATURDAY];
        assertEquals(Calendar.SATURDAY, PreferenceManager.getDefaultSharedPreferences(settings).getInt("af5egesw5gfdw", 0));
        assertEquals(saturday, ((TextView) row(settings, 10).findViewById(R.id.summary)).getText().toString());

        controller.pause().stop().destroy();
        main.mTab.getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        CalendarView calendar = main.findViewById(R.id.calendar_view);
        String shortSaturday = DateUtils.getShortWeekdayNames()[Calendar.SATURDAY];
        assertEquals(shortSaturday, ((TextView) calendar.weekHeader.getChildAt(0)).getText().toString());
    }
}
