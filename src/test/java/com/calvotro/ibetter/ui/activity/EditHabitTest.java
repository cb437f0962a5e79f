/*
 * Drives the habit editor through its own views and checks what it leaves behind. Each test
 * launches the main screen with StartCommand, turns the EditActivity intent it started into a
 * built activity, fills rows of the editor's list and taps the done view (R.id.notify). It then
 * reads the habit back from the default Realm and inspects alarms and notifications through
 * Robolectric shadows. Every UI step is followed by idling the main looper, because posted work
 * runs only then; settle adds real sleeps for work finished on other threads. The editor rows are
 * addressed by adapter position: 0 holds the title, repeat and quote views, 1 the reminder row, 3
 * the icon grid.
 */
package com.calvotro.ibetter.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.calvotro.ibetter.ui.fragment.HomeCheckOffTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.ibetter.IconPickerAdapter;
import com.calvotro.ibetter.R;
import com.calvotro.ibetter.StartCommand;
import com.calvotro.ibetter.models.RealmReminder;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.ui.fragment.HomeCheckOffTest;
import com.calvotro.ibetter.ui.fragment.ListFragment;
import com.calvotro.ibetter.ui.fragment.ListTabTest;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeView;

import io.realm.Realm;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

/** J4 and J5: the editor creates, edits, pauses and deletes a habit; its reminder fires. */
@RunWith(RobolectricTestRunner.class)
public class EditHabitTest {
    /**
     * Runs once for the class, before the per-test setup that uses the store.
     */
    @BeforeClass
    public static void server() throws Exception {
        StartCommand.startServer();
    }

    /** A fresh install: no habits stored, no alarms armed. */
    @Before
    public void emptyStore() {
        // The store is wiped in one transaction and the instance closed again, so each test starts
        // with no habits and counts such as one reminder begin from zero.
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(Realm::deleteAll);
        realm.close();
        AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // The loop walks a copy of the alarm list, so it does not depend on the shadow's own list,
        // which each cancel takes an alarm out of.
        for (ScheduledAlarm alarm : new java.util.ArrayList<>(alarms(RuntimeEnvironment.getApplication()))) {
            am.cancel(alarm.operation);
        }
    }

    private static void idle() {
        // Advances the looper's clock by 600 ms and runs every task due in that window, delayed
        // posts included; no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Waits for the background thread pools' work to land on the main looper. */
    private static void settle() throws InterruptedException {
        // Ten rounds of a 50 ms real sleep, about half a second in all, each followed by an idle
        // so that results posted from background threads get run.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            idle();
        }
    }

