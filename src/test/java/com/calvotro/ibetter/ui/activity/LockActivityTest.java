package com.calvotro.ibetter.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.calvotro.ibetter.BiometricSettings;
import com.calvotro.ibetter.FingerprintUnlockFragment;
import com.calvotro.ibetter.PatternPoint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The pattern lock: set from the settings' passcode row (mode 1), then asked at start (mode 0). */
@RunWith(RobolectricTestRunner.class)
public class LockActivityTest {

    @Before
    public void newProcess() {
        BiometricSettings.loaded = false; // each test is a new start: the setting is read again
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

    @Test
    public void aPatternSetTwiceTurnsTheLockOnAndThenUnlocks() {
        LockActivity setter = start(1);
        draw(setter, 0, 1, 2, 5);
        assertEquals(setter.getString(R.string.lock_draw_again), ((TextView) setter.findViewById(R.id.lock_title)).getText().toString());
        draw(setter, 0, 1, 2, 5);
        assertTrue(setter.isFinishing());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(setter).getBoolean("asfasfele", false));
        assertEquals("0,1,2,5", setter.getSharedPreferences(CSLocusPassWordView.class.getName(), 0).getString("password", null));

        LockActivity lock = start(0);
        draw(lock, 0, 1, 2, 5);
        assertTrue(lock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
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

    @Test
    public void aWrongPatternIsRefused() {
        LockActivity setter = start(1);
        draw(setter, 0, 4, 8, 7);
        draw(setter, 0, 4, 8, 7);

        LockActivity lock = start(0);
        draw(lock, 0, 1, 2, 5);
        assertFalse(lock.isFinishing());
        assertEquals(lock.getString(R.string.lock_confirm_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(lock.getString(R.string.lock_confirm_failed), ((TextView) lock.findViewById(R.id.lock_title)).getText().toString());
    }
}
