/*
 * Drives the settings screen from the More tab and checks that a picked week start is stored and
 * reaches the Home calendar's header. openSettings selects tab 3, waits a second, clicks the
 * settings button and builds SettingActivity from the captured intent. row finds a list row by the
 * view type of its item and scrolls it into view; openWeekStartWheel taps the week-start row and
 * returns its popup. homeWeekStart tears the settings down fully, reselects Home and reads the
 * first header cell, so it must come after the pick is done.
 */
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
        // Tab 3 is More, whose fragment is fragments.get(3).
        main.mTab.getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a person's clicks are apart
        ((MoreFragment) main.fragments.get(3)).mButtonSetting.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class, intent).setup().visible();
        // Idle so work posted while the activity starts has finished before rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** The shown row of the given row type. */
    static View row(SettingActivity settings, int type) {
        ListView list = settings.findViewById(R.id.list_view);
        // Searches the adapter's items rather than the views, so it also finds rows off screen;
        // the first matching type wins.
        for (int i = 0; i < settings.adapter.getCount(); i++) {
            if (settings.adapter.getItems().get(i).getViewType() == type) {
                list.smoothScrollToPosition(i);
                // setSelection jumps to the row at once, so it is laid out after the idle.
                list.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                // Child index counts from the first visible row: with first visible 4 and the row
                // at 6, the child is 2.
                return list.getChildAt(i - list.getFirstVisiblePosition());
            }
        }
        throw new AssertionError("no row " + type);
    }

    /** Taps the week-start row and returns its wheel's popup. */
    static PopupWindow openWeekStartWheel(SettingActivity settings) {
        row(settings, 10).performClick();
        // The latest popup the app created, here the wheel's.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        shadowOf(Looper.getMainLooper()).idle();
        return popup;
    }

    static RecyclerView wheel(PopupWindow popup) {
        // The wheel is the first child of the popup's container.
        return (RecyclerView) ((ViewGroup) popup.getContentView().findViewById(R.id.container)).getChildAt(0);
    }

    /** Closes the settings and returns the short name of the Home calendar's first column. */
    static String homeWeekStart(MainActivity main, ActivityController<SettingActivity> controller) {
        // Pause, stop and destroy in order, so anything the settings do on leaving has run before
        // Home is read.
        controller.pause().stop().destroy();
        main.mTab.getTabAt(0).select();
        // Gives Home a second to rebind its calendar.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        CalendarView calendar = main.findViewById(R.id.calendar_view);
        // Child 0 of the week header is the first column.
        return ((TextView) calendar.weekHeader.getChildAt(0)).getText().toString();
    }

    @Test
    public void aWeekStartPickedInTheSettingsReachesTheHomeCalendar() throws Exception {
        MainActivity main = (MainActivity) StartCommand.launch();
        ActivityController<SettingActivity> controller = openSettings(main);
        SettingActivity settings = controller.get();

        PopupWindow popup = openWeekStartWheel(settings);
        RecyclerView wheel = wheel(popup);
        // Assumes equal row heights and a wheel that starts at Sunday: six rows down is the
        // seventh day, Saturday.
        wheel.scrollBy(0, 6 * wheel.getChildAt(0).getHeight()); // to the last day: Sunday to Saturday
        // Dismissing the popup makes the pick take effect.
        popup.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        // getWeekdays is indexed by Calendar constants, so SATURDAY gives the locale's full name.
        String saturday = DateFormatSymbols.getInstance().getWeekdays()[Calendar.SATURDAY];
        // Stored as the Calendar constant, 7 for Saturday; 0 is what is read back when nothing is
        // stored.
        assertEquals(Calendar.SATURDAY, PreferenceManager.getDefaultSharedPreferences(settings).getInt("af5egesw5gfdw", 0));
        assertEquals(saturday, ((TextView) row(settings, 10).findViewById(R.id.summary)).getText().toString());
        // The Home header uses short names, so the short Saturday is its first column.
        assertEquals(DateUtils.getShortWeekdayNames()[Calendar.SATURDAY], homeWeekStart(main, controller));
    }

    @Test
    public void aTappedWeekdayOfTheWheelIsTheOnePicked() throws Exception {
        MainActivity main = (MainActivity) StartCommand.launch();
        ActivityController<SettingActivity> controller = openSettings(main);
        PopupWindow popup = openWeekStartWheel(controller.get());
        RecyclerView wheel = wheel(popup);
        String monday = DateFormatSymbols.getInstance().getWeekdays()[Calendar.MONDAY];
        for (int i = 0; i < wheel.getChildCount(); i++) {
            // Clicks every visible child with Monday's text, normally just one.
            if (monday.equals(((TextView) wheel.getChildAt(i)).getText().toString())) wheel.getChildAt(i).performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the wheel scrolls the row into its read slot
        popup.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        // Monday is stored as its Calendar constant, 2.
        assertEquals(Calendar.MONDAY, PreferenceManager.getDefaultSharedPreferences(controller.get()).getInt("af5egesw5gfdw", 0));
        assertEquals(DateUtils.getShortWeekdayNames()[Calendar.MONDAY], homeWeekStart(main, controller));
    }
}
