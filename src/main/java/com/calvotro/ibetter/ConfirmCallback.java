/*
 * A single-method interface, so Java and Kotlin callers can pass a lambda.
 */
package com.calvotro.ibetter;

/**
 * Told when the user confirms the cloud sync dialog (CloudSyncManager.showConfirmDialog).
 */
public interface ConfirmCallback {
    void onConfirm();
}
