/*
 * Checks which presentations appear as the app is started as if in fresh processes. A first open
 * shows the consent popup and the guide, a later start shows the config's banner popup, and a
 * start after a local purchase shows an overlay view. Each test first clears held static state
 * through forgetProcess and refreshes the analytics presentations, then clears that state again
 * afterwards. startAgain imitates a new process by resetting AppPreferences and the overlay and
 * calling the application's onCreate again before launching. Two tests edit the server's shared
 * config JSON in place and undo the edit in a finally block, so later tests see it unchanged.
 */
package com.calvotro.ibetter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvotro.clover_app.ui.activity.CSPopupActivity;
import com.calvotro.clover_app.ui.activity.CSPresentationDebugActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * J22/J24: the launch presentations. The privacy consent shows on the first open and, once agreed,
 * not again; the start guide follows it once; the app config's banner popup is offered at a later
 * launch; the local-pro sign-in popup shows on launch only when its conditions hold.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchPresentationsTest {
    @BeforeClass
    public static void server() throws Exception {
        StartCommand.startServer();
    }

    /**
     * Static state outlives a test's application here (earlier tests leave a presentation up or a
     * consent held): each test starts as a first open in a new process does.
     */
    @Before
    public void firstOpen() {
        StartCommand.forgetProcess();
        // Runs after forgetProcess, which has just cleared the cached presentation models.
        AnalyticsManager.INSTANCE.refreshPresentations();
    }

    /** Later tests' applications start without the consent given here. */
    @After
    public void forgetPresentations() {
        StartCommand.forgetProcess();
    }

    private static PopupWindow latestPopup() {
        // Returns the most recent popup window shown anywhere in the application, whichever
        // activity shows it; both the consent and the banner are read this way.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The app's next start in a new process: the application is created again, then launched. */
    private static void startAgain() throws Exception {
        // Without these resets, the onCreate below would find the preferences flagged as
        // initialized and the overlay from the earlier start still set.
        AppPreferences.initialized = false;
        AppStateHolder.setOverlayView(null);
        // Calling onCreate on the existing application object replays a process start without
        // Robolectric building a new application.
        RuntimeEnvironment.getApplication().onCreate();
        StartCommand.launch();
    }

    /**
     * A first open with the consent agreed, until the app config has come from the update CDN, then
     * the app's next start.
     */
    private static void firstOpenThenStartAgain() throws Exception {
        StartCommand.firstOpen();
        Application app = RuntimeEnvironment.getApplication();
        // firstOpen has already clicked confirm, so the agreed flag must be stored before the wait
        // for the config begins.
        assertTrue(AccountChecker.getPreferences(app).getBoolean(SessionPresentation.KEY_AGREED, false));
        // The app config comes from the update CDN once the consent is given.
        for (int i = 0; i < 100 && AccountChecker.getPreferences(app).getString("CS_PREFERENCE_KEY_CONFIG", null) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        startAgain();
    }

    @Test
    public void firstOpenAsksForConsentThenShowsTheGuideAndALaterLaunchOffersTheConfigsBanner() throws Exception {
        // The next start shows neither the consent nor the guide, but the config's banner popup.
        firstOpenThenStartAgain();
        // No next started activity means that neither the guide nor any other screen was opened by
        // this start.
        assertNull(shadowOf(StartCommand.launched.get()).getNextStartedActivity());
        PopupWindow banner = latestPopup();
        assertTrue(banner.isShowing());
        ViewGroup card = banner.getContentView().findViewById(com.calvotro.clover_app.R.id.container_dialog);
        // The first child of the banner card is the text view built from the first view of the
        // config's first banner.
        assertEquals("Daily Notes: notes for every day", ((TextView) card.getChildAt(0)).getText().toString());
        // A free user: the local-pro sign-in popup's condition (local_pro) doesn't hold.
        assertNull(AppStateHolder.getOverlayView());

        // Launched again in the same process: the banner was offered once, the consent is not asked.
        StartCommand.launch();
        // The same PopupWindow is still the latest one, so this launch showed neither a second
        // banner nor the consent popup.
        assertSame(banner, latestPopup());
        assertNull(shadowOf(StartCommand.launched.get()).getNextStartedActivity());
    }

    /** A rotation effect that leaves out its direction (clockwise) leaves the banner's text still. */
    @Test
    public void aBannerTextWithARotationEffectWithoutDirectionStillShows() throws Exception {
        // Follows the server's config JSON to the first banner popup, then its hybrid layout, then
        // its first view; the object is shared, so the edit must be undone.
        JsonObject text = StartCommand.server.background.config.getAsJsonArray("banner_popups").get(0).getAsJsonObject()
                .getAsJsonObject("hybrid").getAsJsonArray("views").get(0).getAsJsonObject();
        text.add("effect", JsonParser.parseString("{\"name\": \"rotation\"}"));
        try {
            firstOpenThenStartAgain();
        } finally {
            // Removed in finally so that a failing start cannot leave the effect in the config for
            // the tests that follow.
            text.remove("effect");
        }
        PopupWindow banner = latestPopup();
        assertTrue(banner.isShowing());
        ViewGroup card = banner.getContentView().findViewById(com.calvotro.clover_app.R.id.container_dialog);
        assertEquals("Daily Notes: notes for every day", ((TextView) card.getChildAt(0)).getText().toString());
    }

    /** A session trigger gap of 0 launches: the banner shows at a later launch. */
    @Test
    public void aBannerWithASessionTriggerGapOfZeroShows() throws Exception {
        JsonObject popup = StartCommand.server.background.config.getAsJsonArray("banner_popups").get(0).getAsJsonObject();
        // Sets a gap of 0 app launches under current_session_trigger_gap_times, and removes it
        // afterwards just as the effect is removed above.
        popup.add("current_session_trigger_gap_times", JsonParser.parseString("{\"app_launch\": 0}"));
        try {
            firstOpenThenStartAgain();
        } finally {
            popup.remove("current_session_trigger_gap_times");
        }
        assertTrue(latestPopup().isShowing());
    }

    @Test
    public void aLocalPurchaseShowsTheSignInPopupOnTheNextLaunch() throws Exception {
        StartCommand.firstOpen();
        Application app = RuntimeEnvironment.getApplication();
        // Completes a purchase of the pro product directly on the billing client, then polls up to
        // 50 times at 100 ms until ProUtils reports pro.
        CSGoogleBillingHelper.Companion.getInstance(app).playStoreBillingClient.completePurchaseForTest("com.chii.ibetter.pro", "token-1");
        for (int i = 0; i < 50 && !ProUtils.isPro(app); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        startAgain();
        try {
            // The sign-in popup is checked through the overlay view, which startAgain cleared
            // before onCreate.
            assertNotNull(AppStateHolder.getOverlayView());
        } finally {
            // Clearing the local-purchase preferences in finally keeps the tests that follow from
            // starting as a pro user.
            PaymentManager.Companion.getFactory().getInstance(app).getApplication()
                    .getSharedPreferences("PREFERENCE_NAME_LOCAL_PURCHASE", 0).edit().clear().commit();
        }
    }

    /** The popup and presentation-debug screens are declared, so an explicit intent opens each. */
    @Test
    public void popupAndPresentationDebugScreensOpenFromAnExplicitIntent() {
        Application app = RuntimeEnvironment.getApplication();
        for (Class<? extends Activity> screen : Arrays.asList(CSPopupActivity.class, CSPresentationDebugActivity.class)) {
            Intent intent = new Intent(app, screen);
            // resolveActivity returns null for an activity that the manifest does not declare, and
            // the class name is used as the failure message.
            assertNotNull(screen.getSimpleName(), app.getPackageManager().resolveActivity(intent, 0));
            // setup runs create, start and resume, so an activity that finishes itself during any
            // of these fails here.
            assertFalse(Robolectric.buildActivity(screen, intent).setup().get().isFinishing());
        }
    }
}
