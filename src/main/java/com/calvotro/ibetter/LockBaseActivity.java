/*
 * Lock screen host that reads the mode and an optional custom key from its intent, then decides
 * which fragment fills the container. In the default mode, the fingerprint screen tagged "finger"
 * is shown when biometrics are enabled for the key and the device can authenticate. Otherwise it
 * shows the lock screen tagged "lock", with the mode and key as arguments. Unlocking ends the
 * activity with RESULT_OK.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.biometric.BiometricManager;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Shows either the fingerprint screen or the lock screen in the container. At most one fragment is
 * added per onCreate; a matching fragment restored from saved state is reused instead.
 */
public abstract class LockBaseActivity extends FragmentActivity {
    /**
     * The only mode in which the fingerprint screen is considered; also used when the intent has
     * no "Mode" extra.
     */
    public static final int DEFAULT_MODE;
    public int mode;
    /**
     * Null means the shared biometric setting applies; otherwise it names a per-key entry in the
     * biometric preferences and is passed to the lock screen as current_key.
     */
    public String customKey;
    /**
     * The fragment chosen or reused by the latest onCreate.
     */
    public androidx.fragment.app.Fragment contentFragment;
    /**
     * Sent to a newly built fingerprint screen under ARG_LOGO_ID.
     */
    public int logoResId;

    static {
        DEFAULT_MODE = 0;
    }


    @Override
    public void onCreate(Bundle bundle) {
        boolean bioEnabled;
        super.onCreate(bundle);

        setContentView(com.calvotro.clover_app.R.layout.cs_activity_lock);
        // Without an intent, mode stays 0, which equals DEFAULT_MODE, and customKey stays null.
        if (getIntent() != null) {
            this.mode = getIntent().getIntExtra("Mode", DEFAULT_MODE);
            this.customKey = getIntent().getStringExtra("CS_ARG_CUSTOM_KEY");
        }
        if (getActionBar() != null) {
            getActionBar().hide();
        }

        String tag;
        androidx.fragment.app.Fragment fragment;
        // Any fragment already in the container after recreation; it is reused below only if it is
        // a LockFragment.
        androidx.fragment.app.Fragment restored = getSupportFragmentManager().findFragmentById(com.calvotro.clover_app.R.id.container);
        if (this.mode == DEFAULT_MODE) {
            if (this.customKey == null) {
                // The shared setting is loaded once and then read from its static cache.
                if (!BiometricSettings.loaded) {
                    BiometricSettings.load(this);
                }
                bioEnabled = BiometricSettings.enabled;
            } else {
                boolean loaded = BiometricSettings.loaded;
                // A key with no stored entry counts as disabled.
                bioEnabled = getApplicationContext().getSharedPreferences("CS_PREFERENCE_NAME_BIO_ENABLE", Context.MODE_PRIVATE).getBoolean(this.customKey, false);
            }
            if (bioEnabled) {
                Context applicationContext = getApplicationContext();
                BiometricManager manager = BiometricManager.from(applicationContext);
                // 0 is BiometricManager.BIOMETRIC_SUCCESS; any other answer falls through to the
                // lock screen.
                if (manager.canAuthenticate() == 0) {
                    int logoId = this.logoResId;
                    FingerprintUnlockListener listener = new FingerprintUnlockListener(0, this);
                    FingerprintUnlockStateHolder stateHolder = new FingerprintUnlockStateHolder(0, this);
                    // Looked up by tag: a lock screen the user opened from it may lie on top.
                    androidx.fragment.app.Fragment restoredFinger = getSupportFragmentManager().findFragmentByTag("finger");
                    // A restored fingerprint screen gets the listener and state holder just built
                    // for this activity, and no new fragment is added.
                    if (restoredFinger instanceof FingerprintUnlockFragment) {
                        ((FingerprintUnlockFragment) restoredFinger).fragmentListener = listener;
                        ((FingerprintUnlockFragment) restoredFinger).stateHolder = stateHolder;
                        this.contentFragment = restoredFinger;
                        return;
                    }
                    FingerprintUnlockFragment fingerprintFragment = new FingerprintUnlockFragment();
                    fingerprintFragment.fragmentListener = listener;
                    fingerprintFragment.stateHolder = stateHolder;
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("ARG_LOGO_ID", logoId);
                    fingerprintFragment.setArguments(bundle2);
                    this.contentFragment = fingerprintFragment;
                    fragment = this.contentFragment;
                    tag = "finger";
                    FragmentManager supportFragmentManager = getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    transaction.setTransition(androidx.fragment.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    // The tag is what the "finger" lookup above finds after recreation.
                    transaction.replace(com.calvotro.clover_app.R.id.container, fragment, tag);
                    transaction.commit();
                    return;
                }
            }
        }
        // Reached when the mode is not the default or biometrics are off or unavailable; a
        // restored fingerprint screen in the container is then replaced by the lock screen.
        if (restored instanceof LockFragment) {
            this.contentFragment = restored;
            return;
        }
        int state = this.mode;
        String cusKey = this.customKey;
        LockFragment lockFragment = new LockFragment();
        Bundle bundle3 = new Bundle();
        // The lock screen receives the mode as "state" and the key, which may be null, as
        // "current_key".
        bundle3.putInt("state", state);
        bundle3.putString("current_key", cusKey);
        lockFragment.setArguments(bundle3);
        this.contentFragment = lockFragment;
        fragment = this.contentFragment;
        tag = "lock";
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.setTransition(androidx.fragment.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.replace(com.calvotro.clover_app.R.id.container, fragment, tag);
        transaction.commit();
    }

    /**
     * Called by the lock and fingerprint screens once the pattern or finger was accepted.
     */
    public void onUnlocked() {
        // The result is set before finish so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }
}
