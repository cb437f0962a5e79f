/*
 * Drives the backups settings page under Robolectric against the server that startServer starts
 * once per class. The first test writes a habit and one record to the default Realm, makes a
 * backup and sees it listed, then empties the store. It then picks menu item 3 of the listed
 * backup, confirms it, and waits until both objects are back. The second test feeds the import
 * picker two files from MediaFiles and checks that no new dialog appears. openBackups, idle, await
 * and settle all drive the same main looper, and await and settle idle it between real sleeps so
 * background Realm work and the posts it makes can finish.
 */
package com.calvotro.ibetter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.ibetter.models.RealmRecord;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.ui.activity.MainActivity;
import com.calvotro.ibetter.ui.activity.SettingActivity;
import com.calvotro.ibetter.ui.fragment.MoreFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.function.BooleanSupplier;

import io.realm.Realm;

/** J16: the backups page exports a backup, and using it after the data is gone brings the habits back. */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {
    /**
     * Made fresh for each test by mediaStore and registered under the "media" authority, so the
     * content uris handed back as an import result resolve to its files.
     */
    private MediaFiles media;

    @BeforeClass
    public static void server() throws Exception {
        StartCommand.startServer();
    }

    @Before
    public void mediaStore() {
        // Resets the static AccountRepository.instance to null before each test so state held from
        // an earlier test's application is not carried into this one.
        AccountRepository.instance = null;
        media = Robolectric.setupContentProvider(MediaFiles.class, "media");
    }

    @Test
    public void exportClearImportBringsHabitsBack() throws Exception {
        MainActivity main = (MainActivity) StartCommand.launch();
        Realm realm = Realm.getDefaultInstance();
        RealmSchedule habit = new RealmSchedule().setName("Read");
        // One transaction writes the habit and a record that points at it by unique id, so the
        // backup holds exactly one of each, which is what the counts of 1 after the restore rely
        // on.
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(Arrays.asList(habit,
                new RealmRecord(habit.getUniqueID(), new GregorianCalendar(2024, 0, 2)))));

        SettingActivity backups = openBackups(main);
        backups.findViewById(R.id.button_backup).performClick();
        idle();
        // The toast after a backup ends with the file name, so its .ibbak suffix shows that a
        // backup file was written.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(".ibbak"));
        AlertDialog saved = (AlertDialog) ShadowDialog.getLatestDialog();
        // Dismisses the dialog shown after saving through its negative button, so later
        // getLatestDialog calls see only the dialogs the row opens.
        saved.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        RecyclerView list = backups.findViewById(R.id.list_backup);
        assertEquals(1, list.getAdapter().getItemCount());

        // Emptying the whole store is what the restore must undo, and the count of 0 confirms that
        // nothing survives to mask a failed restore.
        realm.executeTransaction(Realm::deleteAll);
        assertEquals(0, realm.where(RealmSchedule.class).count());

        // The row's menu: share, export, delete, use backup.
        list.measure(0, 0);
        // Without a measure and layout the RecyclerView has no child views here, and getChildAt(0)
        // would return null.
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        androidx.appcompat.app.AlertDialog menu = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Position 3 is the fourth entry of the row menu; the click goes straight to the dialog's
        // list view, so no row view is passed.
        menu.getListView().performItemClick(null, 3, 3);
        AlertDialog load = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the load question starts the restore off the main thread, which is why the
        // counts below are polled rather than asserted at once.
        load.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The stand-in shows a background transaction's writes before it commits: wait for both.
        await(() -> realm.where(RealmSchedule.class).count() == 1 && realm.where(RealmRecord.class).count() == 1);
        assertEquals("Read", realm.where(RealmSchedule.class).findFirst().getName());
        realm.close();
        // Applying the backup ends by restarting the page, and the lists reload in the background:
        // let that end here, or its posts land while the next test's application is being made.
        await(backups::isDestroyed);
        // settle waits until the main looper has been idle for ten checks in a row, catching posts
        // that arrive after the page is destroyed.
        settle();
    }

    @Test
    public void importRefusesFilesThatAreNotBackups() throws Exception {
        MainActivity main = (MainActivity) StartCommand.launch();
        SettingActivity backups = openBackups(main);
        // This is whatever dialog was last shown while opening the page; if an import were
        // accepted, a newer dialog would replace it as the latest.
        Dialog before = ShadowDialog.getLatestDialog();
        for (String name : new String[]{"notes.txt", "broken.ibbak"}) {
            backups.findViewById(R.id.button_import).performClick();
            // Clicking import starts a document picker for a result, and the intent taken here is
            // needed to deliver the matching result below.
            Intent pick = shadowOf(backups).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
            // One name lacks the .ibbak suffix and the other has it, while both hold the same
            // non-backup text, so refusal cannot rest on the name alone.
            Intent picked = new Intent().setData(media.add(name, "not a backup".getBytes(StandardCharsets.UTF_8)));
            shadowOf(backups).receiveResult(pick, Activity.RESULT_OK, picked);
            idle();
            // No "load backup" question: nothing to apply.
            assertSame(before, ShadowDialog.getLatestDialog());
        }
    }

    /** More tab, its settings button, then the backup row of the settings list. */
    private static SettingActivity openBackups(MainActivity main) {
        // Tab index 3 is the More tab, and idling lets its fragment attach before it is looked up.
        main.mTab.getTabAt(3).view.performClick();
        idle();
        // Finds the MoreFragment among the attached fragments; get() throws if the tab switch has
        // not added it yet.
        MoreFragment more = (MoreFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MoreFragment).findFirst().get();
        more.mButtonSetting.performClick();
        // Under Robolectric the settings button only records a started intent, so the settings
        // activity is built from that intent by hand, as the backups page is below.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().visible().get();
        // The backup row is found by its view type 11 rather than by a fixed position, then turned
        // back into an index for getView.
        int row = settings.adapter.getItems().indexOf(settings.adapter.getItems().stream()
                .filter(i -> i.getViewType() == 11).findFirst().get());
        ListView rows = settings.findViewById(R.id.list_view);
        // A fresh row view is taken from the adapter and clicked, rather than a laid-out ListView
        // child; its click starts the backups page.
        settings.adapter.getView(row, null, rows).performClick();
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertNotNull(page);
        SettingActivity backups = Robolectric.buildActivity(SettingActivity.class, page).setup().visible().get();
        idle();
        return backups;
    }

    private static void idle() {
        // Runs the main-looper tasks that fall due within the next half second of Robolectric's
        // clock, moving that clock on by 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Idles until nothing has been posted to the main thread for half a second (within 20 s). */
    private static void settle() throws Exception {
        // quiet counts idle checks in a row and drops to 0 whenever work is pending. step caps the
        // loop at 400 sleeps of 50 ms, which is the 20 s limit, and 10 quiet checks of 50 ms make
        // the half second.
        for (int quiet = 0, step = 0; quiet < 10; step++) {
            assertTrue("the main thread never went quiet", step < 400);
            Thread.sleep(50);
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                quiet++;
            } else {
                quiet = 0;
                idle();
            }
        }
    }

    private static void await(BooleanSupplier done) throws Exception {
        // Polls up to 100 times, each a 50 ms real sleep plus a 500 ms looper idle, so background
        // threads get wall time while their main-thread posts still run. The final assert fails if
        // the condition is still false after about 5 s of sleeping.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
