package com.calvotro.ibetter;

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
import android.widget.PopupWindow;

import com.calvotro.clover_app.ui.activity.CSPopupActivity;
import com.calvotro.clover_app.ui.activity.CSPresentationDebugActivity;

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
 * not again; the local-pro sign-in popup shows on launch only when its conditions hold.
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
        forgetPresentations();
        AnalyticsManager.INSTANCE.refreshPresentations();
    }

    /** Later tests' applications start without the consent given here. */
    @After
    public void forgetPresentations() {
        PresentationHolder.presentationItem = null;
        PresentationHolder.current = null;
        AnalyticsManager.INSTANCE.setPresenting(false);
        AppStateHolder.setOverlayView(null);
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Opens the app, agrees to the privacy dialog that it shows, and returns that dialog. */
    private static PopupWindow openAndAgree() throws Exception {
        StartCommand.launch();
        PopupWindow privacy = latestPopup();
        assertNotNull(privacy);
        assertTrue(privacy.isShowing());
        privacy.getContentView().findViewById(com.calvotro.clover_app.R.id.text_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(privacy.isShowing());
        return privacy;
    }

    /** The app's next start in a new process: the application is created again, then launched. */
    private static void startAgain() throws Exception {
        AppPreferences.initialized = false;
        AppStateHolder.setOverlayView(null);
        RuntimeEnvironment.getApplication().onCreate();
        StartCommand.launch();
    }

    @Test
    public void firstOpenAsksForPrivacyConsentAndAnAgreedConsentIsNotAskedAgain() throws Exception {
        PopupWindow privacy = openAndAgree();
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(AccountChecker.getPreferences(app).getBoolean(SessionPresentation.KEY_AGREED, false));

        startAgain();
        assertSame(privacy, latestPopup());
        // A free user: the local-pro sign-in popup's condition (local_pro) doesn't hold.
        assertNull(AppStateHolder.getOverlayView());
    }

    @Test
    public void aLocalPurchaseShowsTheSignInPopupOnTheNextLaunch() throws Exception {
        openAndAgree();
        Application app = RuntimeEnvironment.getApplication();
        CSGoogleBillingHelper.Companion.getInstance(app).playStoreBillingClient.completePurchaseForTest("com.chii.ibetter.pro", "token-1");
        for (int i = 0; i < 50 && !ProUtils.isPro(app); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        startAgain();
        try {
            assertNotNull(AppStateHolder.getOverlayView());
        } finally {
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
            assertNotNull(screen.getSimpleName(), app.getPackageManager().resolveActivity(intent, 0));
            assertFalse(Robolectric.buildActivity(screen, intent).setup().get().isFinishing());
        }
    }
}
