package com.calvotro.ibetter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;


import com.calvotro.ibetter.ui.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void startServer() throws Exception {
        StartCommand.startServer();
    }

    @Test
    public void launcherShowsTabsAndPagerThenSecondLaunchSkipsFirstOpen() throws Exception {
        MainActivity first = (MainActivity) StartCommand.launch();
        assertEquals(5, first.mTab.getTabCount());
        assertEquals(5, first.mViewpager.getAdapter().getCount());
        assertNull(first.findViewById(R.id.layout_splash));
        assertTrue(first.startupTasksDone);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(first).getBoolean("PREFERENCE_FIRST_OPEN", true));

        // A later start reads the stored flag: not a first open, and the splash goes straight on.
        AppPreferences.initialized = false;
        MainActivity second = (MainActivity) StartCommand.launch();
        assertFalse(AppPreferences.firstOpen);
        assertTrue(second.startupTasksDone);
        assertNull(shadowOf(second).getNextStartedActivity());
    }
}
