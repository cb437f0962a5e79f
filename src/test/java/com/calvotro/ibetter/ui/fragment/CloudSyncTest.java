/*
 * Robolectric tests that play several phones sharing one Pro account against a sync server started
 * once for the class. newPhone stands in for a fresh phone: it signs out, empties Realm, clears
 * and reloads PremiumCheck's settings and drops its pending upload key, and it runs before and
 * after every test. signInAsPro signs up or signs in through the profile tab, pulls to refresh so
 * the app sees the account's Pro product, and builds the SyncInitActivity the app asked to start.
 * choose taps a page button there, and awaitSynced polls PremiumCheck's static flags. Results are
 * read back from local Realm and from the server's commit count.
 */
package com.calvotro.ibetter.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static com.calvotro.ibetter.ui.fragment.SignInProfileTest.await;
import static com.calvotro.ibetter.ui.fragment.SignInProfileTest.awaitSignedPage;
import static com.calvotro.ibetter.ui.fragment.SignInProfileTest.openProfileTab;
import static com.calvotro.ibetter.ui.fragment.SignInProfileTest.signUp;
import static com.calvotro.ibetter.ui.fragment.SignInProfileTest.type;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.calvotro.clover_cloud.models.user_entities.CSUserEntity;
import com.calvotro.ibetter.BrowserManager;
import com.calvotro.ibetter.CloudSyncBase;
import com.calvotro.ibetter.CloudSyncManager;
import com.calvotro.ibetter.PremiumCheck;
import com.calvotro.ibetter.R;
import com.calvotro.ibetter.StartCommand;
import com.calvotro.ibetter.models.RealmRecord;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.ui.activity.MainActivity;
import com.calvotro.ibetter.ui.activity.SyncInitActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.stream.Collectors;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import io.realm.Realm;