    private static View item(EditActivity edit, int position) {
        RecyclerView list = edit.findViewById(R.id.list);
        // The scroll and the idle make the list bind a holder for that position; for a row that
        // was never laid out the holder lookup returns null and the itemView access throws.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** From the List tab's add button: the editor of a new habit, named. */
    private static EditActivity newHabit(MainActivity main, String name) {
        // Index 1 of the main screen's fragments is taken as the List tab; the cast fails if
        // another fragment sits there.
        ListFragment list = (ListFragment) main.getSupportFragmentManager().getFragments().get(1);
        list.getView().findViewById(R.id.btn_schedule_add).performClick();
        EditActivity edit = follow(main);
        ((EditText) item(edit, 0).findViewWithTag("viewTitle").findViewById(R.id.edit_title)).setText(name);
        return edit;
    }

    /** The icon grid's cell at the given position, as the editor shows it now. */
    private static View iconCell(EditActivity edit, int position) {
        // The grid is a list nested in editor row 3; the returned cell uses the grid's own adapter
        // positions, and no idle is run here, so the cell must already be bound.
        RecyclerView grid = item(edit, 3).findViewById(R.id.recycler_icon);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static EditActivity follow(android.app.Activity from) {
        // getNextStartedActivity takes the intent off the queue, so each follow needs a new start
        // from that activity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), intent.getComponent().getClassName());
        // A started activity is not launched by itself here; the captured intent is built into a
        // real EditActivity, setup runs it up to resumed and visible attaches its window so its
        // views can be clicked.
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, intent).setup().visible().get();
        idle();
        return edit;
    }

    private static void tap(View view) {
        // Touch events go through the view's onTouchEvent, which does not click a disabled view,
        // while performClick would call the listener anyway; createHabit needs this to show that a
        // disabled done view stores nothing.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    private static RealmSchedule stored(String name) {
        Realm realm = Realm.getDefaultInstance();
        // findFirst gives null when no habit has that name, which the rename and delete checks
        // rely on.
        RealmSchedule schedule = realm.where(RealmSchedule.class).equalTo("name", name).findFirst();
        realm.close();
        return schedule;
    }

    private static List<ScheduledAlarm> alarms(Context context) {
        // The shadow lists the alarms that are set and not yet cancelled.
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /** The titles of the armed reminders (the start re-arms those of habits stored before). */
    private static List<String> alarmTitles(Context context) {
        List<String> titles = new java.util.ArrayList<>();
        for (ScheduledAlarm alarm : alarms(context)) {
            // Each alarm's title is read from the ARG_TITLE extra of the intent its PendingIntent
            // holds.
            titles.add(shadowOf(alarm.operation).getSavedIntent().getStringExtra("ARG_TITLE"));
        }
        return titles;
    }

    /** From the List tab's add button: name the habit, turn its reminder on, tap done. */
    private static MainActivity createHabit(String name) throws Exception {
        MainActivity main = (MainActivity) StartCommand.launch();
        ListFragment list = (ListFragment) main.getSupportFragmentManager().getFragments().get(1);
        list.getView().findViewById(R.id.btn_schedule_add).performClick();
        EditActivity edit = follow(main);
        View done = edit.findViewById(R.id.notify);

        // An empty name is refused: done stays disabled and a tap on it stores nothing.
        assertFalse(done.isEnabled());
        // tap, not performClick, so the disabled state is what is tested.
        tap(done);
        assertFalse(edit.isFinishing());
        assertEquals(0, RealmSchedule.getAllModelNum(edit.getRealm()));

        // Setting the name is enough to enable done, so the button follows the title text
        // directly.
        EditText title = item(edit, 0).findViewWithTag("viewTitle").findViewById(R.id.edit_title);
        title.setText(name);
        assertTrue(done.isEnabled());
        // The reminder row: its tap turns the reminder on, which adds a first reminder at 8:00.
        ((ViewGroup) item(edit, 1).findViewById(R.id.view_content)).getChildAt(0).performClick();
        idle();
        done.performClick();
        idle();
        // A finishing editor is the sign that done was accepted and the habit saved.
        assertTrue(edit.isFinishing());
        return main;
    }

    @Test
    public void createdHabitIsStoredWithItsReminderAndItsAlarmPostsTheNotification() throws Exception {
        MainActivity main = createHabit("Read");
        RealmSchedule schedule = stored("Read");
        assertNotNull(schedule);
        assertTrue(schedule.isReminderOn());
        Realm realm = Realm.getDefaultInstance();
        List<RealmReminder> reminders = RealmReminder.getModelsByScheduleId(realm, schedule.getUniqueID());
        assertEquals(1, reminders.size());
        // The reminder time is stored as minutes after midnight: 8 × 60 = 480, the 8:00 reminder.
        assertEquals(480, reminders.get(0).getTime());
        realm.close();

        List<ScheduledAlarm> alarms = alarms(main);
        assertEquals(1, alarms.size());
        // The trigger time is read in the local calendar; only hour and minute are checked, not
        // the day.
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarms.get(0).getTriggerAtMs());
        assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));

