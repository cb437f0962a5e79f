/*
 * Runs the app against a local server and counts what the server receives. Each test resets the
 * process state in @Before and @After, opens the app, accepts the privacy popup and waits for the
 * server's lists to grow. The server's lists persist across tests, so every check compares against
 * a count taken before the test.
 */
package com.calvotro.ibetter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.PopupWindow;

import androidx.startup.InitializationProvider;

import com.calvotro.server.Background;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Map;

/**
 * J24: what the app sends in the background once the privacy consent is given: the device info,
 * at most once every five minutes, and the analytics session.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class BackgroundServicesTest {
    @BeforeClass
    public static void server() throws Exception {
        StartCommand.startServer();
    }

    /** Each test starts as a first open in a new process does. */
    @Before
    public void firstOpen() {
        forget();
        // No device post yet in this "process".
        AccountChecker.initialized = true;
        AccountChecker.lastPhoneInfoTime = 0L;
        AnalyticsManager.INSTANCE.refreshPresentations();
    }

    @After
    public void forget() {
        StartCommand.forgetProcess();
    }

    private static void openAndAgree() throws Exception {
        StartCommand.launch();
        PopupWindow privacy = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The latest popup window is taken to be the privacy consent, and clicking its confirm
        // view gives consent.
        privacy.getContentView().findViewById(com.calvotro.clover_app.R.id.text_confirm).performClick();
        // Runs the main-thread work queued by the click before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about 5 s in all, and returns without failing. The
        // assertions after it decide the outcome.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) Thread.sleep(50);
    }

    @Test
    public void twoStartsWithinFiveMinutesPostTheDeviceInfoOnce() throws Exception {
        Background background = StartCommand.server.background;
        int before = background.devices.size();
        openAndAgree();
        waitFor(() -> background.devices.size() > before);
        assertEquals(before + 1, background.devices.size());
        Map<String, String> device = background.devices.get(before);
        assertFalse(device.get("uuid").isEmpty());
        assertEquals("101", device.get("version"));
        assertEquals("101", device.get("app_ver"));

        // Clearing both flags and calling onCreate again repeats the application's start-up within
        // the same process. lastPhoneInfoTime keeps its value from the first post.
        AppPreferences.initialized = false;
        AccountChecker.initialized = false;
        RuntimeEnvironment.getApplication().onCreate();
        StartCommand.launch();
        // Gives any second post half a second to arrive. The count must stay at one more than
        // before, and the stored time must be nonzero.
        Thread.sleep(500);
        assertEquals(before + 1, background.devices.size());
        assertFalse(AccountChecker.lastPhoneInfoTime == 0L);
    }

    @Test
    public void aStartThenBackgroundAndForegroundUploadsTheSession() throws Exception {
        Background background = StartCommand.server.background;
        int before = background.sessions.size();
        // The manifest's androidx.startup provider starts ProcessLifecycleOwner on a device;
        // Robolectric leaves manifest providers uninstalled, so it is installed here.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.calvotro.ibetter.androidx-startup");
        openAndAgree();
        // The home button, then the app is opened again and kept in use past the 30 s period.
        StartCommand.launched.pause().stop();
        // Idling advances Robolectric's clock, so the 1 s here and the 31 s below pass at once in
        // test time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StartCommand.launched.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        waitFor(() -> background.sessions.size() > before);
        // Only sessions added during this test are checked, and one of them must have app_target
        // "main".
        assertTrue(background.sessions.subList(before, background.sessions.size()).stream()
                .anyMatch(session -> "main".equals(session.get("app_target").getAsString())));
    }
}