/**
 * J15: phones of one Pro account sync their habits through the stand-in sync service, in the mode
 * picked on the set-up screen; a free account is not offered sync.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudSyncTest {
    /**
     * Values are the button's child index on page 1 of the set-up screen, so choose can click them
     * directly; page 0's only button is passed as 0 and mapped to child 1.
     */
    private static final int MERGE = 1, SERVER_WINS = 2, LOCAL_WINS = 3;

    /**
     * The server lives for the whole class and newPhone never clears its accounts, so each test
     * signs up under its own name.
     */
    @BeforeClass
    public static void server() throws Exception {
        StartCommand.startServer();
    }

    /**
     * The static BrowserManager left by an earlier test class is dropped before this phone is
     * reset.
     */
    @Before
    public void firstPhone() {
        BrowserManager.instance = null;
        newPhone();
    }

    /** Later tests share this process: no account, sync or habits of these phones stay. */
    @After
    public void leavePhone() {
        newPhone();
    }

    @Test
    public void twoPhonesMergeHabitsAndRecords() throws Exception {
        habits("Run");
        // A new account, so sign up, then grant Pro.
        SyncInitActivity setUp = signInAsPro(StartCommand.launch(), "mia", true);
        // The account has no cloud data yet: one page, whose button uploads this phone's data.
        choose(setUp, 0, 0);
        awaitSynced();
        // The baseline count after the first phone's upload; the merge below must raise it.
        assertEquals(2, StartCommand.server.sync.commitCount("mia"));

        // Second phone: same account, blank local data, so it signs in instead of signing up.
        newPhone();
        habits("Walk");
        setUp = signInAsPro(StartCommand.launch(), "mia", false);
        // Now the account has cloud data, so page 0's next button leads to page 1 and its mode
        // buttons.
        choose(setUp, 0, 0);
        choose(setUp, 1, MERGE);
        awaitSynced();
        // names() is sorted, so the order the sync wrote them in does not matter.
        assertEquals(Arrays.asList("Run", "Walk"), names());
        Realm realm = Realm.getDefaultInstance();
        RealmSchedule run = realm.where(RealmSchedule.class).equalTo("name", "Run").findFirst();
        // The Run habit's one record came down with it from the cloud.
        assertEquals(1, realm.where(RealmRecord.class).equalTo("scheduleId", run.getUniqueID()).count());
        realm.close();
        // The second phone's habit went up too.
        assertEquals(4, StartCommand.server.sync.commitCount("mia"));
    }

    @Test
    public void serverWinsAndLocalWinsKeepTheSideTheyName() throws Exception {
        habits("Run");
        choose(signInAsPro(StartCommand.launch(), "leo", true), 0, 0);
        awaitSynced();

        newPhone();
        habits("Swim");
        SyncInitActivity setUp = signInAsPro(StartCommand.launch(), "leo", false);
        // Server wins: the local Swim habit is dropped and the cloud's Run is kept.
        choose(setUp, 1, SERVER_WINS);
        awaitSynced();
        assertEquals(Arrays.asList("Run"), names());

        newPhone();
        habits("Yoga");
        setUp = signInAsPro(StartCommand.launch(), "leo", false);
        // Local wins: Yoga replaces Run in the cloud as well.
        choose(setUp, 1, LOCAL_WINS);
        awaitSynced();
        assertEquals(Arrays.asList("Yoga"), names());

        // The cloud now holds the local side only.
        newPhone();
        // A phone with no habits of its own, so a merge shows exactly what the cloud holds.
        setUp = signInAsPro(StartCommand.launch(), "leo", false);
        choose(setUp, 1, MERGE);
        awaitSynced();
        assertEquals(Arrays.asList("Yoga"), names());
    }

    @Test
    public void freeAccountIsNotOfferedSync() throws Exception {
        MainActivity main = (MainActivity) StartCommand.launch();
        UserSignedFragment signed = signUp(main, "kim", "secret1");
        Application app = RuntimeEnvironment.getApplication();
        // The user object on screen before the refresh; a different object means the server's
        // answer has been applied.
        CSUserEntity shown = signed.user;
        pullToRefresh(signed);
        // The free account's answer must land before Pro is granted: a later one would undo it.
        await(() -> signed.user != shown);
        // Gives the app time on the main looper to start the set-up screen if it wrongly would.
        idleFor(1500);
        assertNull(nextSetUpScreen());
        assertFalse(CloudSyncManager.SingletonHolder.INSTANCE.isSyncEnabled(app));

        // The same account once it owns Pro.
        StartCommand.server.accounts.grantProduct("kim", "com.chii.ibetter.pro.1");
        pullToRefresh(signed);
        await(() -> CloudSyncManager.SingletonHolder.INSTANCE.isSyncEnabled(app));
        awaitSetUpScreen();
    }

    /** A phone with none of the earlier one's data, session or settings. */
    private static void newPhone() {
        Application app = RuntimeEnvironment.getApplication();
        // Sign-out only when a session exists, so a blank phone is left alone.
        if (CloudSyncBase.isUserSignedIn(app)) BrowserManager.InstanceProvider.getInstance(app).signOut();
        Realm realm = Realm.getDefaultInstance();
        // Wipes every habit and record the previous phone left in this process's Realm.
        realm.executeTransaction(Realm::deleteAll);
        realm.close();
        // commit writes synchronously, so loadSettings below reads the cleared preferences rather
        // than stale values.
        PremiumCheck.getPrefs(app).edit().clear().commit();
        PremiumCheck.loadSettings(app);
        // A static field that clearing the preferences does not reach.
        PremiumCheck.pendingUploadKey = null;
    }

    /** Habits made on this phone, each checked off once. */
    private static void habits(String... names) {
        Realm realm = Realm.getDefaultInstance();
        for (String name : names) {
            // One habit and one record on a fixed day, so each habit counts exactly one record.
            RealmSchedule habit = new RealmSchedule().setName(name);
            realm.executeTransaction(r -> r.copyToRealmOrUpdate(Arrays.asList(habit,
                    new RealmRecord(habit.getUniqueID(), new GregorianCalendar(2024, 0, 2)))));
        }
        realm.close();
    }

    private static List<String> names() {
        Realm realm = Realm.getDefaultInstance();
        // The names are copied into a plain list before the Realm closes.
        List<String> names = realm.where(RealmSchedule.class).findAll().stream()
                .map(RealmSchedule::getName).sorted().collect(Collectors.toList());
        realm.close();
        return names;
    }

    /** Signs up (or in) on the profile tab; the account owns Pro, so the sync set-up screen opens. */
    private static SyncInitActivity signInAsPro(android.app.Activity activity, String name, boolean signUp)
            throws Exception {
        MainActivity main = (MainActivity) activity;
        if (signUp) {
            signUp(main, name, "secret1");
            // Granted on the server right after sign-up; the refresh below makes the app fetch it.
            StartCommand.server.accounts.grantProduct(name, "com.chii.ibetter.pro.1");
        } else {
            // An existing account signs in through the profile tab's sign-in form.
            View intro = openProfileTab(main);
            intro.findViewById(R.id.cs_button_sign_in).performClick();
            type(intro, R.id.edit_signin_name, name);
            type(intro, R.id.edit_signin_password, "secret1");
            intro.findViewById(R.id.cs_button_signin).performClick();
        }
        UserSignedFragment signed = awaitSignedPage(main);
        // The refresh lets the app see Pro and start the sync set-up screen.
        pullToRefresh(signed);
        return awaitSetUpScreen();
    }

    /** The profile page's pull-to-refresh (its scroll animation never ends under Robolectric). */
    private static void pullToRefresh(UserSignedFragment signed) throws Exception {
        // Reads PtrFrameLayout's private handler and calls onRefreshBegin, the same callback a
        // finished pull would reach.
        Field handler = PtrFrameLayout.class.getDeclaredField("mPtrHandler");
        handler.setAccessible(true);
        ((PtrHandler) handler.get(signed.mPtrClassicFrameLayout)).onRefreshBegin(signed.mPtrClassicFrameLayout);
    }

    private static Intent nextSetUpScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // Each call pops one started intent, so intents for other screens are consumed and
        // dropped. Returns null once the queue is empty.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(SyncInitActivity.class.getName())) {
                return next;
            }
        }
        return null;
    }

    private static SyncInitActivity awaitSetUpScreen() throws Exception {
        Intent[] found = new Intent[1];
        // found is a one-slot array so the lambda can store into it; once it is set, the condition
        // short-circuits and stops draining intents.
        await(() -> found[0] != null || (found[0] = nextSetUpScreen()) != null);
        // Robolectric records the start but does not run it, so the activity is built from that
        // intent and brought through setup to visible.
        return Robolectric.buildActivity(SyncInitActivity.class, found[0]).setup().visible().get();
    }

    /** Taps the option button (by its value) on the given page of the set-up screen. */
    private static void choose(SyncInitActivity setUp, int page, int option) {
        // Lets the pages finish their posted work before one is read, and lets the click's
        // follow-up work run afterwards.
        idleFor(300);
        ViewGroup view = (ViewGroup) ((Fragment) setUp.pages.get(page)).requireView();
        // The page's title comes first, then its buttons: next (0), or merge (1), server (2), local (3).
        view.getChildAt(option == 0 ? 1 : option).performClick();
        idleFor(300);
    }

    /** Until the phone's sync has been applied and ended. */
    private static void awaitSynced() throws Exception {
        // Needs both flags: the sync has finished once and is not still running.
        await(() -> PremiumCheck.lastSyncTime > 0 && !PremiumCheck.syncing);
    }

    private static void idleFor(long millis) {
        // Advances the paused main looper's clock and runs every task that falls due within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
