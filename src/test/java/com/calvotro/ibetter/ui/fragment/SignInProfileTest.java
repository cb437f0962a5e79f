/*
 * Takes the profile tab through sign-up, sign-out, a refused sign-in, an accepted sign-in and a
 * simulated restart, against the account server started once for the class. The requests run on
 * real threads, so every wait goes through await(), which sleeps and idles the main looper until a
 * condition holds. The helpers chain: openProfileTab returns the sign-in page's view, type fills
 * its fields, signUp submits, and awaitSignedPage returns the UserSignedFragment once its view
 * exists. exitFromAccountPage takes the account-page intent that an earlier tap started and signs
 * out through that page's last row.
 */
package com.calvotro.ibetter.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.calvotro.ibetter.BaseIntroFragment;
import com.calvotro.ibetter.BrowserManager;
import com.calvotro.ibetter.CloudSyncBase;
import com.calvotro.ibetter.R;
import com.calvotro.ibetter.AppPreferences;
import com.calvotro.ibetter.StartCommand;
import com.calvotro.ibetter.ui.activity.MainActivity;
import com.calvotro.ibetter.ui.activity.SettingActivity;
import com.calvotro.ibetter.ui.application.AppApplication;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** J14: the profile tab signs up, out and in against the stand-in account server, and shows the inbox. */
@RunWith(RobolectricTestRunner.class)
public class SignInProfileTest {
    @BeforeClass
    public static void server() throws Exception {
        StartCommand.startServer();
    }

    /** Each test is a fresh process: the account manager of an earlier test's application goes. */
    @Before
    public void freshProcess() {
        BrowserManager.instance = null;
    }

    @Test
    public void signUpSignOutWrongPasswordSignInShowsProfileAndInbox() throws Exception {
        MainActivity main = (MainActivity) StartCommand.launch();
        UserSignedFragment signed = signUp(main, "ann", "secret1");
        assertEquals("ann", signed.nicknameView.getText().toString());
        assertEquals("@ann", signed.usernameView.getText().toString());

        // Signing out: the avatar asks, the confirmation opens the account page, whose last row signs out.
        signed.avatarView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's action must run first, so the account-page intent is queued before
        // exitFromAccountPage reads it.
        idle();
        exitFromAccountPage(main);

        // A wrong password is refused with the server's message, and the button is given back.
        View intro = main.userFragment.currentFragment.requireView();
        // cs_button_sign_in is tapped before typing, and cs_button_signin (no second underscore)
        // submits the form.
        intro.findViewById(R.id.cs_button_sign_in).performClick();
        type(intro, R.id.edit_signin_name, "ann");
        type(intro, R.id.edit_signin_password, "wrong");
        TextView signIn = intro.findViewById(R.id.cs_button_signin);
        signIn.performClick();
        // The button is disabled as soon as it is tapped, so waiting for isEnabled waits for the
        // server's answer rather than a fixed time.
        assertFalse(signIn.isEnabled());
        await(signIn::isEnabled);
        assertEquals("Invalid username or password.", ShadowToast.getTextOfLatestToast());
        // The refusal leaves no cloud user stored.
        assertNull(CloudSyncBase.getCloudUser(main));

        // A message waits on the server; signing in with the same account shows it in the inbox.
        StartCommand.server.accounts.postMessage("ann", "Welcome back", "Your habits are safe.");
        // Only the password is retyped, because the name field still holds "ann".
        type(intro, R.id.edit_signin_password, "secret1");
        signIn.performClick();
        signed = awaitSignedPage(main);
        assertEquals("ann", signed.nicknameView.getText().toString());
        // This copy is needed because signed is reassigned, so the lambda below cannot capture it;
        // page is effectively final.
        UserSignedFragment page = signed;
        await(() -> page.inboxAdapter.getCount() == 1);
        assertEquals("Welcome back", page.inboxAdapter.entries.get(0).getTitle());
        assertEquals("1 unread", ((TextView) page.footerView.findViewById(R.id.text_summary)).getText().toString());
    }