        // The alarm goes off: the receiver posts the habit's notification and arms the next day.
        Intent fired = shadowOf(alarms.get(0).operation).getSavedIntent();
        // Sending the saved intent delivers it to the receiver the alarm would have woken.
        main.sendBroadcast(fired);
        idle();
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Read", shadowOf(posted.get(0)).getContentText());
        assertEquals("CHANNEL_ID_PUSH", posted.get(0).getChannelId());
        assertNotNull(nm.getNotificationChannel("CHANNEL_ID_PUSH"));
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // After firing there is still exactly one alarm and it lies in the future, so the next
        // day's alarm replaced the fired one.
        assertEquals(1, alarms(main).size());
        assertTrue(alarms(main).get(0).getTriggerAtMs() > System.currentTimeMillis());
    }

    @Test
    public void habitIsEditedPausedAndDeleted() throws Exception {
        MainActivity main = createHabit("Run");
        String id = stored("Run").getUniqueID();

        // Edit mode shows the habit; its toolbar action opens the modify screen.
        EditActivity.start(main, id);
        EditActivity detail = follow(main);
        View card = item(detail, 0);
        assertEquals("Run", ((android.widget.TextView) card.findViewById(R.id.text_title)).getText().toString());
        // In edit mode the same view opens the modify screen instead of saving.
        detail.findViewById(R.id.notify).performClick();
        EditActivity modify = follow(detail);
        EditText title = item(modify, 0).findViewWithTag("viewTitle").findViewById(R.id.edit_title);
        title.setText("Run far");
        modify.findViewById(R.id.notify).performClick();
        // The save of the modify screen is waited for with settle, since its results arrive from
        // other threads.
        settle();
        // Renaming keeps one habit: the old name is gone and the new one still has its reminder
        // on.
        assertNull(stored("Run"));
        assertTrue(stored("Run far").isReminderOn());
        // Exactly one armed alarm, titled with the new name, so the old alarm was replaced rather
        // than added.
        assertEquals(java.util.Collections.singletonList("Run far"), alarmTitles(main));

        // Pause: the card's switch turns the habit off and its alarm is cancelled.
        item(detail, 0).findViewById(R.id.switch_pause).performClick();
        settle();
        assertTrue(stored("Run far").isDisabled());
        assertTrue(alarmTitles(main).isEmpty());

        // Delete, from the bottom of the modify screen, after the confirmation.
        detail.findViewById(R.id.notify).performClick();
        modify = follow(detail);
        RecyclerView list = modify.findViewById(R.id.list);
        // The delete confirmation is on the last row of the modify list, at item count minus one.
        item(modify, list.getAdapter().getItemCount() - 1).findViewById(R.id.text_confirm).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button of the dialog confirms the delete; without it nothing is removed.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertNull(stored("Run far"));
        assertTrue(modify.isFinishing());
        // Deleting closes the modify screen and the detail screen under it.
        assertTrue(detail.isFinishing());
    }

    /** Fresco decodes with the platform's BitmapFactory, which reuses its bitmaps only in native graphics. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void iconPickedInTheGridIsStoredAndShownOnTheHabitsHomeRow() throws Exception {
        MainActivity main = (MainActivity) StartCommand.launch();
        EditActivity edit = newHabit(main, "Yoga");

        // The grid (last row of a new habit) shows the catalogue's icons; a tap picks one.
        RecyclerView grid = item(edit, 3).findViewById(R.id.recycler_icon);
        // The cell position is looked up by the icon id "7" in the adapter's list; indexOf gives
        // -1 if it is absent, and the cell lookup then returns null.
        int seven = ((IconPickerAdapter) grid.getAdapter()).icoIds.indexOf("7");
        // Fresco loads images asynchronously, so the test waits until the cell's hierarchy reports
        // an image.
        waitFor(() -> ((DraweeView<GenericDraweeHierarchy>) iconCell(edit, seven)).getHierarchy().hasImage());
        iconCell(edit, seven).performClick();
        idle();
        edit.findViewById(R.id.notify).performClick();
        idle();
        // The picked id is what the stored habit gives back as its icon.
        assertEquals("7", stored("Yoga").getIcon(main));

        // Fragment 0 is taken as the home tab; its first row must show the new habit's icon once
        // loaded.
        RecyclerView home = main.fragments.get(0).requireView().findViewById(R.id.recyclerview);
        waitFor(() -> home.getChildCount() > 0);
        waitFor(() -> ((DraweeView<GenericDraweeHierarchy>) home.getChildAt(0).findViewById(R.id.image_icon)).getHierarchy().hasImage());
    }

    /** The repeat row opens the picker; the request stays queued for the result. */
    private static EditActivity openRepeatPicker(EditActivity edit) {
        item(edit, 0).findViewWithTag("viewPattern").performClick();
        // peek leaves the request for a result on the queue, so the test can take it later and
        // hand the picker's result back.
        EditActivity picker = Robolectric.buildActivity(EditActivity.class, shadowOf(edit).peekNextStartedActivityForResult().intent).setup().visible().get();
        idle();
        return picker;
    }

    /** Taps a card of the picker and drags its count on by the given rows. */
    private static View pickCount(EditActivity picker, int card, int rows) throws InterruptedException {
        View picked = item(picker, 0).findViewById(card);
        picked.performClick();
        idle();
        RecyclerView times = picked.findViewById(R.id.achievement_monthes);
        // The count list is scrolled by whole rows, each as tall as its first child; two rows on
        // from 1 lands on 3.
        times.smoothScrollBy(0, rows * times.getChildAt(0).getHeight());
        // settle lets the smooth scroll run to its end before the count is read.
        settle();
        return picked;
    }

    @Test
    public void repeatPatternPickedForANewHabitIsStored() throws Exception {
        MainActivity main = (MainActivity) StartCommand.launch();
        EditActivity edit = newHabit(main, "Swim");

        // The repeat row opens the picker; "times a week" is dragged on by two rows to 3 and done
        // brings it back.
        EditActivity picker = openRepeatPicker(edit);
        // Takes the request that openRepeatPicker only peeked.
        ShadowActivity.IntentForResult request = shadowOf(edit).getNextStartedActivityForResult();
        View perWeek = pickCount(picker, R.id.pattern_perweek, 2);
        assertEquals("3 times a week", ((android.widget.TextView) perWeek.findViewById(R.id.pattern_circle_count)).getText().toString());
        picker.findViewById(R.id.notify).performClick();
        assertTrue(picker.isFinishing());
        // The picker's result is not delivered by itself; it is handed to the editor's result
        // handling with the request's intent.
        shadowOf(edit).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        String shown = ((android.widget.TextView) item(edit, 0).findViewWithTag("viewPattern").findViewById(R.id.text_summary)).getText().toString();
        assertEquals("3 times a week", shown);

        edit.findViewById(R.id.notify).performClick();
        idle();
        RealmSchedule schedule = stored("Swim");
        // Type 2 is the value the picker returns for its times-a-week card, as the following test
        // also checks through RESULT_PATTERN_TYPE.
        assertEquals(2, schedule.getPatternType());
        assertEquals(3, schedule.getPatternValue());
    }

    @Test
    public void repeatCardPickedAfterAnotherHandsBackTheCountItShows() throws Exception {
        MainActivity main = (MainActivity) StartCommand.launch();
        EditActivity picker = openRepeatPicker(newHabit(main, "Run"));

        // "Times a month" is dragged on to 3, then "times a week" is picked without dragging it.
        pickCount(picker, R.id.pattern_permonth, 2);
        View perWeek = item(picker, 0).findViewById(R.id.pattern_perweek);
        perWeek.performClick();
        idle();
        // The week card shows its own count of 1, not the 3 dragged on the month card.
        assertEquals("1 times a week", ((android.widget.TextView) perWeek.findViewById(R.id.pattern_circle_count)).getText().toString());
        picker.findViewById(R.id.notify).performClick();
        Intent result = shadowOf(picker).getResultIntent();
        // The -1 defaults make a missing extra fail the checks.
        assertEquals(2, result.getIntExtra("RESULT_PATTERN_TYPE", -1));
        assertEquals(1, result.getIntExtra("RESULT_PATTERN_VALUE", -1));
    }

    @Test
    public void mainScreenAddButtonAddsAnotherHabitToTheListedOnes() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        // One habit is stored before the launch, so the list starts with Read.
        realm.executeTransaction(r -> r.insertOrUpdate(HomeCheckOffTest.habit("Read")));
        realm.close();
        MainActivity main = (MainActivity) StartCommand.launch();
        ListFragment list = ListTabTest.openListTab(main);
        assertEquals(List.of("Read"), ListTabTest.shownNames(list));

        // The main screen's own add button, not the List tab's, opens the editor here.
        main.findViewById(R.id.btn_new_schedule).performClick();
        EditActivity edit = follow(main);
        ((EditText) item(edit, 0).findViewWithTag("viewTitle").findViewById(R.id.edit_title)).setText("Walk");
        edit.findViewById(R.id.notify).performClick();
        settle();
        assertTrue(edit.isFinishing());
        List<String> names = ListTabTest.shownNames(list);
        // Names are sorted because the list's display order is not what is checked.
        names.sort(null);
        assertEquals(List.of("Read", "Walk"), names);
    }

    @Test
    public void randomQuoteButtonStoresTheQuoteItShows() throws Exception {
        MainActivity main = (MainActivity) StartCommand.launch();
        EditActivity edit = newHabit(main, "Stretch");

        // The quote card's random button picks a new hint; tapped until the hint changes.
        EditText quote = item(edit, 0).findViewWithTag("viewQuote_edit_text").findViewById(R.id.edit_title);
        String before = quote.getHint().toString();
        // Up to 20 taps, stopping at the first change of hint; if it never changes, the test goes
        // on with the hint as it is.
        for (int i = 0; i < 20 && before.equals(quote.getHint().toString()); i++) {
            item(edit, 0).findViewWithTag("viewQuote_summary").performClick();
        }
        String shown = quote.getHint().toString();
        edit.findViewById(R.id.notify).performClick();
        idle();
        // The stored quote is the hint shown when done was tapped.
        assertEquals(shown, stored("Stretch").getQuote());
    }
}
