/*
 * Checks two List-tab flows against the Home tab: pausing and resuming a habit, and reordering
 * habits on the drag screen. makeHabits resets the default Realm and gives the habits display
 * indexes 0, 1, 2 in argument order, which is the order both tabs are expected to show. row
 * reaches a List-tab row by adapter position through its view holder, so it only works for rows
 * that are bound. The started activities are followed by hand: each intent is taken from the
 * shadow queue and built with Robolectric, then the test waits for both tabs to reload from the
 * changed store.
 */
package com.calvotro.ibetter.ui.activity;

import static com.calvotro.ibetter.ui.fragment.HomeCheckOffTest.habit;
import static com.calvotro.ibetter.ui.fragment.HomeCheckOffTest.titles;
import static com.calvotro.ibetter.ui.fragment.HomeCheckOffTest.waitFor;
import static com.calvotro.ibetter.ui.fragment.ListTabTest.openListTab;
import static com.calvotro.ibetter.ui.fragment.ListTabTest.shownNames;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.ibetter.R;
import com.calvotro.ibetter.StartCommand;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.ui.fragment.HomeCheckOffTest;
import com.calvotro.ibetter.ui.fragment.HomeFragment;
import com.calvotro.ibetter.ui.fragment.ListFragment;
import com.mobeta.android.dslv.DragSortListView;

import io.realm.Realm;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** J11: pausing a habit moves it to the paused list and off the Home tab; dragging habits reorders them. */
@RunWith(RobolectricTestRunner.class)
public class PausedAndReorderTest {
    @BeforeClass
    public static void server() throws Exception {
        StartCommand.startServer();
    }

    @Before
    public void bus() throws Exception {
        HomeCheckOffTest.newEventBus();
    }

    static void makeHabits(String... names) {
        Realm realm = Realm.getDefaultInstance();
        // One transaction, so a tab never reads half of the habits.
        realm.executeTransaction(r -> {
            r.deleteAll();
            for (int i = 0; i < names.length; i++) {
                // Display index follows argument order: makeHabits("Read", "Walk") puts Read at 0
                // and Walk at 1.
                r.insertOrUpdate(habit(names[i]).setDisplayIndex(i));
            }
        });
        realm.close();
    }

    /** The row at position in the List tab (laid out by shownNames). */
    static View row(ListFragment list, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, and
        // then this line throws a NullPointerException.
        return ((RecyclerView) list.requireView().findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void pausedHabitLeavesHomeForThePausedListAndResumingBringsItBack() throws Exception {
        makeHabits("Read", "Walk");
        MainActivity main = (MainActivity) StartCommand.launch();
        HomeFragment home = (HomeFragment) main.fragments.get(0);
        ListFragment list = openListTab(main);
        // The starting order comes from the display indexes.
        assertEquals(List.of("Read", "Walk"), shownNames(list));

        // The person flips Walk's switch off on its card.
        ((CompoundButton) row(list, 1).findViewById(R.id.switch_pause)).performClick();
        // Waits for position 1 to change view type after the pause is handled; that row is clicked
        // below to open the paused list.
        waitFor(() -> list.itemAdapter.getItemViewType(1) == 47);
        // Walk no longer shows among the names once it is paused.
        assertEquals(List.of("Read"), shownNames(list));
        // Home drops the paused habit too, after its own reload.
        waitFor(() -> titles(home).equals(List.of("Read")));

        row(list, 1).performClick();
        // getNextStartedActivity takes the intent off the queue, so each started activity is read
        // once.
        Intent paused = shadowOf(main).getNextStartedActivity();
        assertEquals(PausedListActivity.class.getName(), paused.getComponent().getClassName());
        PausedListActivity pausedList = Robolectric.buildActivity(PausedListActivity.class, paused).setup().visible().get();
        RecyclerView rows = pausedList.findViewById(R.id.list);
        waitFor(() -> rows.getChildCount() == 1);
        View card = rows.getChildAt(0);
        assertEquals("Walk", ((android.widget.TextView) card.findViewById(R.id.text_title)).getText().toString());
        CompoundButton resume = card.findViewById(R.id.switch_pause);
        // An unchecked switch is the paused state.
        assertEquals(false, resume.isChecked());

        // The paused list is a separate activity, so the resume can reach both tabs only through
        // the store.
        resume.performClick();
        // Walk comes back second, so its display index was kept while it was paused.
        waitFor(() -> titles(home).equals(List.of("Read", "Walk")));
        waitFor(() -> shownNames(list).equals(List.of("Read", "Walk")));
    }

    @Test
    public void draggedOrderIsSavedAndShownOnTheTabsAfterAReload() throws Exception {
        makeHabits("Read", "Walk", "Swim");
        MainActivity main = (MainActivity) StartCommand.launch();
        ListFragment list = openListTab(main);
        assertEquals(List.of("Read", "Walk", "Swim"), shownNames(list));

        // The last row opens the reorder screen.
        int last = list.itemAdapter.getItemCount() - 1;
        // The click goes to the button inside the row, not to the row.
        row(list, last).findViewById(R.id.button).performClick();
        Intent reorder = shadowOf(main).getNextStartedActivity();
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, reorder).setup().visible().get();
        DragSortListView rows = index.findViewById(R.id.drag_sort_listview);
        // One row per habit.
        assertEquals(3, rows.getCount());

        // Swim is held and dropped on top.
        View swim = rows.getChildAt(2);
        // A long click starts dragging Swim from position 2.
        rows.getOnItemLongClickListener().onItemLongClick(rows, swim, 2, 2);
        long now = SystemClock.uptimeMillis();
        // One pixel below the first row's top, so the drop lands at position 0.
        float top = rows.getChildAt(0).getTop() + 1;
        // A move then an up at the same point, sent straight to onTouchEvent, finish the drag
        // there.
        rows.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, top, 0));
        rows.onTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 10, top, 0));
        // The new order is written only when save is clicked.
        index.findViewById(R.id.save).performClick();

        waitFor(() -> shownNames(list).equals(List.of("Swim", "Read", "Walk")));
        HomeFragment home = (HomeFragment) main.fragments.get(0);
        waitFor(() -> titles(home).equals(List.of("Swim", "Read", "Walk")));

        // A new start reads the saved order.
        MainActivity again = (MainActivity) StartCommand.launch();
        // A second launch builds new fragments that read the display indexes from the store, so
        // this checks what was saved, not what is held in memory.
        assertEquals(List.of("Swim", "Read", "Walk"), shownNames(openListTab(again)));
    }
}