    @Test
    public void aRestartKeepsTheSessionThePageControlsActAndTheSettingsAccountRowSignsOut() throws Exception {
        signUp((MainActivity) StartCommand.launch(), "bob", "secret2");

        // Started again as a new process: what was held in memory goes, the preferences stay.
        AppApplication.deviceId = null;
        BrowserManager.instance = null;
        AppPreferences.initialized = false;
        RuntimeEnvironment.getApplication().onCreate();
        StartCommand.server.accounts.postMessage("bob", "Hello", "A message while away.");
        MainActivity again = (MainActivity) StartCommand.launch();
        // Index 4 is the profile tab, as in openProfileTab.
        again.mTab.getTabAt(4).view.performClick();
        UserSignedFragment signed = awaitSignedPage(again);
        await(() -> signed.inboxAdapter.getCount() == 1);
        // The username comes from the kept session; no sign-in happened in this process.
        assertEquals("bob", CloudSyncBase.getCloudUser(again).username);

        // The inbox footer fetches the inbox, the message count scrolls to it, the habit count opens the List tab.
        StartCommand.server.accounts.postMessage("bob", "Again", "One more.");
        // The second message was posted after the inbox loaded, so a count of 2 can only come from
        // the fetch this footer tap starts.
        signed.footerView.performClick();
        await(() -> signed.inboxAdapter.getCount() == 2);
        signed.messageCountView.performClick();
        idle();
        // A first visible position above 0 shows that the list scrolled toward the inbox.
        assertTrue(((ListView) signed.requireView().findViewById(R.id.list_inbox)).getFirstVisiblePosition() > 0);
        signed.scheduleCountView.performClick();
        idle();
        // Page 1 of the view pager is the List tab.
        assertEquals(1, again.mViewpager.getCurrentItem());

        // The settings' account row opens the account page, whose last row signs out.
        again.mTab.getTabAt(3).select();
        idle();
        ((MoreFragment) again.fragments.get(3)).mButtonSetting.performClick();
        // Robolectric only records activity starts, so the recorded intent is built into a real
        // SettingActivity here.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(again).getNextStartedActivity()).setup().visible().get();
        idle();
        ((ListView) settings.findViewById(R.id.list_view)).getChildAt(0).performClick();
        exitFromAccountPage(again);
    }

    /** The account page that the screen started: its last row signs out and closes it. */
    private static void exitFromAccountPage(MainActivity main) {
        Intent account = shadowOf(main).getNextStartedActivity();
        // PARAM_TYPE 1 marks the account page; the 0 default would fail the check if the extra
        // were missing.
        assertEquals(1, account.getIntExtra(SettingActivity.PARAM_TYPE, 0));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, account).setup().visible().get();
        ListView rows = settings.findViewById(R.id.list_view);
        idle();
        // Row 2 is the last row, which signs out and finishes the page.
        rows.getChildAt(2).performClick();
        idle();
        assertTrue(settings.isFinishing());
        assertNull(CloudSyncBase.getCloudUser(main));
        // After sign-out, the profile tab is back on an intro page.
        assertTrue(main.userFragment.currentFragment instanceof BaseIntroFragment);
    }

    /** Signs up from the profile tab and waits for the signed-in page. */
    static UserSignedFragment signUp(MainActivity main, String name, String password) throws Exception {
        View intro = openProfileTab(main);
        intro.findViewById(R.id.cs_button_sign_up).performClick();
        type(intro, R.id.edit_signup_email, name + "@example.org");
        type(intro, R.id.edit_signup_name, name);
        type(intro, R.id.edit_signup_password, password);
        // The confirm box is ticked before the sign-up button is tapped.
        intro.findViewById(R.id.cs_check_confirm).performClick();
        intro.findViewById(R.id.cs_button_signup).performClick();
        return awaitSignedPage(main);
    }

    /** Taps the profile tab; while signed out it holds the sign-in page. */
    static View openProfileTab(MainActivity main) {
        main.mTab.getTabAt(4).view.performClick();
        idle();
        assertTrue(main.userFragment.currentFragment instanceof BaseIntroFragment);
        return main.userFragment.currentFragment.requireView();
    }

    static UserSignedFragment awaitSignedPage(MainActivity main) throws Exception {
        // The check waits for both the fragment swap and its view, because callers read views
        // right away.
        await(() -> main.userFragment.currentFragment instanceof UserSignedFragment
                && main.userFragment.currentFragment.getView() != null);
        return (UserSignedFragment) main.userFragment.currentFragment;
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static void idle() {
        // idleFor moves the looper clock 500 ms ahead, so delayed posts due within that time run
        // too, not only ready ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Lets the main looper run while the real thread pools and the stand-in server work (up to
     * 20 s, for a loaded machine).
     */
    static void await(BooleanSupplier done) throws Exception {
        // 400 rounds of a 50 ms sleep give the 20 s limit, and a condition that already holds
        // returns without any sleep.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        // Checking once more makes a timeout fail here, instead of in the caller on a half-ready
        // screen.
        assertTrue(done.getAsBoolean());
    }
}
