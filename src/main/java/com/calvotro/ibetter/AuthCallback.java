/*
 * Forwards a successful biometric match to the unlocking logic of the fingerprint screen.
 */
package com.calvotro.ibetter;

import androidx.biometric.BiometricPrompt;

/**
 * The biometric prompt's answer for FingerprintUnlockFragment: an accepted finger unlocks through
 * the fragment's state holder; errors and rejected fingers leave the screen as it is.
 */
public final class AuthCallback extends BiometricPrompt.AuthenticationCallback {
    public final FingerprintUnlockFragment fragment;

    public AuthCallback(FingerprintUnlockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        // When stateHolder is null a successful match does nothing, so the screen stays locked.
        if (this.fragment.stateHolder != null) {
            this.fragment.stateHolder.onUnlocked();
        }
    }
}
