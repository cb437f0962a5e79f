package com.calvotro.ibetter.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.biometrics.BiometricManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvotro.clover_app.R;
import com.calvotro.clover_app.views.CSLocusPassWordView;
import com.calvotro.ibetter.AppPreferences;
import com.calvotro.ibetter.BiometricSettings;
import com.calvotro.ibetter.CSGoogleBillingHelper;
import com.calvotro.ibetter.FingerprintUnlockFragment;
import com.calvotro.ibetter.PatternPoint;
import com.calvotro.ibetter.PaymentManager;
import com.calvotro.ibetter.ProUtils;
import com.calvotro.ibetter.StartCommand;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** J13: the pattern lock, set from the settings' passcode row (mode 1), then asked at start (mode 0). */
@RunWith(RobolectricTestRunner.class)
public class LockActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        StartCommand.startServer();
    }

    @Before
    public void newProcess() {
        BiometricSettings.loaded = false; // each test is a new start: the settings are read again
        AppPreferences.initialized = false;
    }

    /** The payment manager outlives a test's application: the bought state is dropped with the test. */
    @After
    public void dropPurchase() {
        PaymentManager.Companion.getFactory().getInstance(RuntimeEnvironment.getApplication()).getApplication()
                .getSharedPreferences("PREFERENCE_NAME_LOCAL_PURCHASE", 0).edit().clear().commit();
    }

    /** Draws the dots (row by row, 0 to 8) with one finger, after the view's first draw laid them out. */
    private static void draw(LockActivity activity, int... dots) {
        CSLocusPassWordView view = activity.findViewById(R.id.lock_view);
        view.layout(0, 0, 900, 900);
        view.draw(new Canvas(Bitmap.createBitmap(900, 900, Bitmap.Config.ARGB_8888)));
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            PatternPoint p = view.points[dots[i] / 3][dots[i] % 3];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, p.x, p.y, 0));
        }
        PatternPoint last = view.points[dots[dots.length - 1] / 3][dots[dots.length - 1] % 3];
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, last.x, last.y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** A settings row (14 the passcode, 34 the fingerprint), opened from the More tab. */
    private static void clickRow(MainActivity main, int type) {
        ActivityController<SettingActivity> settings = SettingActivityTest.openSettings(main);
        SettingActivityTest.row(settings.get(), type).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The store reports a paid purchase (the stand-in's test call), as one made on another screen. */
    private static void buyPro(MainActivity main) throws InterruptedException {
        CSGoogleBillingHelper.Companion.getInstance(main.getApplication()).playStoreBillingClient
                .completePurchaseForTest("com.chii.ibetter.pro", "token-lock");
        for (int i = 0; i < 50 && !ProUtils.isPro(main); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    /** With pro, the passcode row sets the pattern (drawn twice) in the lock screen it opens. */
    private static void setPattern(MainActivity main, int... dots) {
        clickRow(main, 14);
        Intent set = shadowOf(main).getNextStartedActivity();
        assertEquals(1, set.getIntExtra("Mode", -1));
        LockActivity setter = Robolectric.buildActivity(LockActivity.class, set).setup().visible().get();
        draw(setter, dots);
        assertEquals(setter.getString(R.string.lock_draw_again), ((TextView) setter.findViewById(R.id.lock_title)).getText().toString());
        draw(setter, dots);
        assertTrue(setter.isFinishing());
    }

    /** The next start asks for the lock before its startup tasks run. */
    private static ShadowActivity.IntentForResult nextStartsLock(MainActivity next) {
        ShadowActivity.IntentForResult ask = shadowOf(next).getNextStartedActivityForResult();
        assertEquals(LockActivity.class.getName(), ask.intent.getComponent().getClassName());
        assertFalse(next.startupTasksDone);
        return ask;
    }

    @Test
    public void aPatternSetInTheSettingsLocksTheNextStart() throws Exception {
        MainActivity main = (MainActivity) StartCommand.launch();
        clickRow(main, 14);
        // Without a purchase the passcode is for pro users only.
        assertEquals(main.getString(R.string.cs_pro_hint), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        buyPro(main);
        setPattern(main, 0, 1, 2, 5);
        // With the lock on, the same row now asks for the pattern to turn it off (mode 3).
        clickRow(main, 14);
        assertEquals(3, shadowOf(main).getNextStartedActivity().getIntExtra("Mode", -1));

        AppPreferences.initialized = false; // the next start reads the settings again
        MainActivity next = (MainActivity) StartCommand.launch();
        ShadowActivity.IntentForResult ask = nextStartsLock(next);
        LockActivity lock = Robolectric.buildActivity(LockActivity.class, ask.intent).setup().visible().get();
        draw(lock, 0, 4, 8, 7);
        assertFalse(lock.isFinishing());
        assertEquals(lock.getString(R.string.lock_confirm_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(lock.getString(R.string.lock_confirm_failed), ((TextView) lock.findViewById(R.id.lock_title)).getText().toString());
        Thread.sleep(1500); // the wrong dots clear after the view's delay,
        ShadowLooper.idleMainLooper(); // on the UI thread
        draw(lock, 0, 1, 2, 5);
        assertTrue(lock.isFinishing());
        shadowOf(next).receiveResult(ask.intent, shadowOf(lock).getResultCode(), null);
        assertTrue(next.startupTasksDone);
    }

    @Test
    public void theFingerprintRowMakesTheNextLockOfferItWithThePatternAsFallback() throws Exception {
        MainActivity main = (MainActivity) StartCommand.launch();
        buyPro(main);
        setPattern(main, 0, 1, 2, 5);
        clickRow(main, 34);
        ((ShadowBiometricManager) Shadow.extract(main.getSystemService(BiometricManager.class))).setCanAuthenticate(true);

        AppPreferences.initialized = false; // the next start reads the settings again
        BiometricSettings.loaded = false;
        MainActivity next = (MainActivity) StartCommand.launch();
        LockActivity lock = Robolectric.buildActivity(LockActivity.class, nextStartsLock(next).intent).setup().visible().get();
        assertTrue(lock.getSupportFragmentManager().findFragmentByTag("finger") instanceof FingerprintUnlockFragment);
        lock.findViewById(R.id.text_password).performClick();
        ShadowLooper.idleMainLooper();
        draw(lock, 0, 1, 2, 5);
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
    }

    @Test
    public void aLockScreenRecreatedByAConfigurationChangeShowsOneLockThatStillUnlocks() throws Exception {
        MainActivity main = (MainActivity) StartCommand.launch();
        buyPro(main);
        setPattern(main, 0, 1, 2, 5);

        AppPreferences.initialized = false; // the next start reads the settings again
        MainActivity next = (MainActivity) StartCommand.launch();
        ActivityController<LockActivity> controller =
                Robolectric.buildActivity(LockActivity.class, nextStartsLock(next).intent).setup().visible();
        controller.recreate(); // e.g. the screen is rotated
        LockActivity lock = controller.get();
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((ViewGroup) lock.findViewById(R.id.container)).getChildCount());
        draw(lock, 0, 1, 2, 5);
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
    }
}
