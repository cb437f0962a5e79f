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
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.TextView;

import com.calvotro.clover_app.R;
import com.calvotro.clover_app.views.CSLocusPassWordView;
import com.calvotro.ibetter.AppPreferences;
import com.calvotro.ibetter.BiometricSettings;
import com.calvotro.ibetter.FingerprintUnlockFragment;
import com.calvotro.ibetter.PatternPoint;
import com.calvotro.ibetter.PaymentManager;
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

    private static LockActivity start(int mode) {
        Intent intent = new Intent().putExtra("Mode", mode);
        ActivityController<LockActivity> controller = Robolectric.buildActivity(LockActivity.class, intent).setup().visible();
        ShadowLooper.idleMainLooper();
        return controller.get();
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

    /** The passcode row of the settings, opened from the More tab. */
    private static void clickPasscodeRow(MainActivity main) {
        ActivityController<SettingActivity> settings = SettingActivityTest.openSettings(main);
        SettingActivityTest.row(settings.get(), 14).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aPatternSetInTheSettingsLocksTheNextStart() throws Exception {
        MainActivity main = (MainActivity) StartCommand.launch();
        clickPasscodeRow(main);
        // Without a purchase the passcode is for pro users only.
        assertEquals(main.getString(R.string.cs_pro_hint), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        PaymentManager.Companion.getFactory().getInstance(main.getApplication()).saveLocalPurchase("pro", "{}");
        clickPasscodeRow(main);
        Intent set = shadowOf(main).getNextStartedActivity();
        assertEquals(1, set.getIntExtra("Mode", -1));
        LockActivity setter = Robolectric.buildActivity(LockActivity.class, set).setup().visible().get();
        draw(setter, 0, 1, 2, 5);
        assertEquals(setter.getString(R.string.lock_draw_again), ((TextView) setter.findViewById(R.id.lock_title)).getText().toString());
        draw(setter, 0, 1, 2, 5);
        assertTrue(setter.isFinishing());
        // With the lock on, the same row now asks for the pattern to turn it off (mode 3).
        clickPasscodeRow(main);
        assertEquals(3, shadowOf(main).getNextStartedActivity().getIntExtra("Mode", -1));

        // The next start asks for the pattern before the startup tasks run.
        AppPreferences.initialized = false;
        MainActivity next = (MainActivity) StartCommand.launch();
        ShadowActivity.IntentForResult ask = shadowOf(next).getNextStartedActivityForResult();
        assertEquals(LockActivity.class.getName(), ask.intent.getComponent().getClassName());
        assertFalse(next.startupTasksDone);
        LockActivity lock = Robolectric.buildActivity(LockActivity.class, ask.intent).setup().visible().get();
        draw(lock, 0, 4, 8, 7);
        assertFalse(lock.isFinishing());
        assertEquals(lock.getString(R.string.lock_confirm_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(lock.getString(R.string.lock_confirm_failed), ((TextView) lock.findViewById(R.id.lock_title)).getText().toString());
        Thread.sleep(1500); // the wrong dots clear after the view's delay
        draw(lock, 0, 1, 2, 5);
        assertTrue(lock.isFinishing());
        shadowOf(next).receiveResult(ask.intent, shadowOf(lock).getResultCode(), null);
        assertTrue(next.startupTasksDone);
    }

    @Test
    public void withTheFingerprintOnTheLockOffersItAndFallsBackToThePattern() {
        LockActivity setter = start(1);
        draw(setter, 3, 4, 5, 8);
        draw(setter, 3, 4, 5, 8);
        setter.getSharedPreferences("CS_PREFERENCE_NAME_BIO_ENABLE", 0).edit().putBoolean("CS_PREFERENCE_KEY_BIO_ENABLE", true).commit();
        ((ShadowBiometricManager) Shadow.extract(setter.getSystemService(BiometricManager.class))).setCanAuthenticate(true);

        LockActivity lock = start(0);
        assertTrue(lock.getSupportFragmentManager().findFragmentByTag("finger") instanceof FingerprintUnlockFragment);
        lock.findViewById(R.id.text_password).performClick();
        ShadowLooper.idleMainLooper();
        draw(lock, 3, 4, 5, 8);
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
    }
}
