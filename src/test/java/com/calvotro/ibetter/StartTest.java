/*
 * Checks the app's launch under Robolectric. A first open goes through StartCommand's consent and
 * start guide and must reach the main screen with its five tabs and pages. It must also leave the
 * first-open preference stored as false. A second launch then has to read that stored flag, start
 * no other activity and show no new AlertPopup.
 */
package com.calvotro.ibetter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.widget.PopupWindow;


import com.calvotro.ibetter.ui.activity.MainActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before any test in the class, because every launch below needs it.
        StartCommand.startServer();
    }

    /** Later tests' applications start without the consent given here. */
    @After
    public void forgetProcess() {
        StartCommand.forgetProcess();
    }

    @Test
    public void launcherShowsTabsAndPagerThenSecondLaunchSkipsFirstOpen() throws Exception {
        // A new user's first open: the consent, then the start guide (firstOpen answers both).
        MainActivity first = (MainActivity) StartCommand.firstOpen();
        assertEquals(5, first.mTab.getTabCount());
        assertEquals(5, first.mViewpager.getAdapter().getCount());
        // Null means the splash layout has left the view hierarchy altogether, not that it is only
        // hidden.
        assertNull(first.findViewById(R.id.layout_splash));
        assertTrue(first.startupTasksDone);
        // The default is true, so a key that was never written fails this check: the first open
        // must have stored false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(first).getBoolean("PREFERENCE_FIRST_OPEN", true));
        // Keeps the window the first open showed, to compare with what the second launch leaves on
        // top.
        PopupWindow consent = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();

        // A later start reads the stored flag: not a first open, and the splash goes straight on;
        // neither the guide nor a new consent dialog (the app config's banner popup may show).
        AppPreferences.initialized = false;
        MainActivity second = (MainActivity) StartCommand.launch();
        assertFalse(AppPreferences.firstOpen);
        assertTrue(second.startupTasksDone);
        // Null means the main screen started no activity, so the start guide was skipped.
        assertNull(shadowOf(second).getNextStartedActivity());
        PopupWindow latest = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Passes if nothing newer than the first open's window was shown, or if the newest window
        // is not an AlertPopup.
        assertTrue(latest == consent || !(latest instanceof AlertPopup));
    }
}
