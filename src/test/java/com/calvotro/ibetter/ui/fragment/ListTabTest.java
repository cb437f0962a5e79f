/*
 * Robolectric tests of the List tab, reusing HomeCheckOffTest's habit builder, waitFor loop and
 * event-bus reset. Each test seeds Realm, launches MainActivity, and switches tabs through
 * openListTab, which waits until the tab has either models or its empty view. The tests then check
 * the laid-out habit cards and the adapter's row types, or the empty view's buttons and the
 * intents they start.
 */
package com.calvotro.ibetter.ui.fragment;

import static com.calvotro.ibetter.ui.fragment.HomeCheckOffTest.habit;
import static com.calvotro.ibetter.ui.fragment.HomeCheckOffTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.ibetter.R;
import com.calvotro.ibetter.StartCommand;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.ui.activity.EditActivity;
import com.calvotro.ibetter.ui.activity.GuideActivity;
import com.calvotro.ibetter.ui.activity.MainActivity;

import io.realm.Realm;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** J3: the List tab shows every habit made, or its empty state when there are none. */
@RunWith(RobolectricTestRunner.class)
public class ListTabTest {
    @BeforeClass
    public static void server() throws Exception {
        StartCommand.startServer();
    }

    @Before
    public void bus() throws Exception {
        HomeCheckOffTest.newEventBus();
    }

    public static ListFragment openListTab(MainActivity main) throws Exception {
        // Clicks the tab's own view, following the same path as a user's tap.
        main.mTab.getTabAt(1).view.performClick();
        ListFragment list = (ListFragment) main.fragments.get(1);
        // Either condition means loading has finished: models for habits, the empty view for none.
        waitFor(() -> list.itemAdapter.models != null || list.mEmptyView.getVisibility() == View.VISIBLE);
        return list;
    }

    /** The names on the habit cards shown, top to bottom. */
    public static List<String> shownNames(ListFragment list) {
        RecyclerView view = list.mRecyclerView;
        // Measured and laid out by hand at 720 by 4000 px so the RecyclerView creates child views
        // for its cards; without a layout pass it may have no children to read.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            // Only habit cards contain view_content, so the paused, help and reorder rows are
            // skipped.
            View card = view.getChildAt(i).findViewById(R.id.view_content);
            if (card != null) {
                names.add(((TextView) card.findViewById(R.id.text_title)).getText().toString());
            }
        }
        return names;
    }

    @Test
    public void listShowsTheHabitsMadeAndThePausedRow() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        RealmSchedule read = habit("Read");
        RealmSchedule run = habit("Run");
        // Run gets display index 1, which places it after Read in the list.
        run.setDisplayIndex(1);
        RealmSchedule paused = habit("Paused");
        paused.setDisabled(true);
        realm.executeTransaction(r -> {
            r.deleteAll();
            r.insertOrUpdate(read);
            r.insertOrUpdate(run);
            r.insertOrUpdate(paused);
        });

        MainActivity main = (MainActivity) StartCommand.launch();
        ListFragment list = openListTab(main);
        waitFor(() -> list.itemAdapter.models != null);
        assertEquals(View.GONE, list.mEmptyView.getVisibility());
        assertEquals(List.of("Read", "Run"), shownNames(list));
        // Then the paused row, the help row and the reorder row.
        List<Integer> types = new ArrayList<>();
        for (Object model : list.itemAdapter.models) {
            types.add(((com.calvotro.ibetter.models.DataDisplayModel) model).getViewType());
        }
        // Read and Run give the two type-4 rows; the paused habit gets no type-4 row of its own.
        assertEquals(List.of(4, 4, 47, 41, 49), types);
        realm.close();
    }

    @Test
    public void noHabitsShowTheEmptyStateWhoseButtonsAddOrGuide() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        // An empty Realm, so the tab must show its empty state.
        realm.executeTransaction(Realm::deleteAll);

        MainActivity main = (MainActivity) StartCommand.launch();
        ListFragment list = openListTab(main);
        assertEquals(View.VISIBLE, list.mEmptyView.getVisibility());
        assertEquals(View.GONE, list.mRecyclerView.getVisibility());

        list.mEmptyView.findViewById(R.id.btn_schedule_add).performClick();
        Intent add = shadowOf(main).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), add.getComponent().getClassName());
        // The -1 default tells a missing extra apart from mode 0.
        assertEquals(0, add.getIntExtra("PARAM_MODE", -1));
        // Here the button with id btn_user_logout is the one that starts GuideActivity, in mode 2.
        list.mEmptyView.findViewById(R.id.btn_user_logout).performClick();
        Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(2, help.getIntExtra("PARAM_MODE", -1));
        realm.close();
    }
}
