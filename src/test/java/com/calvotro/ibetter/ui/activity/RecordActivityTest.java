/*
 * Exercises one habit's year overview: seeds the habit with three January records this year and
 * one June record last year, opens its card from the third tab, then switches years, saves a long
 * screenshot and shares it. The store is emptied before and after each test through
 * HistoryActivityTest.emptyStore. MediaStore is a minimal ContentProvider, registered under the
 * authority "media", that backs each insert with a cache file, so the saved image can be checked
 * by decoding that file. Native graphics mode makes drawing produce real pixels that BitmapFactory
 * can decode.
 */
package com.calvotro.ibetter.ui.activity;

import static com.calvotro.ibetter.ui.activity.HistoryActivityTest.clickRow;
import static com.calvotro.ibetter.ui.activity.HistoryActivityTest.follow;
import static com.calvotro.ibetter.ui.activity.HistoryActivityTest.hasRow;
import static com.calvotro.ibetter.ui.activity.HistoryActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.ibetter.AchievementSaver;
import com.calvotro.ibetter.R;
import com.calvotro.ibetter.StartCommand;
import com.calvotro.ibetter.models.DataDisplayModel;
import com.calvotro.ibetter.models.RealmRecord;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.models.messages.MessageNewAchievement;

import io.realm.Realm;
import io.realm.RealmModel;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/** J8: a habit's year overview, another year, the view saved and shared as an image, and closing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordActivityTest {
    @BeforeClass
    public static void server() throws Exception {
        StartCommand.startServer();
    }

    @org.junit.Before
    @org.junit.After
    public void emptyStore() {
        // Reuses the other class's cleanup, so both classes start from the same empty store.
        new HistoryActivityTest().emptyStore();
    }

    /** The system's media store, as far as saving an image needs it: one file per inserted row. */
    public static class MediaStore extends ContentProvider {
        /**
         * Static, so it outlives provider instances and collects files for the whole process; a
         * file's index in the list is the row id that insert returns.
         */
        static final List<File> saved = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public Uri insert(Uri uri, ContentValues values) {
            // The name uses the count before adding: the first insert makes media0.
            saved.add(new File(getContext().getCacheDir(), "media" + saved.size()));
            // After the add, size minus 1 is the new file's index, so the first insert returns the
            // given uri with /0 appended.
            return Uri.withAppendedPath(uri, String.valueOf(saved.size() - 1));
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) {
            try {
                // The last path segment is the index that insert returned; a segment that is not a
                // number throws NumberFormatException.
                return ParcelFileDescriptor.open(saved.get(Integer.parseInt(uri.getLastPathSegment())),
                        ParcelFileDescriptor.parseMode(mode));
            } catch (java.io.FileNotFoundException e) {
                // Rethrown unchecked because this override declares no checked exception.
                throw new IllegalStateException(e);
            }
        }
        /**
         * Nothing in this flow queries, deletes or updates rows, so these return no cursor and
         * change nothing.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void yearOverviewSwitchesYearsSavesSharesAndCloses() throws Exception {
        MainActivity main = (MainActivity) StartCommand.launch();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        Realm realm = Realm.getDefaultInstance();
        RealmSchedule habit = new RealmSchedule().setName("Run");
        List<RealmModel> models = new ArrayList<>();
        models.add(habit);
        // Three days in a row, 1 to 3 January at 01:00.
        for (int day = 1; day <= 3; day++) {
            models.add(new RealmRecord(habit.getUniqueID(), new GregorianCalendar(year, Calendar.JANUARY, day, 1, 0)));
        }
        // One record in the year before, so a second year gets its own tab.
        models.add(new RealmRecord(habit.getUniqueID(), new GregorianCalendar(year - 1, Calendar.JUNE, 1, 9, 0)));
        AchievementSaver.save(main, realm, models);
        // The saved records reach the screens only once listeners get this message.
        EventBus.getDefault().post(new MessageNewAchievement());
        // Fragment 2 is the tab whose list holds the habit's card.
        RecyclerView tab = main.fragments.get(2).getView().findViewById(R.id.recyclerview);
        waitFor(() -> hasRow(tab, 43));
        clickRow(tab, m -> m.getViewType() == 43);

        RecordActivity record = (RecordActivity) follow(main);
        // The models and tabs arrive after a background load.
        waitFor(() -> record.adapter.models != null && record.binding.tabLayout.getTabCount() > 0);
        // Tabs: all years, then each year with records; this year's tab is selected.
        assertEquals(Arrays.asList(0, year, year - 1), record.tabIds);
        assertEquals(year, (int) record.tabIds.get(record.binding.tabLayout.getSelectedTabPosition()));
        // This year's total is the three January records.
        waitFor(() -> record.adapter.models.get(0).getTotalDayNum() == 3);
        DataDisplayModel card = record.adapter.models.get(1);
        assertEquals(46, card.getViewType());
        assertEquals("Run", card.getTitle());
        // Three days in a row, matching 1 to 3 January.
        assertEquals(3, card.getContinuousDayNum());

        // Tab 2 is last year.
        record.binding.tabLayout.getTabAt(2).select();
        // Last year has only the June record.
        waitFor(() -> record.adapter.models.get(0).getTotalDayNum() == 1);
        assertEquals(1, record.adapter.models.get(1).getTotalDayNum());

        // Registered before the save, so the provider exists when longShot inserts.
        Robolectric.setupContentProvider(MediaStore.class, "media");
        record.binding.longShot.performClick();
        // Exactly one insert for one save.
        assertEquals(1, MediaStore.saved.size());
        Bitmap saved = BitmapFactory.decodeFile(MediaStore.saved.get(0).getPath());
        assertNotNull(saved);
        assertTrue(saved.getHeight() > 0);
        // The toast is posted to the main looper; idling runs it before its text is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(record.getString(R.string.image_saved), ShadowToast.getTextOfLatestToast());

        // The screen draws; the right slot shows the share icon and shares, as the Share button
        // does; the left slot shows the close icon and closes.
        WeekMonthReportTest.draw(record, "record-screen");
        assertEquals(R.drawable.icon_share, shadowOf(((ImageView) record.findViewById(R.id.confirm_image)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.icon_x, shadowOf(((ImageView) record.findViewById(R.id.cancel_image)).getDrawable()).getCreatedFromResId());
        // The confirm slot and the Share button must both start the same kind of share.
        for (View control : new View[] {record.findViewById(R.id.confirm_container), record.binding.share}) {
            Intent shared = WeekMonthReportTest.share(control);
            assertEquals("image/png", shared.getType());
            assertNotNull(shared.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        // Still one file after sharing: the shares made no new inserts.
        assertEquals(1, MediaStore.saved.size());
        assertFalse(record.isFinishing());
        record.findViewById(R.id.cancel_container).performClick();
        assertTrue(record.isFinishing());
    }
}
